package ui.motion;

/**
 * A trackpad scroll delta as ProviderSource's kind 1 receives it from its channel (foundation's own
 * TrackpadScrollDelta is package-private); nothing in the app sends one.
 */
public final class TouchDelta {
}
