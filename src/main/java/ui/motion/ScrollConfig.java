/*
 * Mutable orientation and reversed flag, starting as null and false until assigned.
 */
package ui.motion;

import androidx.compose.foundation.gestures.Orientation;

public final class ScrollConfig {
  public Orientation orientation;

  public boolean reversed;

  public ScrollConfig() {
  }
}
