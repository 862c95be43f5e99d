package ui.motion;

import app.evrovia.NetDiagnosticsKt;

public final class ScrollState extends NetDiagnosticsKt {
  /**
   * Fields start as null and 0 until a caller sets them.
   */
  public n1.b_2 position;

  public long timestamp;

  public ScrollState() {
  }
}
