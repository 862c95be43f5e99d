/*
 * Packs many small one-argument functions into a single Function1 whose immutable variant, fixed
 * at construction, selects the branch that invoke runs. Each branch casts the untyped argument to
 * the type it expects and returns a value, a boolean or Unit, so callers must pair every variant
 * with an argument of matching type. Any variant outside 0 to 28 reaches the final branch, which
 * adds a vector path.
 */
package app.lambda

import androidx.compose.ui.platform.LocalContext
import android.content.pm.PackageManager

import androidx.compose.animation.core.AnimationVector1D
import app.valtalio.ReportCodec
import kotlin.coroutines.CoroutineContext
import androidx.compose.foundation.LocalOverscrollFactory
import kotlinx.coroutines.DisposableHandle
import icons.IconDefaults
import androidx.compose.ui.input.pointer.PointerEvent
import android.widget.LinearLayout.LayoutParams
import androidx.compose.ui.layout.LayoutInfo
import ui.motion.SharedInstances
import ui.motion.SharedPools
import app.netcheck.report.ConnectionState
import app.netmode.HistoryEntry
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.heading
import androidx.compose.runtime.snapshots.Snapshot
import app.status.FailureChip
import app.ui2.ViewUtils
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.graphics.vector.ImageVector

/** No captures: chosen by numeric variant, branching on `when (variant)`. */
class LambdaDispatcher(@JvmField val variant: Int) : Function1<Any?, Any?> {
    /**
     * Casts are unchecked, so a mismatched argument throws ClassCastException; variant 4 alone
     * uses a safe cast and yields null instead.
     */
    override fun invoke(p1: Any?): Any? = when (variant) {
        0 -> (p1 as Char) == ':'
        1 -> (p1 as Char) in '0'..'9'
        2 -> (p1 as Throwable).javaClass.simpleName
        3 -> (p1 as ConnectionState).key
        4 -> p1 as? CoroutineContext.Element
        5 -> p1.toString()
        6 -> {
            // Builds the JSON object by hand: the numeric `at` is inserted raw, while the three
            // string fields pass through ViewUtils.quoteJson.
            val entry = p1 as HistoryEntry
            "{\"at\":${entry.at},\"mode\":${ViewUtils.quoteJson(entry.mode.key)},\"transport\":${ViewUtils.quoteJson(entry.transport.key)},\"profile\":${ViewUtils.quoteJson(entry.profileId)}}"
        }
        // Turns a fraction into a truncated percentage, e.g. ("cpu", 0.456) gives 45.6, then
        // toLong gives 45, so "cpu 45%".
        7 -> (p1 as Pair<String, Number>).run { "$first ${(second.toDouble() * 100).toLong()}%" }
        // Variants 8 and 9 are inverses, wrapping a Float into AnimationVector1D and unwrapping
        // it.
        8 -> AnimationVector1D(p1 as Float)
        9 -> (p1 as AnimationVector1D).value
        10 -> p1
        11 -> { (p1 as DisposableHandle).dispose(); Unit }
        // Checks only the argument's type and returns Unit; variants 16, 21 and 24 do the same.
        12 -> { (p1 as LayoutInfo); Unit }
        13 -> {
            val scope = p1 as CompositionLocalAccessorScope
            // Foundation's overscroll-factory default (context, density and the overscroll
            // configuration): its factory class is private, so this reads the public local it feeds.
            with(scope) { LocalOverscrollFactory.currentValue }
        }
        14 -> FontWeight(p1 as Int)
        15 -> {
            // Compose's global-snapshot write observer: the runtime keeps the observers and their
            // lock private; what the platform's observer does with a write is send the apply
            // notifications.
            Snapshot.sendApplyNotifications()
            Unit
        }
        16 -> { (p1 as Snapshot); Unit }
        // A null parse result short-circuits to null, so only parseable input is re-encoded.
        17 -> ReportCodec.parseEvent(p1 as String)?.let(ReportCodec::encodeEvent)
        18 -> ReportCodec.parseReport(p1 as String)?.let(ReportCodec::encodeReport)
        // Gives false for empty or whitespace-only strings.
        19 -> !(p1 as String).isBlank()
        20 -> {
            val scope = p1 as CompositionLocalAccessorScope
            val context = with(scope) { LocalContext.currentValue }
            // Leanback (TV) devices get the pivot spec, all others the default one.
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                SharedPools.pivotBringIntoViewSpec
            } else {
                SharedInstances.defaultBringIntoViewSpec
            }
        }
        21 -> { (p1 as Long); Unit }
        // Accepts any PointerEvent by returning true.
        22 -> { (p1 as PointerEvent); true }
        23 -> (p1 as Pair<String, String>).let { (k, v) -> "$k: $v" }
        24 -> { (p1 as FailureChip); Unit }
        // Sets OnClick to an action with neither label nor handler.
        25 -> (p1 as SemanticsPropertyReceiver).set(SemanticsActions.OnClick, AccessibilityAction(null, null))
        26 -> (p1 as SemanticsPropertyReceiver).heading()
        27 -> (p1 as SemanticsPropertyReceiver).heading()
        28 -> (p1 as LayoutParams).weight
        else -> { (p1 as ImageVector.Builder).addPath(pathData = addPathNodes("M21,16v-2l-8,-5V3.5C13,2.67 12.33,2 11.5,2S10,2.67 10,3.5V9l-8,5v2l8,-2.5V19l-2,1.5V22l3.5,-1l3.5,1v-1.5L13,19v-5.5L21,16z"), fill = IconDefaults.fill); Unit }
    }
}
