package ui.motion;

import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.focus.FocusTargetNode;

/**
 * The focus-aware node FocusSource reads (a foundation node whose state is private): its current
 * focus state and the focus target whose rectangle is brought into view.
 */
public abstract class FocusNode {
    public FocusState focusState;

    public FocusTargetNode pointerNode;
}
