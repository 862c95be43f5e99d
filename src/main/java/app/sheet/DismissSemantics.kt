package app.sheet

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.paneTitle

/** Kind 0: the sheet's pane semantics, its title and a dismiss action that runs [onDismiss]. */
class DismissSemantics(val title: String?, val onDismiss: () -> Unit, val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        if (title != null) receiver.paneTitle = title
        receiver.dismiss { onDismiss(); true }
    }
}
