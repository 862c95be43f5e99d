/*
 * Places items with a fixed pixel gap between them, then shifts the whole block by an offset
 * chosen from the alignment's kind. The gap is rounded once from spacing. Mirroring happens only
 * when reversed is set and the direction is Rtl, and vertical use always takes the Ltr path.
 */
package app.layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import compose.PackedDp;

public final class SpacedArrangement implements HorizontalArrangement, VerticalArrangement, Arrangement.HorizontalOrVertical {
    public final AlignmentLambda alignment;
    public final float defaultSpacing;
    public final boolean reversed;
    public final float spacing;

    public SpacedArrangement(float spacing, boolean reversed, AlignmentLambda alignment) {
        this.spacing = spacing;
        this.reversed = reversed;
        this.alignment = alignment;
        this.defaultSpacing = spacing;
    }

    @Override
    public final float getSpacing() {
        return this.defaultSpacing;
    }

    @Override
    public final void arrange(Density scope, int totalSize, int[] sizes, int[] outPositions) {
        // Vertical arrangement has no direction, so it runs as Ltr and is never mirrored.
        arrange(scope, totalSize, sizes, LayoutDirection.Ltr, outPositions);
    }

    @Override
    public final void arrange(Density density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
        if (sizes.length == 0) {
            return;
        }
        int gap = PackedDp.roundToPx(density, this.spacing);
        boolean mirrored = this.reversed && layoutDirection == LayoutDirection.Rtl;
        int remaining;
        if (mirrored) {
            // items are laid out from the end, the first one rightmost
            int lastGap = 0;
            int index = 0;
            for (int size : sizes) {
                // Positions are clamped at zero; sizes [10, 20], total 100 and gap 8 give 90 then
                // 62, and remaining is 54 + 8 = 62.
                outPositions[index] = Math.max(0, totalSize - size);
                lastGap = Math.min(gap, outPositions[index]);
                totalSize = outPositions[index] - lastGap;
                index++;
            }
            remaining = totalSize + lastGap;
        } else {
            int next = 0;
            int lastGap = 0;
            int index = 0;
            for (int size : sizes) {
                // Positions are capped at totalSize minus size and each gap shrinks to the space
                // left, so items pile at the end instead of running past it. With sizes [10, 20],
                // total 100 and gap 8, the positions are 0 and 18, and remaining is 100 - 38 = 62.
                outPositions[index] = Math.min(next, totalSize - size);
                lastGap = Math.min(gap, totalSize - outPositions[index] - size);
                next = outPositions[index] + size + lastGap;
                index++;
            }
            remaining = totalSize - (next - lastGap);
        }
        if (remaining > 0) {
            int offset;
            // the alignment's variant id picks the bias
            switch (this.alignment.kind) {
                // Kind 21 and the default both shift by half the remaining space, 31 for 62; kind
                // 22 shifts by 0 in Ltr and by all of it, 62, otherwise.
                case 21:
                    offset = Math.round((1 + 0.0F) * ((remaining + 0) / 2.0F));
                    break;
                case 22:
                    offset = Math.round((1 + (layoutDirection != LayoutDirection.Ltr ? -1.0F * -1 : -1.0F)) * (remaining / 2.0F));
                    break;
                default:
                    offset = Math.round((1 + (layoutDirection != LayoutDirection.Ltr ? 0.0F * -1 : 0.0F)) * ((remaining + 0) / 2.0F));
                    break;
            }
            if (mirrored) {
                // Mirrored items already sit at the end, so the shift is taken back from there: 31
                // - 62 = -31 moves 90 and 62 to 59 and 31.
                offset -= remaining;
            }
            if (offset != 0) {
                int length = outPositions.length;
                for (int i = 0; i < length; i++) {
                    outPositions[i] += offset;
                }
            }
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpacedArrangement)) {
            return false;
        }
        SpacedArrangement spacedArrangement = (SpacedArrangement) obj;
        // defaultSpacing is not compared, because the constructor always sets it equal to spacing.
        return PackedDp.equals(this.spacing, spacedArrangement.spacing) && this.reversed == spacedArrangement.reversed && this.alignment.equals(spacedArrangement.alignment);
    }

    public final int hashCode() {
        return this.alignment.hashCode() + app.text.Strings.mixBoolean(Float.hashCode(this.spacing) * 31, 31, this.reversed);
    }

    public final String toString() {
        return (this.reversed ? "" : "Absolute") + "Arrangement#spacedAligned(" + PackedDp.toString(this.spacing) + ", " + this.alignment + ')';
    }
}
