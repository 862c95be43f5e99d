/*
 * Provides small composables for the main screen: a row that centres its children vertically, a
 * full-width check button and a line of body text. All are styled from NetModeColors and TextSizes
 * through ViewUtils.textStyle, and the optional modifiers fall back to Modifier when null.
 */
package app.ui.util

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui2.ViewUtils
import theme.TextSizes
import theme.Dimens
import theme.NetModeColors

/** The main screen's vertically centred row, its check button and a line of body text. */
object MainScreenParts {
    /** Lays [content] out in a row. */
    @JvmStatic @Composable
    fun CenteredRow(content: @Composable RowScope.() -> Unit) {
        Row(verticalAlignment = Alignment.CenterVertically, content = content)
    }

    /** "Check now", or [busyLabel] and disabled while [busy]. */
    @JvmStatic @Composable
    fun CheckButton(label: String, busyLabel: String, busy: Boolean, colors: NetModeColors, onClick: () -> Unit, modifier: Modifier?) {
        // Padding comes before background, so the 16 and 8 dp sit outside the coloured shape.
        // clickable comes last, so only the shape takes taps. The 40 dp minimum height keeps the
        // target large. While busy, the background turns surface2 and taps are ignored, so a check
        // cannot be started twice.
        Row(
            (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).heightIn(min = 40.dp)
                .background(if (busy) colors.surface2 else colors.button, RoundedCornerShape(Dimens.buttonCornerRadius))
                .clickable(enabled = !busy, role = Role.Button, onClick = onClick),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Label and text colour follow busy too: busyLabel in text2, or label in onButton.
            BasicText(
                if (busy) busyLabel else label,
                style = ViewUtils.textStyle(if (busy) colors.text2 else colors.onButton, TextSizes.tier6, FontWeight.Medium),
            )
        }
    }

    /** [text] as a line in the body style of [colors]. */
    @JvmStatic @Composable
    fun BodyLine(text: String, colors: NetModeColors, modifier: Modifier?) {
        // Uses tier6 in the plain text colour with default weight.
        BasicText(text, modifier ?: Modifier, style = ViewUtils.textStyle(colors.text, TextSizes.tier6, null))
    }
}
