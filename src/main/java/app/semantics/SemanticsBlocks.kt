/*
 * A semantics block as a function object; every instance marks the node as a heading, whatever
 * kind it holds.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/** Kind 26: marks the node as a heading. */
class SemanticsBlocks(val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) = receiver.heading()
}
