/*
 * Gives the app's nine text-size tiers as Pairs passed to ViewUtils.textStyle, size first.
 * ResultCards uses tier5 for card titles and tier7 for section headers, and ResultSections and the
 * card's callout use tier6.
 */
package theme

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Nine tiers, each a Pair of text sizes in sp: font size, then line height. In every tier the
 * first is smaller than the second, for example 26 and 32 in tier1.
 */
object TextSizes {
    // Both values never increase from tier1 to tier9, going from 26/32 down to 10/12. tier3
    // and tier4 use the same numbers but are separate objects.
    @JvmField val tier1: Pair<TextUnit, TextUnit> = Pair(26.sp, 32.sp)
    @JvmField val tier2: Pair<TextUnit, TextUnit> = Pair(22.sp, 28.sp)
    @JvmField val tier3: Pair<TextUnit, TextUnit> = Pair(20.sp, 26.sp)
    @JvmField val tier4: Pair<TextUnit, TextUnit> = Pair(20.sp, 26.sp)
    @JvmField val tier5: Pair<TextUnit, TextUnit> = Pair(17.sp, 22.sp)
    @JvmField val tier6: Pair<TextUnit, TextUnit> = Pair(15.sp, 20.sp)
    @JvmField val tier7: Pair<TextUnit, TextUnit> = Pair(13.sp, 18.sp)
    @JvmField val tier8: Pair<TextUnit, TextUnit> = Pair(12.sp, 16.sp)
    /**
     * The tightest tier: line height is only 2 sp above the size, against 6 sp in tier1 to tier4.
     */
    @JvmField val tier9: Pair<TextUnit, TextUnit> = Pair(10.sp, 12.sp)
}
