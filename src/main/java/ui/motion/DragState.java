/*
 * Mutable record of a flag, an indirect pointer event and a long timestamp, starting as false,
 * null and 0.
 */
package ui.motion;

import androidx.compose.ui.input.indirect.IndirectPointerEvent;

public final class DragState {
  public boolean active;

  public IndirectPointerEvent position;

  public long timestamp;

  public DragState() {
  }
}
