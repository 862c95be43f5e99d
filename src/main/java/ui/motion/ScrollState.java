/*
 * Mutable pair of an indirect pointer event and a timestamp, starting as null and 0.
 */
package ui.motion;

import androidx.compose.ui.input.indirect.IndirectPointerEvent;

public final class ScrollState {
  public IndirectPointerEvent position;

  public long timestamp;

  public ScrollState() {
  }
}
