/*
 * Wraps a Compose float state, so readers of scale are notified when it changes; it starts at 1.
 */
package app.proxycheck

import androidx.compose.runtime.mutableFloatStateOf

/**
 * Holds the animator duration scale that observeAnimatorScale reads from the system settings (as
 * compose-ui's MotionDurationScale does); ProbeFlowCollector kind 1 stores each value.
 */
class AnimatorScaleHolder {
    val scale = mutableFloatStateOf(1f)
}
