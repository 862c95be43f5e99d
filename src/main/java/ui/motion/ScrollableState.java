/*
 * Declares a scrollable state's operations in Java form, with scroll taking its priority, block
 * and continuation explicitly; isScrollInProgress has no default, so every implementer must report
 * it.
 */
package ui.motion;

import androidx.compose.foundation.MutatePriority;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public interface ScrollableState {

  Object scroll(MutatePriority mode, Function2 block, ContinuationImpl completion);

  float dispatchRawDelta(float delta);

  boolean isScrollInProgress();

  /**
   * Both defaults return true; override to report otherwise.
   */
  default boolean isFinished() {
    return true;
  }

  default boolean isReversible() {
    return true;
  }
}
