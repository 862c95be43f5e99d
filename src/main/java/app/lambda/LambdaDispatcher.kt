package app.lambda

import androidx.compose.ui.platform.LocalContext

import animation.AnimatedFloat
import app.valtalio.ReportCodec
import coroutines.ContextElement
import functions.Consumer2
import handles.Disposable
import icons.IconDefaults
import input.PointerEvent
import layout.LayoutParams
import locals.CompositionLocals
import measure.LayoutInfo
import ui.motion.SharedInstances
import ui.motion.SharedPools
import app.netcheck.report.ConnectionState
import report.HistoryLine
import runtime.SlotTable
import runtime.read
import semantics.SemanticsProperties
import semantics.SemanticsPropertyReceiver
import semantics.ValueAction
import semantics.applyTo
import state.Frame
import state.Settings2
import app.status.FailureChip
import text.escapeJsonString
import theme.Elevation
import theme.ThemeLocals
import theme.ThemeSkin
import vector.PathData
import vector.VectorScope

/** Sem capturas: roteado por variante numérica, decodificando por `when (variant)`. */
class LambdaDispatcher(@JvmField val variant: Int) : Consumer2 {
    /**
     * Each branch casts p1 without checking, so an argument of the wrong type throws
     * ClassCastException. Every variant not listed, including negatives, falls through to the
     * vector path branch.
     */
    override fun apply(p1: Any?): Any? = when (variant) {
        0 -> (p1 as Char) == ':'
        1 -> (p1 as Char) in '0'..'9'
        2 -> (p1 as Throwable).javaClass.simpleName
        3 -> (p1 as ConnectionState).code
        4 -> p1 as? ContextElement
        5 -> p1.toString()
        6 -> {
            val h = p1 as HistoryLine
            "{\"at\":${h.at},\"mode\":${escapeJsonString(h.mode.code)},\"transport\":${escapeJsonString(h.transport.code)},\"profile\":${escapeJsonString(h.profileId)}}"
        }
        // The fraction is scaled by 100 and truncated, e.g. ("a", 0.1234) gives "a 12%" and 0.999
        // gives "a 99%".
        7 -> (p1 as Pair<String, Number>).run { "$first ${(second.toDouble() * 100).toLong()}%" }
        8 -> AnimatedFloat(p1 as Float)
        9 -> (p1 as AnimatedFloat).value
        10 -> p1
        11 -> { (p1 as Disposable).dispose(); Unit }
        12 -> { (p1 as LayoutInfo); Unit }
        13 -> {
            val sl = p1 as SlotTable
            val ctx = sl.read(LocalContext)
            val density = sl.read(CompositionLocals.LocalDensity)
            val colors = sl.read(ThemeLocals.LocalColors)
            // Yields null when the slot table provides no colors.
            if (colors != null) ThemeSkin(ctx, density, colors.primary, colors.secondary) else null
        }
        14 -> Elevation(p1 as Int)
        15 -> {
            // Listeners run in list order while Settings2.lock is held, so a slow listener delays
            // every other holder of that lock.
            synchronized(Settings2.lock) {
                val listeners = Settings2.listeners
                for (index in 0 until listeners.size) {
                    listeners[index].apply(p1)
                }
            }
            Unit
        }
        16 -> { (p1 as Frame); Unit }
        // Input that fails to parse yields null; otherwise the parsed event is re-encoded.
        17 -> ReportCodec.parseEvent(p1 as String)?.let(ReportCodec::encodeEvent)
        18 -> ReportCodec.parseReport(p1 as String)?.let(ReportCodec::encodeReport)
        // Empty and whitespace-only strings give false.
        19 -> !(p1 as String).isBlank()
        20 -> {
            val sl = p1 as SlotTable
            val ctx = sl.read(LocalContext)
            if (ctx.packageManager.hasSystemFeature("android.software.leanback")) {
                SharedPools.defaults
            } else {
                SharedInstances.flingAnimation
            }
        }
        21 -> { (p1 as Long); Unit }
        22 -> { (p1 as PointerEvent); true }
        23 -> (p1 as Pair<String, String>).let { (k, v) -> "$k: $v" }
        24 -> { (p1 as FailureChip); Unit }
        25 -> (p1 as SemanticsPropertyReceiver).set(SemanticsProperties.ClickAction, ValueAction())
        26 -> (p1 as SemanticsPropertyReceiver).applyTo()
        27 -> (p1 as SemanticsPropertyReceiver).applyTo()
        28 -> (p1 as LayoutParams).weight
        else -> { (p1 as VectorScope).addPath(data = PathData.parse("M21,16v-2l-8,-5V3.5C13,2.67 12.33,2 11.5,2S10,2.67 10,3.5V9l-8,5v2l8,-2.5V19l-2,1.5V22l3.5,-1l3.5,1v-1.5L13,19v-5.5L21,16z"), fill = IconDefaults.fill); Unit }
    }
}
