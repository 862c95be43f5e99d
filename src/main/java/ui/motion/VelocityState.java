package ui.motion;

import app.evrovia.NetDiagnosticsKt;

public final class VelocityState extends NetDiagnosticsKt {
  /**
   * Starts at 0 until a caller sets it.
   */
  public long lastVelocity;

  public VelocityState() {
  }
}
