/*
 * Provides sheet contents, each turning its input into styled rows. PermissionNotice, OptionPicker
 * and SiteStatusList pass their body to composer.emit with an explicit Composer, and ShareSheet is
 * an ordinary composable. Taps are reported to the caller, by index for the two pickers and
 * through onAction for the notice, and nothing is stored here. A null modifier falls back to
 * Modifier.
 */
package app.ui.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.drops.ShareOption
import app.lambda.BoundLambda
import app.drops.SiteRow
import app.ui.helpers.AppUtils
import app.ui2.ViewUtils
import compose.emit
import theme.TextSizes
import theme.Dimens
import theme.NetModeColors

/** The notice that notifications are off: the hint and a button that opens their settings. */
fun PermissionNotice(title: String, body: String, colors: NetModeColors, onAction: () -> Unit, composer: Composer, changed: Int) =
    composer.emit {
        // The notice's title is drawn in the plain body style.
        BasicText(title, style = ViewUtils.textStyle(colors.text, TextSizes.tier6, null))
        // body labels the full-width filled button, and a tap calls onAction.
        ViewUtils.filledButton(body, colors, onAction, Modifier.fillMaxWidth(), currentComposer, 0)
    }

/** A list of [labels] to pick one from; the row at [selected] is marked. */
fun OptionPicker(labels: List<String>, selected: Int, colors: NetModeColors, onSelect: (Int) -> Unit, modifier: Modifier?, composer: Composer, changed: Int) =
    composer.emit {
        Column(modifier ?: Modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // A selected value outside the list's indices, such as -1, marks no row.
            labels.forEachIndexed { index, label ->
                val chosen = index == selected
                // Each row is a radio-role target whose selected semantics tell accessibility
                // services which row is chosen. background comes before clickable and padding
                // after it, so the whole padded card takes the tap. The chosen row gets surface2
                // and SemiBold text.
                BasicText(
                    label,
                    Modifier.fillMaxWidth().semantics { this.selected = chosen }
                        .background(if (chosen) colors.surface2 else colors.surface, RoundedCornerShape(Dimens.cardCorner))
                        .clickable(role = Role.RadioButton) { onSelect(index) }.padding(Dimens.rowPaddingHorizontal, Dimens.rowPaddingVertical),
                    ViewUtils.textStyle(colors.text, TextSizes.tier6, if (chosen) FontWeight.SemiBold else null),
                )
            }
        }
    }

/** The share options, each a row with its icon, title and subtitle; a tap gives its index. */
@Composable
fun ShareSheet(options: List<ShareOption>, colors: NetModeColors, onSelect: (Int) -> Any?, modifier: Modifier?) {
    Column(modifier ?: Modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // onSelect gets the row's list position, and whatever it returns is ignored.
        options.forEachIndexed { index, option ->
            Row(
                Modifier.fillMaxWidth().background(colors.surface2, RoundedCornerShape(Dimens.cardCorner))
                    .clickable(role = Role.Button) { onSelect(index) }.padding(Dimens.margin),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is tinted to the text colour and has no content description, since the
                // title beside it names the option.
                Image(rememberVectorPainter(option.icon), null, Modifier.size(24.dp), colorFilter = ColorFilter.tint(colors.text))
                Column {
                    // Title in tier6 SemiBold above a smaller secondary subtitle.
                    BasicText(option.title, style = ViewUtils.textStyle(colors.text, TextSizes.tier6, FontWeight.SemiBold))
                    BasicText(option.subtitle, style = ViewUtils.textStyle(colors.text2, TextSizes.tier7, null))
                }
            }
        }
    }
}

/** The sites of a sheet: a status dot, the site, its status and the optional detail under it. */
fun SiteStatusList(rows: List<SiteRow>, colors: NetModeColors, modifier: Modifier?, composer: Composer, changed: Int) = composer.emit {
    Column(modifier ?: Modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (row in rows) {
            // Rows sit 8 dp apart, with 12 dp between the dot and the text.
            Row(Modifier.semantics(properties = BoundLambda(6, row) as SemanticsPropertyReceiver.() -> Unit), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // The dot's look comes from row.state.
                AppUtils.statusDot(row.state, colors, Modifier, currentComposer, 0)
                Column {
                    // Title and answer join as "title: answer", so title "Site" with answer "OK"
                    // reads "Site: OK".
                    BasicText("${row.title}: ${row.answer}", style = ViewUtils.textStyle(colors.text, TextSizes.tier6, null))
                    // The detail line appears only when detail is non-null, in tier7 secondary
                    // text.
                    row.detail?.let { BasicText(it, style = ViewUtils.textStyle(colors.text2, TextSizes.tier7, null)) }
                }
            }
        }
    }
}
