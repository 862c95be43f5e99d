/*
 * Mutable pair of a float decay spec and a flag, starting as null and false.
 */
package ui.motion;

import androidx.compose.animation.core.DecayAnimationSpec;

public final class DecayState {
  public boolean active;

  public DecayAnimationSpec<Float> decay;

  public DecayState() {
  }
}
