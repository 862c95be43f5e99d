/*
 * Draws the header title as a RowScope composable lambda by calling Texts.BasicText with the
 * composer directly, in tier5 SemiBold text colour. When the composer reports nothing to do, the
 * lambda skips to its group end instead.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import compose.Texts
import theme.TextSizes
import theme.NetModeColors

/** The header's "NetMode" title as a composable lambda (kind 11, the only one). */
class HeaderTitleLambda(val kind: Int, val colors: NetModeColors) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // shouldExecute decides from the changed bits whether the text must be emitted again.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            Texts.BasicText("NetMode", null, ViewUtils.textStyle(colors.text, TextSizes.tier5, FontWeight.SemiBold), 0, false, 0, 0, composer, 6, 1018)
        } else {
            // Skipping keeps the earlier output without re-emitting the text.
            composer.skipToGroupEnd()
        }
    }
}
