package app.layout;

public interface VerticalArrangement {
    default float getSpacing() {
        return 0.0f;
    }

    /**
     * Unlike the horizontal form, this one takes no layout direction.
     */
    void arrange(int totalSize, u1.k0_2 scope, int[] sizes, int[] outPositions);
}
