package ui.motion;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.util.InlineClassHelperKt;
import kotlin.coroutines.Continuation;

public abstract class OffsetUtils {
  public static final int zero;

  static {
    zero = 0;
    // The instances are created and dropped; only their construction runs at class load.
    new GestureSuspendLambda(3, (Continuation) null, 0);
    new GestureSuspendLambda(3, (Continuation) null, 1);
  }

  /**
   * Builds a value from the x and y of the given one, with NaN coordinates
   * replaced by 0.
   */
  public static final long toPacked(long offset) {
    // Each NaN coordinate becomes 0 independently, e.g. x NaN and y 3 give 0 and 3.
    return OffsetKt.Offset(
        Float.isNaN(InlineClassHelperKt.unpackFloat1(offset)) ? 0.0F : InlineClassHelperKt.unpackFloat1(offset),
        !Float.isNaN(InlineClassHelperKt.unpackFloat2(offset)) ? InlineClassHelperKt.unpackFloat2(offset) : 0.0F
    );
  }
}
