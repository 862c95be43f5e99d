/*
 * Exposes a window-insets modifier node's inset fields, so a traversal over ancestor nodes can
 * read them.
 */
package compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.TraversableNode

/**
 * A window-insets node as app.lambda.BoundLambda's last kind visits its ancestors (foundation's insets nodes keep
 * these private): the insets it has consumed, and the insets it holds for its descendants.
 */
abstract class InsetsNode : Modifier.Node(), TraversableNode {
    @JvmField var consumed: WindowInsets? = null

    @JvmField var insets: WindowInsets? = null
}
