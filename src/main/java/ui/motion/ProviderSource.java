package ui.motion;

/**
 * Reads the next value from the owner: a {@link WheelDelta} for kind 0, a
 * {@link TouchDelta} otherwise; null when the read fails.
 */
public final class ProviderSource implements i7.a_2 {
  public final int kind;

  public final v7.i_2 owner;

  public ProviderSource(v7.i_2 owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object a() {
    switch(kind) {
      case 0: {
        // A v7.k result maps to null; any other result is cast to WheelDelta.
        Object received = owner.r();
        return (WheelDelta) (received instanceof v7.k ? null : received);
      }
      case 1:
      default: {
        // A v7.k result maps to null; a value of another type fails the TouchDelta cast.
        Object received = owner.r();
        return (TouchDelta) (received instanceof v7.k ? null : received);
      }
    }
  }
}
