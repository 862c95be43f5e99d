package tracking;

public final class NullTrackable implements Trackable {
    /**
     * Single shared instance; the class has no other members.
     */
    public static final NullTrackable INSTANCE = new NullTrackable();
}
