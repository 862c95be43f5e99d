package ui.motion;

import androidx.compose.ui.focus.FocusOwnerImpl;
import androidx.compose.ui.focus.FocusStateImpl;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.Owner;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 supplies the owner's focus state; any other kind the focus rectangle of
 * the owner's focus target while that node is attached, or null.
 */
public final class FocusSource implements Function0 {
  public final int kind;

  public final FocusNode owner;

  public FocusSource(FocusNode owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    switch(kind) {
      case 0: {
        return owner.focusState;
      }
      case 1:
      default: {
        Rect target = null;
        FocusTargetNode node = owner.focusTarget;
        // A detached node gives null without reading its status.
        if(node.getNode().isAttached()) {
          FocusStateImpl status = node.getFocusState();
          int ordinal = status.ordinal();
          // Ordinals 0 to 2 may give a target, 3 gives null, and any other ordinal throws.
          if(ordinal == 0 || ordinal == 1 || ordinal == 2) {
            // When isFocused() holds, the node supplies its own target; otherwise the current focus owner
            // is asked.
            if(status.isFocused()) {
              target = node.fetchFocusRect$ui(null);
            } else {
              FocusTargetNode activeNode = ((FocusOwnerImpl) ((Owner) DelegatableNodeKt.requireOwner(node))
                  .getFocusOwner()).getActiveFocusTargetNode();
              // No focus owner node leaves the target null.
              if(activeNode != null) {
                target = activeNode.fetchFocusRect$ui(DelegatableNodeKt.requireLayoutCoordinates(node));
              }
            }
          } else if(ordinal != 3) {
            throw new NoWhenBranchMatchedException();
          }
        }
        return target;
      }
    }
  }
}
