package tracking;

/**
 * Common type of the retained-values stores copied here (NullTrackable, Subscriptions); the
 * copies use none of its members.
 */
public interface Trackable {
}
