package app.category

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.j0_2
import app.connectivity.UiStrings
import app.drops.ShareOption
import app.netmode.StatusSnapshot
import app.status.EventHolder
import app.ui.util.ShareSheet
import icons.ModeIcons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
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
        // Stands in for ActivityStartHandler (the status picture only) until its report branch compiles.
        val onShare = remember(onSelect, scope, context, repository, prefs, categoryId, navigator, app) {
            { choice: Int -> onSelect(); if (choice == 0) scope.launch(block = j0_2(context, repository, prefs, categoryId, null, 5) as suspend CoroutineScope.() -> Unit) }
        }
        ShareSheet(items, style, onShare, null)
    }
}
