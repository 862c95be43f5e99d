package r2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.ViewUtils
import theme.TextSizes
import theme.Dimens
import theme.NetModeColors

/**
 * The main screen's row wrapper (c) and check button (d) under the name the lowered screens call,
 * with the text-unit and text-style helpers merged beside them.
 */
object l_2 {
    /** [value] sp. */
    @JvmStatic fun r(value: Int): TextUnit = value.sp

    /** A text style from a packed colour and packed font size and line height. */
    @JvmStatic fun N(color: Long, fontSize: Long, lineHeight: Long, weight: FontWeight?): TextStyle =
        g2.k0_2(color, fontSize, weight, 0, lineHeight, 1 shl 15)

    /** Lays [content] out in a row. */
    @JvmStatic @Composable
    fun c(content: @Composable RowScope.() -> Unit) {
        Row(verticalAlignment = Alignment.CenterVertically, content = content)
    }

    /** "Check now", or [busyLabel] and disabled while [busy]. */
    @JvmStatic @Composable
    fun d(label: String, busyLabel: String, busy: Boolean, colors: NetModeColors, onClick: () -> Unit, modifier: Modifier?) {
        Row(
            (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).heightIn(min = 40.dp)
                .background(if (busy) colors.surface2 else colors.button, RoundedCornerShape(Dimens.buttonCornerRadius))
                .clickable(enabled = !busy, role = Role.Button, onClick = onClick),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BasicText(
                if (busy) busyLabel else label,
                style = ViewUtils.textStyle(if (busy) colors.text2 else colors.onButton, TextSizes.tier6, FontWeight.Medium),
            )
        }
    }

    /** [text] as a line in the body style of [colors]. */
    @JvmStatic @Composable
    fun e(text: String, colors: NetModeColors, modifier: Modifier?) {
        BasicText(text, modifier ?: Modifier, style = ViewUtils.textStyle(colors.text, TextSizes.tier6, null))
    }
}
