package ui.motion;

import app.ui.helpers.AppUtils;

public final class DecayState extends AppUtils {
  /**
   * Fields start as false and null until a caller sets them.
   */
  public boolean active;

  public Settings2 decay;

  public DecayState() {
  }
}
