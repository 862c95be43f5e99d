package app.category

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import name.dortalio.netmode.NetModeApp

class FilterSheetContent(
    private val categoryId: String,
    private val style: NetModeColors,
    private val onSelect: () -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val repository: Any,
    private val prefs: Any,
    private val navigator: Any,
    private val app: NetModeApp,
) {
    @Composable
    operator fun invoke() {
        // The order of this list sets the order of the options shown in the sheet.
        val items = listOf(ShareOption(UiStrings.statusPicture.text(categoryId),UiStrings.pngStatusCard.text(categoryId),ModeIcons.statusImage),ShareOption(UiStrings.reportForSpecialist.text(categoryId),UiStrings.zipAfterReview.text(categoryId),ModeIcons.reportArchive))
        // Keyed on every captured value, so the share action is rebuilt whenever any of them
        // changes.
        val onShare = remember(onSelect, scope, context, repository, prefs, categoryId, navigator, app) {
            ShareAction(onSelect, scope, navigator, app, context, repository, prefs, categoryId)
        }
        ShareSheet(items, style, onShare, null)
    }
}
