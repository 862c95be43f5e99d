package ui.motion;

/**
 * A trackpad scroll delta as ProviderSource's kind 1 receives it from its channel (foundation's own
 * TrackpadScrollDelta is package-private); nothing in the tree sends one yet.
 */
public final class TouchDelta {
}
