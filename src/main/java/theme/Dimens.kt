/*
 * Holds the app's fixed spacing and size constants. The @JvmField Float ones are static fields
 * that Java reads directly and that callers turn into dp themselves, as ResultSections does with
 * cardPadding.
 */
package theme

import androidx.compose.ui.unit.dp

/**
 * Spacing and sizes, in dp. Most screens read Dp values; the composables that pass dp as plain
 * floats read the Float ones.
 */
object Dimens {
    /** The status dot on a category icon (the dot's box adds 4). */
    @JvmField val dot = 8f
    /** The gap between the lines of a title block. */
    val titleSpacing = 4.dp
    val iconCornerRadius = 8.dp
    val buttonCornerRadius = 20.dp
    val rowMinHeight = 56.dp
    val rowPaddingHorizontal = 16.dp
    val rowPaddingVertical = 10.dp
    val cardCorner = 12.dp
    val margin = 16.dp
    val inset = 4.dp
    @JvmField val navBarHeight = 64f
    val chipCorner = 16.dp
    @JvmField val cardPadding = 16f
    @JvmField val screenPadding = 16f
    @JvmField val headerHeight = 56f
    @JvmField val iconButtonSize = 48f
    @JvmField val badgeSize = 8f
    @JvmField val sheetCornerRadius = 20f
    @JvmField val contentPadding = 16f
}
