package ui.motion;

/**
 * Kind 0 supplies the owner's focus state; any other kind the focus target of
 * the owner's pointer node while that node is attached, or null.
 */
public final class FocusSource implements i7.a_2 {
  public final int kind;

  public final FocusNode owner;

  public FocusSource(FocusNode owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object a() {
    switch(kind) {
      case 0: {
        return owner.focusState;
      }
      case 1:
      default: {
        d1.c_2 target = null;
        c1.r_2 node = owner.pointerNode;
        // A detached node gives null without reading its status.
        if(((x0.k) node).i.v_3) {
          c1.q_2 status = node.E0();
          int ordinal = status.ordinal();
          // Ordinals 0 to 2 may give a target, 3 gives null, and any other ordinal throws.
          if(ordinal == 0 || ordinal == 1 || ordinal == 2) {
            // When a() holds, the node supplies its own target; otherwise the current focus owner
            // is asked.
            if(status.a()) {
              target = node.C0(null);
            } else {
              c1.r_2 activeNode = ((c1.l_2) ((x1.s_2) w1.k.x(node))
                  .getFocusOwner()).f();
              // No focus owner node leaves the target null.
              if(activeNode != null) {
                target = activeNode.C0(w1.k.v(node));
              }
            }
          } else if(ordinal != 3) {
            throw new c4.r_2();
          }
        }
        return target;
      }
    }
  }
}
