package ui.motion;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.ReceiveChannel;

/**
 * Reads the next value from the channel: a {@link WheelDelta} for kind 0, a
 * {@link TouchDelta} otherwise; null when the read fails.
 */
public final class ProviderSource implements Function0 {
  public final int kind;

  public final ReceiveChannel channel;

  public ProviderSource(ReceiveChannel channel, int kind) {
    this.kind = kind;
    this.channel = channel;
  }

  @Override
  public final Object invoke() {
    switch(kind) {
      case 0: {
        // A ChannelResult.Failed result maps to null; any other result is cast to WheelDelta.
        Object received = Channels.tryReceive(channel);
        return (WheelDelta) (received instanceof ChannelResult.Failed ? null : received);
      }
      case 1:
      default: {
        // A ChannelResult.Failed result maps to null; a value of another type fails the TouchDelta cast.
        Object received = Channels.tryReceive(channel);
        return (TouchDelta) (received instanceof ChannelResult.Failed ? null : received);
      }
    }
  }
}
