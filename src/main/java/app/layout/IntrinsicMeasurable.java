package app.layout;

/**
 * These are the width queries an item answers for layout. The ForHeight forms also take a layout
 * direction.
 */
public interface IntrinsicMeasurable {
    int getMaxWidth(u1.k0_2 scope);

    int getMaxWidthForHeight(u1.k0_2 scope, r2.i_2 layoutDirection);

    int getMinWidth(u1.k0_2 scope);

    int getMinWidthForHeight(u1.k0_2 scope, r2.i_2 layoutDirection);
}
