/*
 * Gives seven named colour ramps of five shades each, every shade a Color(Long) whose low 32 bits
 * are read as ARGB. AccentColor's RED, GREEN and TEAL repeat shade200 of the same-named constants
 * here as separate literals, so editing one side leaves the other as it was.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * Seven palettes with five shades each, passed in order shade50 to shade400. Shades are
 * positional, so a swap goes unnoticed. Declaration order sets ordinal() and values(), so
 * reordering constants changes both for any code that depends on them. Java reads each shade as
 * its packed Color value (a long) through the getter of the same name, e.g. `tone.shade100()`.
 */
enum class StatusColor(
    @get:JvmName("shade50") val shade50: Color,
    @get:JvmName("shade100") val shade100: Color,
    @get:JvmName("shade200") val shade200: Color,
    @get:JvmName("shade300") val shade300: Color,
    @get:JvmName("shade400") val shade400: Color,
) {

    /**
     * Ordinal 0, first in values(); its shade200 is AccentColor.RED's colour.
     */
    RED(
            Color(4294765547L),
            Color(4294427073L),
            Color(4293020490L),
            Color(4288884013L),
            Color(4286127903L)
    ),

    AMBER(
            Color(4294635226L),
            Color(4294625141L),
            Color(4290409751L),
            Color(4286926603L),
            Color(4284692486L)
    ),

    CORAL(
            Color(4294634727L),
            Color(4294296755L),
            Color(4292368944L),
            Color(4288232477L),
            Color(4285606675L)
    ),

    /**
     * Ordinal 3; its shade200 is AccentColor.GREEN's colour.
     */
    GREEN(
            Color(4293587934L),
            Color(4290829719L),
            Color(4284717346L),
            Color(4282084625L),
            Color(4280766474L)
    ),

    /**
     * Ordinal 4; its shade200 is AccentColor.TEAL's colour.
     */
    TEAL(
            Color(4292998638L),
            Color(4288668107L),
            Color(4280131189L),
            Color(4279201366L),
            Color(4278734913L)
    ),

    /**
     * Ordinal 5; the first shade sharing the name's line does not change the shade order.
     */
    GRAY(Color(4294045672L),
            Color(4292071879L),
            Color(4287137664L),
            Color(4284440154L),
            Color(4282664001L)
    ),

    /**
     * Ordinal 6, last in values().
     */
    BLUE(
            Color(4293325307L),
            Color(4290106612L),
            Color(4281830109L),
            Color(4279787429L),
            Color(4278994044L)
    );
}
