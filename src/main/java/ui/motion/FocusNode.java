/*
 * Exposes a node's focus state and target as plain fields for FocusSource. bringIntoView hands
 * focusTarget, with a FocusSource of kind 1, to Compose's bringIntoView and returns whatever that
 * suspending call gives back.
 */
package ui.motion;

import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.relocation.BringIntoViewModifierNodeKt;

import kotlin.coroutines.Continuation;

/**
 * The focus-aware node FocusSource reads (a foundation node whose state is private): its current
 * focus state and the focus target whose rectangle is brought into view.
 */
public abstract class FocusNode {
    public FocusState focusState;

    public FocusTargetNode focusTarget;

    /**
     * Brings the focus target's rectangle (FocusSource kind 1) into view; BringIntoViewContinuation
     * is the frame of this call.
     */
    public static Object bringIntoView(FocusNode owner, Object unused, Continuation completion) {
        return BringIntoViewModifierNodeKt.bringIntoView(owner.focusTarget, new FocusSource(owner, 1), completion);
    }
}
