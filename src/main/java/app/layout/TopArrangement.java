package app.layout;

public final class TopArrangement implements VerticalArrangement {
    @Override
    public final void arrange(int totalSize, u1.k0_2 scope, int[] sizes, int[] outPositions) {
        // totalSize and scope are not used, so positions depend only on sizes.
        z.g_2.b(sizes, outPositions, false);
    }

    public final String toString() {
        return "Arrangement#Top";
    }
}
