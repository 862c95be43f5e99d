/*
 * Immutable wheel scroll delta made of a packed offset value, a time in milliseconds and an
 * apply-immediately flag. It has value equality over all three fields and a plus method that
 * merges two deltas.
 */
package ui.motion;

import app.text.Strings;
import compose.PackedOffset;

public final class WheelDelta {
  public final long value;

  public final long timeMillis;

  public final boolean shouldApplyImmediately;

  public WheelDelta(
      long value, long timeMillis, boolean shouldApplyImmediately
  ) {
    this.value = value;
    this.timeMillis = timeMillis;
    this.shouldApplyImmediately = shouldApplyImmediately;
  }

  /** Combines both values, keeps the later time and this delta's flag. */
  public final WheelDelta plus(WheelDelta other) {
    // Not symmetric: a.plus(b) keeps the flag of a, so times 100 and 250 give 250 in either order,
    // but the flag follows the left operand.
    return new WheelDelta(PackedOffset.plus(this.value, other.value), Math
        .max(this.timeMillis, other.timeMillis),
        this.shouldApplyImmediately
    );
  }

  @Override
  public final boolean equals(Object obj) {
    if(this != obj) {
      if(obj instanceof WheelDelta) {
        WheelDelta that = (WheelDelta) obj;
        // Values are compared through PackedOffset.equals, times and flags with ==; all three must match.
        if(PackedOffset.equals(this.value, that.value) && this.timeMillis
            == that.timeMillis
            && this.shouldApplyImmediately
            == that.shouldApplyImmediately
        ) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public final int hashCode() {
    // Mixes the value's hash times 31 with timeMillis through Strings.mixLong, then adds the
    // flag's hash, so every field that equals compares feeds the result.
    int hash = Strings.mixLong(Long.hashCode(this.value) * 31, 31, this.timeMillis);
    return Boolean.hashCode(this.shouldApplyImmediately) + hash;
  }

  @Override
  public final String toString() {
    return "MouseWheelScrollDelta(value=" + PackedOffset.toString(this.value)
        + ", " + "timeMillis=" + this.timeMillis + ", shouldApplyImmediately="
        + this.shouldApplyImmediately
        + ")";
  }
}
