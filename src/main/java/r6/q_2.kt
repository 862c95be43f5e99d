package r6

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui2.ViewUtils
import theme.NetModeColors

/**
 * The header and the tinted icon under the name the lowered restart lambdas call: they take a
 * Color, whose packed long Java can't hand over by name, so these pass it on.
 */
object q_2 {
    /** ViewUtils.tintedIcon with the tint as a packed colour. */
    @JvmStatic
    fun a(icon: ImageVector, tint: Long, composer: Composer, changed: Int) = ViewUtils.tintedIcon(icon, Color(tint.toULong()), composer, changed)

    /** ViewUtils.header with the badge colour as a packed colour. */
    @JvmStatic
    fun h(
        colors: NetModeColors, bellActive: Boolean, badgeColor: Long, bellLabel: String, bellInfo: Pair<*, *>?, shareLabel: String,
        onBell: () -> Unit, onShare: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int,
    ) = ViewUtils.header(colors, bellActive, Color(badgeColor.toULong()), bellLabel, bellInfo, shareLabel, onBell, onShare, modifier, composer, changed)
}
