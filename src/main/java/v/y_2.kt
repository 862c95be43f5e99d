package v

import androidx.collection.MutableLongObjectMap
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

/**
 * The clickable node whose focus change DispatchFunction kind 6 handles (foundation's
 * AbstractClickableNode, whose press state is private): K holds the key presses still down, y is
 * the interaction source, L the pointer press; G0 sets up indication and source when focus comes;
 * n0 is the node's coroutine scope.
 */
abstract class y_2 : Modifier.Node() {
    val K = MutableLongObjectMap<PressInteraction.Press>()
    var y: MutableInteractionSource? = null
    var L: PressInteraction.Press? = null

    abstract fun G0()

    fun n0(): CoroutineScope = coroutineScope
}
