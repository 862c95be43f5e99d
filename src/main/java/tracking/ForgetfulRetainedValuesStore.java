/*
 * Gives a RetainedValuesStore with no state, shared through its one INSTANCE.
 */
package tracking;

public final class ForgetfulRetainedValuesStore implements RetainedValuesStore {
    /**
     * Single shared instance; the class has no other members.
     */
    public static final ForgetfulRetainedValuesStore INSTANCE = new ForgetfulRetainedValuesStore();
}
