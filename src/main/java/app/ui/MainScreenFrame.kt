/*
 * Draws the main screen's chrome from caller state and NetModeColors. TabScaffold stacks the
 * caller's content, a 1 dp divider and the tab row that SectionLambda draws. EventSnackbar copies
 * the holder's latest (text, Long) pair into remembered state and clears it four seconds later.
 * BottomSheet hands BottomSheetContent to composer.emit inside a BoxWithConstraints. Each item
 * reports user actions through callbacks and stores nothing.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.category.BottomSheetContent
import app.drops.SectionLambda
import app.status.EventHolder
import app.status.Tab
import app.ui2.ViewUtils
import compose.emit
import kotlinx.coroutines.delay
import theme.TextSizes
import theme.NetModeColors

/** The main screen's bottom bar, snackbar host and bottom sheet. */
object MainScreenFrame {
    /** The bottom bar: [content] (the check button) over one pill per tab, [selected] marked. */
    @JvmStatic @Composable
    fun TabScaffold(
        selected: Tab,
        labels: ArrayList<*>,
        tabSpoken: (Tab) -> String,
        colors: NetModeColors,
        onSelect: (Tab) -> Unit,
        content: @Composable () -> Unit,
        modifier: Modifier?,
    ) {
        // A null modifier falls back to the plain Modifier.
        Column((modifier ?: Modifier).fillMaxWidth().background(colors.surface)) {
            content()
            Box(Modifier.fillMaxWidth().height(1.dp).background(colors.line))
            // SectionLambda is invoked directly as a composable lambda with the current composer
            // and changed 0.
            SectionLambda(colors, selected, onSelect, tabSpoken, labels).invoke(currentComposer, 0)
        }
    }

    /** The snackbar: the latest text [holder] got, shown for four seconds. */
    @JvmStatic @Composable
    fun EventSnackbar(holder: EventHolder, colors: NetModeColors, modifier: Modifier) {
        val latest = holder.latest.value
        // remember keeps the shown pair across recompositions, and null means no snackbar.
        var shown by remember { mutableStateOf<Pair<String, Long>?>(null) }
        // Keyed on the pair, so a new pair cancels the running delay and restarts the four
        // seconds. Equal text with a different Long is still a new key.
        LaunchedEffect(latest) {
            if (latest != null) {
                shown = latest
                delay(4_000)
                // Clears only when the pair shown is still the one this run set.
                if (shown == latest) shown = null
            }
        }
        // BottomCenter pins the snackbar to the foot of the area it is given.
        Box(modifier.fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {
            shown?.let {
                // The colours are inverted (background in the text colour, text in the background
                // colour), and width is capped at 560 dp. The Polite live region lets screen
                // readers announce the message without interrupting.
                BasicText(
                    it.first,
                    Modifier.padding(16.dp).widthIn(max = 560.dp).background(colors.text, RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp, vertical = 12.dp).semantics { liveRegion = LiveRegionMode.Polite },
                    style = ViewUtils.textStyle(colors.background, TextSizes.tier7, null),
                )
            }
        }
    }

    /** The bottom sheet with its [title] over [content]; [onClose] is the scrim tap and the dismiss action. */
    @JvmStatic
    fun BottomSheet(title: String?, colors: NetModeColors, onClose: () -> Unit, modifier: Modifier, content: ComposableLambda, composer: Composer, changed: Int) =
        composer.emit { BoxWithConstraints(modifier) { BottomSheetContent(colors, onClose, title, content).invoke(this, currentComposer, 0) } }
}
