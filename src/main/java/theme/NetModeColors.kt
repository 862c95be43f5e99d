/*
 * Defines the app's two fixed palettes, DARK and LIGHT, each a full NetModeColors built
 * positionally. Composables such as ResultCards and ResultSections take one and read fields like
 * text and text2 for their text styles.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * Immutable color set for one mode, plus a dark flag. Kotlin reads each colour as a Compose
 * [Color]; Java reads the packed Color value (a long) through the getter of the same name, e.g.
 * `colors.background()`.
 *
 * Arguments are positional and follow constructor order: background, surface, surface2, text,
 * text2, line, header, button, onButton, navBar, navPill, focus, scrim. A swapped pair compiles
 * without error but mislabels both colors.
 */
data class NetModeColors(
    @JvmField val dark: Boolean,
    @get:JvmName("background") val background: Color,
    @get:JvmName("surface") val surface: Color,
    @get:JvmName("surface2") val surface2: Color,
    @get:JvmName("text") val text: Color,
    @get:JvmName("text2") val text2: Color,
    @get:JvmName("line") val line: Color,
    @get:JvmName("header") val header: Color,
    @get:JvmName("button") val button: Color,
    @get:JvmName("onButton") val onButton: Color,
    @get:JvmName("navBar") val navBar: Color,
    @get:JvmName("navPill") val navPill: Color,
    @get:JvmName("focus") val focus: Color,
    @get:JvmName("scrim") val scrim: Color,
) {
    companion object {
        /**
         * In DARK, onButton reuses background, navPill reuses line, and text, button and focus
         * share one value.
         */
        @JvmField
        val DARK = NetModeColors(
            true,
            Color(4279177493L),
            Color(4279769889L),
            Color(4280296491L),
            Color(4293716966L),
            Color(4288321939L),
            Color(4280691249L),
            Color(4294967295L),
            Color(4293716966L),
            Color(4279177493L),
            Color(4279440923L),
            Color(4280691249L),
            Color(4293716966L),
            Color(2566914048L),
        )

        /**
         * In LIGHT, text, header, button and focus share one value, and onButton and navBar equal
         * surface. Scrim is passed as an Int, which Color(Int) also reads as ARGB.
         */
        @JvmField
        val LIGHT = NetModeColors(
            false,
            Color(4294243831L),
            Color(4294967295L),
            Color(4293849331L),
            Color(4279572251L),
            Color(4285164916L),
            Color(4293059816L),
            Color(4279572251L),
            Color(4279572251L),
            Color(4294967295L),
            Color(4294967295L),
            Color(4293322988L),
            Color(4279572251L),
            Color(1712658203),
        )
    }
}
