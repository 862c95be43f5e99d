package ui.motion;

import androidx.compose.foundation.MutatePriority;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public interface AnimationSpec {

  Object fling(MutatePriority mode, Function2 block, ContinuationImpl completion);

  float adjust(float delta);

  boolean isActive();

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
