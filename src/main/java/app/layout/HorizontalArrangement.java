package app.layout;

public interface HorizontalArrangement {
    default float getSpacing() {
        return 0.0f;
    }

    /**
     * Writes one position into outPositions for each entry of sizes.
     */
    void arrange(r2.c_2 density, int totalSize, int[] sizes, r2.i_2 layoutDirection, int[] outPositions);
}
