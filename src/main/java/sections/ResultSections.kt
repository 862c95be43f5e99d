/*
 * Draws the summary part of a result card: a column with the card background, 16 dp padding and 4
 * dp gaps, holding one tier6 text per summary line.
 */
package sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.ViewUtils
import compose.emit
import theme.TextSizes
import theme.Dimens
import theme.NetModeColors

/** The list sections of a result card that no other composable draws. */
object ResultSections {
    /** The summary lines, one text each, on the card background. */
    @JvmStatic
    fun SummaryList(lines: List<*>, colors: NetModeColors, modifier: Modifier?, composer: Composer, changed: Int) = composer.emit {
        Column(ViewUtils.cardBackground(modifier ?: Modifier, colors).padding(Dimens.cardPadding.dp), Arrangement.spacedBy(4.dp)) {
            // Each element goes through toString, so a null prints as "null"; an empty list leaves
            // only the padded background.
            for (line in lines) BasicText(line.toString(), style = ViewUtils.textStyle(colors.text, TextSizes.tier6, null))
        }
    }
}
