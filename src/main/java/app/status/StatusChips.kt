/*
 * Renders pill-shaped chips coloured from a StatusColor ramp. StatusChip takes its ramp from a
 * HealthState via ramp(), while RampChip takes a ramp directly and puts a tinted check icon before
 * the text. Both share chipShape and chipTextStyle, so the two chips look alike. Selection swaps
 * shades: a selected pill is shade400 with shade100 text, and an unselected one is shade50 with
 * shade400 text.
 */
package app.status

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.health.HealthState
import icons.ModeIcons
import theme.StatusColor
import theme.TextSizes

/** Fully rounded pill shape shared by the chips. */
val chipShape = RoundedCornerShape(50)

/**
 * Pill showing [text] in the colours of [state]; [selected] fills it
 * with the strong shade.
 */
@Composable
fun StatusChip(text: String, state: HealthState, selected: Boolean, modifier: Modifier = Modifier) {
    // ramp() picks by ordinal, so reordering HealthState's entries changes which colour each state
    // gets.
    val ramp = state.ramp()
    val pill = if (selected) ramp.shade400 else ramp.shade50
    val textColor = if (selected) ramp.shade100 else ramp.shade400
    // heightIn sets a 24dp floor but lets larger text make the pill taller.
    Row(
        modifier = modifier
            .heightIn(min = 24.dp)
            .background(pill, chipShape)
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BasicText(
            text = text,
            style = chipTextStyle(textColor),
        )
    }
}

/** Chip with a leading icon, coloured from [ramp]. */
@Composable
fun RampChip(text: String, ramp: StatusColor, selected: Boolean, modifier: Modifier = Modifier) {
    val pill = if (selected) ramp.shade400 else ramp.shade50
    val textColor = if (selected) ramp.shade100 else ramp.shade400
    // The start side is 2dp tighter than the 10dp end, and the icon sits on that side.
    Row(
        modifier = modifier
            .heightIn(min = 24.dp)
            .background(pill, chipShape)
            .padding(start = 8.dp, end = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null description, so accessibility services read only the text.
        Image(
            painter = rememberVectorPainter(ModeIcons.check.value),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(textColor),
        )
        BasicText(
            text = text,
            style = chipTextStyle(textColor),
        )
    }
}

/** Maps a health state to its colour ramp. */
fun HealthState.ramp(): StatusColor = when (ordinal) {
    // Ordinals 0 to 3 each get a ramp; a fifth or later entry reaches the else branch and throws.
    0 -> StatusColor.TEAL
    1 -> StatusColor.AMBER
    2 -> StatusColor.RED
    3 -> StatusColor.GRAY
    else -> throw NoWhenBranchMatchedException()
}

/** Chip label style drawn in [color]. */
fun chipTextStyle(color: Color): TextStyle {
    // tier8 is a pair: first is the font size and second the line height.
    val metrics = TextSizes.tier8
    return TextStyle(
        color = color,
        fontSize = metrics.first,
        fontWeight = FontWeight.Bold,
        lineHeight = metrics.second,
    )
}
