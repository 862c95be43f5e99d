package ui.motion;

import app.evrovia.NetDiagnosticsKt;

public final class DragState extends NetDiagnosticsKt {
  /**
   * Fields start as false, null and 0 until a caller sets them.
   */
  public boolean active;

  public n1.b_2 position;

  public long timestamp;

  public DragState() {
  }
}
