package app.drops;

/**
 * Both getters return String, with no null rule stated here.
 */
public interface Titled {
    String getTitle();

    String getSubtitle();
}
