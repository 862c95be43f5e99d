/*
 * Mutable holder of one long velocity value, which starts at 0.
 */
package ui.motion;

public final class VelocityState {
  public long lastVelocity;

  public VelocityState() {
  }
}
