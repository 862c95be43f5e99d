package tracking;

/**
 * Common type of the retained-values stores (NullTrackable, Subscriptions); they use none of its
 * members.
 */
public interface Trackable {
}
