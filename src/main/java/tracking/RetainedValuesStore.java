package tracking;

/**
 * Common type of the retained-values stores (ForgetfulRetainedValuesStore, Subscriptions); they
 * use none of its members.
 */
public interface RetainedValuesStore {
}
