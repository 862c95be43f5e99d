package app.netmode

import common.CoroutineContexts
import app.speedtest.LatencyTarget
import app.speedtest.SpeedPlan
import app.speedtest.TestType
import theme.NetModeColors

/**
 * kind decides how each untyped field is cast, so every constructor must store values matching the
 * branch it selects.
 */
class DelegatingFunction : (Any?, Any?) -> Any? {
    val captured: Any?
    val plan: Any?
    val client: Any?
    val callback: Any?
    val extra: Any?
    val flags: Int
    val kind: Int

    constructor(
        latencyTarget: LatencyTarget,
        flags: Int,
        plan: SpeedPlan,
        client: SpeedMeasurer,
        callback: i7.c_2,
        extra: kotlin.jvm.internal.t_2
    ) {
        this.captured = latencyTarget
        this.plan = plan
        this.client = client
        this.callback = callback
        this.extra = extra
        this.flags = flags
        // This constructor always selects the kind 0 branch.
        this.kind = 0
    }

    constructor(captured: Any?, plan: Any?, client: Any?, callback: Any?, extra: r0.e_2, flags: Int, kind: Int) {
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
                val callback = this.callback as i7.c_2
                val extra = this.extra as kotlin.jvm.internal.t_2
                val i = o as Int
                val value = o2 as Long?
                val title = target.title
                // A null value is passed on as null, not as zero.
                val d: Double? = value?.toDouble()
                // flags is the whole step and i adds sixths, so flags 2 and i 3 give 2.5.
                val progress = this.flags.toDouble() + (i.toDouble() / 6)
                SpeedTestTask.emitMeasurement(client, callback, plan, extra, TestType.LATENCY, title, d, progress, 0L)
            }
            1 -> {
                val testType = this.captured as String
                val strategy = this.plan as NetModeColors
                val chartHeight = this.client as i7.a_2
                val modifier = this.callback as x0.l_2
                val onItemClick = this.extra as r0.e_2
                val composer = o as h0.i0_2
                // The low bit of flags is always set before it is passed on, as in the last
                // branch.
                CoroutineContexts.section(testType, strategy, chartHeight, modifier, onItemClick, composer, h0.r_2.v(this.flags or 1))
            }
            else -> {
                val modifier = this.captured as x0.l_2
                val horizontalArrangement = this.plan as z.c_2
                val verticalAlignment = this.client as z.f
                val arrangement = this.callback as z.n_2
                val action = this.extra as r0.e_2
                val composer = o as h0.i0_2
                z.n0_2.c(modifier, horizontalArrangement, verticalAlignment, arrangement, action, composer, h0.r_2.v(this.flags or 1))
            }
        }
        // Unit is returned whichever branch ran.
        return Unit
    }
}
