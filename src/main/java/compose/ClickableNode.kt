/*
 * Exposes the press state of a clickable node as plain members, so focus-change handling can read
 * and update it. This covers the key presses still held, the interaction source, the current
 * pointer press, and a step that sets up indication and source.
 */
package compose

import androidx.collection.MutableLongObjectMap
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier

/**
 * The clickable node whose focus change DispatchFunction kind 6 handles (foundation's
 * AbstractClickableNode, whose press state is private): the key presses still down, the
 * interaction source, the pointer press, and the step that sets up indication and source when
 * focus comes.
 */
abstract class ClickableNode : Modifier.Node() {
    /**
     * Keyed by a long per held key, each mapped to the Press emitted for it.
     */
    val currentKeyPressInteractions = MutableLongObjectMap<PressInteraction.Press>()
    var interactionSource: MutableInteractionSource? = null
    var pressInteraction: PressInteraction.Press? = null

    abstract fun initializeIndicationAndInteractionSourceIfNeeded()
}
