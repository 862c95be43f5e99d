package ui.motion;

import app.evrovia.NetDiagnosticsKt;

/**
 * Fields start as null and false until a caller sets them.
 */
public final class ScrollConfig extends NetDiagnosticsKt {
  public Orientation config;

  public boolean reversed;

  public ScrollConfig() {
  }
}
