/*
 * Composes the share sheet: two localized options, each with its icon, and a remembered
 * ShareOptionHandler that ShareSheet gets as the pick callback. The prompt is stored untyped and
 * only cast when that handler is built.
 */
package app.category

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import prompts.NotificationPrompt
import app.connectivity.UiStrings
import app.drops.ShareOption
import app.netmode.StatusSnapshot
import app.status.EventHolder
import app.ui.util.ShareSheet
import icons.ModeIcons
import kotlinx.coroutines.CoroutineScope
import theme.NetModeColors
import name.dortalio.netmode.NetModeApp

class ShareSheetContent(
    private val language: String,
    private val colors: NetModeColors,
    private val onClose: () -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val snapshot: StatusSnapshot,
    private val snackbar: EventHolder,
    private val prompt: Any,
    private val app: NetModeApp,
) {
    @Composable
    operator fun invoke() {
        // The order of this list sets the order of the options shown in the sheet.
        val items = listOf(ShareOption(UiStrings.statusPicture.localize(language),UiStrings.pngStatusCard.localize(language),ModeIcons.statusImage),ShareOption(UiStrings.reportForSpecialist.localize(language),UiStrings.zipAfterReview.localize(language),ModeIcons.reportArchive))
        // Keyed on every captured value, so the share action is rebuilt whenever any of them
        // changes.
        val onShare = remember(onClose, scope, context, snapshot, snackbar, language, prompt, app) {
            // prompt is held as Any and cast only here, so anything but a NotificationPrompt
            // throws ClassCastException when the handler is first built or rebuilt.
            ShareOptionHandler(onClose, scope, prompt as NotificationPrompt, app, context, snapshot, snackbar, language)
        }
        ShareSheet(items, colors, onShare, null)
    }
}
