package app.status

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

/** Pane semantics with an optional title and a dismiss action. */
@Composable
internal fun Modifier.paneSemantics(title: String?, onDismiss: () -> Unit): Modifier =
    semantics {
        // The pane title is left unset when there is no title.
        if (title != null) {
            paneTitle = title
        }
        // Returning true reports the dismiss action as handled.
        dismiss { onDismiss(); true }
    }

/** Replaces the node's semantics with a labelled button that runs [onClick]. */
@Composable
private fun Modifier.textSemantics(label: String, onClick: () -> Unit): Modifier =
    clearAndSetSemantics {
        contentDescription = label
        role = Role.Button
        // "this." is needed because the onClick parameter shadows the semantics action function.
        this.onClick { onClick(); true }
    }
