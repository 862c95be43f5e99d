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

class FilterSheetContent(
    private val categoryId: String,
    private val style: NetModeColors,
    private val onSelect: () -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val repository: StatusSnapshot,
    private val prefs: EventHolder,
    private val navigator: Any,
    private val app: NetModeApp,
) {
    @Composable
    operator fun invoke() {
        // The order of this list sets the order of the options shown in the sheet.
        val items = listOf(ShareOption(UiStrings.statusPicture.localize(categoryId),UiStrings.pngStatusCard.localize(categoryId),ModeIcons.statusImage),ShareOption(UiStrings.reportForSpecialist.localize(categoryId),UiStrings.zipAfterReview.localize(categoryId),ModeIcons.reportArchive))
        // Keyed on every captured value, so the share action is rebuilt whenever any of them
        // changes.
        val onShare = remember(onSelect, scope, context, repository, prefs, categoryId, navigator, app) {
            ActivityStartHandler(onSelect, scope, navigator as NotificationPrompt, app, context, repository, prefs, categoryId)
        }
        ShareSheet(items, style, onShare, null)
    }
}
