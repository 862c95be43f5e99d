package app.netmode;

/** Source of a refresh, with whether it counts as automatic. */
public enum RefreshTrigger {

  MANUAL(false),

  TILE(false),

  WIDGET(false),

  /**
   * The first three triggers are not automatic; this one and the three after it are.
   */
  SCHEDULE(true),

  NETWORK_CHANGE(true),

  SERVICE_START(true),

  APP_OPEN(true);

  public final boolean automatic;

  RefreshTrigger(boolean automatic) {
    this.automatic = automatic;
  }
}
