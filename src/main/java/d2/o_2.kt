package d2

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics

/** semantics and clearAndSetSemantics under the name the lowered screens call. */
object o_2 {
    @JvmStatic fun a(modifier: Modifier, properties: (SemanticsPropertyReceiver) -> Unit): Modifier =
        modifier.semantics(properties = properties)

    @JvmStatic fun b(modifier: Modifier, properties: (SemanticsPropertyReceiver) -> Unit): Modifier =
        modifier.clearAndSetSemantics(properties)
}
