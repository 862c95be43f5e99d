/*
 * Static constants created once at class load in declaration order: an empty singleton instance, a
 * SpringSpec with default parameters, and the foundation library's default BringIntoViewSpec.
 */
package ui.motion;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.foundation.gestures.BringIntoViewSpec;

/** Process-wide shared instances. */
public final class SharedInstances {

  public static final SharedInstances empty = new SharedInstances();

  public static final AnimationSpec defaultScrollAnimationSpec = new SpringSpec();

  public static final BringIntoViewSpec defaultBringIntoViewSpec = BringIntoViewSpec.Companion.getDefaultBringIntoViewSpec$foundation();
}
