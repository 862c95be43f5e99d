/*
 * Adapts three unrelated call sites to one two-argument function, choosing the behaviour by the
 * kind field. Kind 0 turns a latency sample into a LATENCY measurement for the speed test. Kind 1
 * re-invokes the bottom sheet composable. Any other kind re-invokes a flow-row layout. Only invoke
 * reads the fields, so the meaning of each one depends on the kind it was built with.
 */
package app.netmode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.speedtest.Measurement
import app.ui.MainScreenFrame
import app.speedtest.LatencyTarget
import app.speedtest.SpeedPlan
import app.speedtest.TestType
import compose.ComposerInternals
import compose.FoundationLayout
import theme.NetModeColors
import kotlin.jvm.internal.Ref.LongRef

class DelegatingFunction : (Any?, Any?) -> Any? {
    val captured: Any?
    val plan: Any?
    val client: Any?
    val callback: Any?
    val extra: Any?
    val flags: Int
    /**
     * Selects the branch in invoke: 0 is latency reporting, 1 is the bottom sheet, and any other
     * value is the flow row.
     */
    val kind: Int

    /**
     * Used for latency reporting; this constructor always sets kind to 0, and flags then serves as
     * the base progress step.
     */
    constructor(
        latencyTarget: LatencyTarget,
        flags: Int,
        plan: SpeedPlan,
        client: SpeedMeasurer,
        callback: (Measurement) -> Any?,
        extra: LongRef
    ) {
        this.captured = latencyTarget
        this.plan = plan
        this.client = client
        this.callback = callback
        this.extra = extra
        this.flags = flags
        this.kind = 0
    }

    /**
     * The field order must match the casts made in invoke's branch for the given kind, or invoke
     * throws ClassCastException.
     */
    constructor(captured: Any?, plan: Any?, client: Any?, callback: Any?, extra: ComposableLambda, flags: Int, kind: Int) {
        this.captured = captured
        this.plan = plan
        this.client = client
        this.callback = callback
        this.extra = extra
        this.flags = flags
        this.kind = kind
    }

    override fun invoke(o0: Any?, o1: Any?): Any? {
        val o = o0
        val o2 = o1
        when (this.kind) {
            0 -> {
                val target = this.captured as LatencyTarget
                val plan = this.plan as SpeedPlan
                val client = this.client as SpeedMeasurer
                val callback = this.callback as (Measurement) -> Any?
                val extra = this.extra as LongRef
                val i = o as Int
                // A null sample is allowed; it stays null after the conversion below and is passed
                // on as a null value.
                val value = o2 as Long?
                val title = target.title
                val d: Double? = value?.toDouble()
                // Each whole step is split into sixths by the sample index, so flags 2 with index
                // 3 gives 2 + 3/6 = 2.5.
                val progress = this.flags.toDouble() + (i.toDouble() / 6)
                // Latency measures no transferred data, so the byte count is always 0.
                SpeedTestTask.emitMeasurement(client, callback, plan, extra, TestType.LATENCY, title, d, progress, 0L)
            }
            1 -> {
                val title = this.captured as String
                val colors = this.plan as NetModeColors
                val onClose = this.client as () -> Unit
                val modifier = this.callback as Modifier
                val content = this.extra as ComposableLambda
                val composer = o as Composer
                // The composer arrives as the first argument and the second is ignored; flags is
                // passed with its lowest bit set.
                MainScreenFrame.BottomSheet(title, colors, onClose, modifier, content, composer, ComposerInternals.updateChangedFlags(this.flags or 1))
            }
            else -> {
                val modifier = this.captured as Modifier
                val horizontalArrangement = this.plan as Arrangement.Horizontal
                val verticalAlignment = this.client as Alignment.Vertical
                val verticalArrangement = this.callback as Arrangement.Vertical
                val content = this.extra as ComposableLambda
                val composer = o as Composer
                FoundationLayout.FlowRow(modifier, horizontalArrangement, verticalAlignment, verticalArrangement, content, composer, ComposerInternals.updateChangedFlags(this.flags or 1))
            }
        }
        // Every branch returns Unit.
        return Unit
    }
}
