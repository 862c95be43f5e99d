@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.drops

import android.content.Context
import android.graphics.DashPathEffect
import android.os.Handler
import app.category.ScreenContent
import app.category.SettingsUpdateLambda
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.GestureConnection
import androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.OffsetNode
import androidx.compose.foundation.layout.PaddingNode
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MultiSubscriptionSnapshotFlowManager
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.indirect.IndirectPointerInputChange
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.health.HealthState
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import theme.NetModeColors
import theme.Dimens
import app.netcheck.report.NetEvent
import app.status.ramp
import app.status.TierRow
import app.wrapper.CoroutineContexts
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.service.MonitorService
import name.dortalio.netmode.ui.EventActivity
import name.dortalio.netmode.ui.MainActivity

// Several single-argument lambdas merged into one class; caseId selects the body.
class BranchLambda(
    val caseId: Int,
    val arg1: Any?,
    val arg2: Any?
) : (Any?) -> Any? {

    /**
     * The argument order is swapped here: placeable becomes arg1 and node becomes arg2, matching
     * the casts in case 0.
     */
    constructor(node: Modifier.Node, placeable: Placeable, case: Int) : this(case, placeable, node)

    /**
     * Each case casts arg1, arg2 and p1 to the types it expects, so a caseId paired with the wrong
     * arguments throws ClassCastException. Most cases return Unit; case 9 returns a DisposableEffectResult and
     * cases 14 and 15 return a Boolean.
     */
    override fun invoke(p1: Any?): Any {
        when (caseId) {
            0 -> {
                val (placeable, constraints) = (arg1 as Placeable to arg2 as Constraints)
                val panel = p1 as Placeable.PlacementScope
                // Half of the leftover space, so 100 available and 60 used gives 20. A negative
                // leftover is clamped to 0 on the next line.
                val extra = (constraints.maxHeight - placeable.height) / 2
                with(panel) { placeable.place(0, if (extra < 0) 0 else extra) }
                return Unit
            }
            1 -> {
                val (label, item) = (arg1 as String to arg2 as Titled)
                (p1 as SemanticsPropertyReceiver).contentDescription = "$label, ${item.subtitle}"
                return Unit
            }
            2 -> {
                val (identity, label) = (arg1 as String to arg2 as String)
                (p1 as SemanticsPropertyReceiver).contentDescription = "$identity $label"
                return Unit
            }
            3 -> {
                val (app, ctx) = (arg1 as NetModeApp to arg2 as MainActivity)
                val on = p1 as Boolean
                // The service is restarted only while the mode is active. Stop runs before start
                // so the running instance is replaced rather than doubled.
                ScreenContent.registerCallback(app, SettingsUpdateLambda(5, on))
                val mode = app.getModeRepository().current()
                if (mode.monitorEnabled) {
                    MonitorService.stop(ctx)
                    MonitorService.start(ctx)
                }
                return Unit
            }
            4 -> {
                val (events, ctx) = (arg1 as List<NetEvent> to arg2 as Context)
                val row = p1 as JournalRow
                // Only the first event whose time equals row.at is opened. If none matches,
                // nothing is launched.
                val ev = events.firstOrNull { it.at == row.at }
                if (ev != null) {
                    EventActivity.ZERO
                    ctx.startActivity(CoroutineContexts.eventIntent(ctx, ev))
                }
                return Unit
            }
            5 -> {
                val holder = arg1 as MultiSubscriptionSnapshotFlowManager
                val group = arg2 as SendChannel<Unit>
                holder.watch(group, p1!!)
                return Unit
            }
            6 -> {
                val (ids, decorations) = (arg1 as Set<Any?> to arg2 as MultiSubscriptionSnapshotFlowManager)
                // Keys outside ids are ignored. A value found is either a single SendChannel or a
                // MutableScatterSet holding several, and each one goes to doomed.
                if (p1 in ids) {
                    val (pool, doomed) = with(decorations) { field("subscriptions") as MutableScatterMap<Any, Any> to field("toNotify") as MutableScatterSet<SendChannel<Unit>> }
                    val removedValue = pool[p1!!]
                    if (removedValue != null) {
                        if (removedValue is MutableScatterSet<*>) {
                            // walk the occupied slots of the removed scatter set
                            val elements = removedValue.elements
                            val metadata = removedValue.metadata
                            // The metadata has one more word than there are groups scanned. With 3
                            // words, lastIndex is 1.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var groupIndex = 0
                                while (true) {
                                    var slots = metadata[groupIndex]
                                    if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                        // Every group before the last yields 8 slots, because the
                                        // negative difference inverts to a value whose top bit is
                                        // 0. The last group yields 7.
                                        val count = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                        for (slot in 0 until count) {
                                            // A slot is occupied when its low byte is below 128.
                                            // The shift on the next step moves on to the following
                                            // slot's byte.
                                            if ((slots and 0xffL) < 128L) {
                                                // Group 2, slot 3 maps to element 19.
                                                doomed.add(elements[(groupIndex shl 3) + slot] as SendChannel<Unit>)
                                            }
                                            slots = slots shr 8
                                        }
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (groupIndex == lastIndex) {
                                        break
                                    }
                                    groupIndex++
                                }
                            }
                        } else {
                            doomed.add(removedValue as SendChannel<Unit>)
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val (scope, after) = (arg1 as ControlledComposition to arg2 as MutableScatterSet<Any?>?)
                // recordWriteOf always runs first. after may be null, in which case it is skipped.
                scope.recordWriteOf(p1!!)
                after?.add(p1)
                return Unit
            }
            8 -> {
                val (job, cause) = (arg1 as Recomposer to arg2 as Throwable?)
                // The update happens under the recomposer's state lock. err becomes a suppressed exception of
                // cause only when both are present and err is not a cancellation. closeCause is set to
                // cause even when cause is null.
                synchronized(job.field("stateLock")!!) {
                    val err = p1 as Throwable?
                    cause?.let { c -> if (err != null && err !is CancellationException) c.addSuppressed(err) }
                    job.setField("closeCause", cause)
                    (job.field("_state") as MutableStateFlow<Recomposer.State>).value = Recomposer.State.ShutDown
                }
                return Unit
            }
            9 -> {
                val (observers, target) = (arg1 as InfiniteTransition to arg2 as InfiniteTransition.TransitionAnimationState<*, *>)
                // Adds target and marks the children for a refresh.
                observers.addAnimation(target)
                return object : DisposableEffectResult { override fun dispose() = observers.removeAnimation(target) }
            }
            10 -> {
                val (handle, task) = (arg1 as HandlerContext to arg2 as Runnable)
                (handle.field("handler") as Handler).removeCallbacks(task)
                return Unit
            }
            11 -> {
                val (owner, entry) = (arg1 as MutableInteractionSource to arg2 as Interaction)
                owner.tryEmit(entry)
                return Unit
            }
            12 -> {
                val (drop, palette) = (arg1 as Path to arg2 as Brush)
                val holder = p1 as ContentDrawScope
                holder.drawContent()
                holder.drawPath(drop, palette)
                return Unit
            }
            13 -> {
                val (drop, palette) = (arg1 as Outline.Generic to arg2 as Brush)
                val holder = p1 as ContentDrawScope
                holder.drawContent()
                holder.drawPath(drop.path, palette)
                return Unit
            }
            14 -> {
                val (child, sentinel) = (arg1 as IndirectPointerInputChange to arg2 as Ref.BooleanRef)
                val node = p1 as GestureConnection
                val hit = node.isInterested(child)
                // Once set, the flag stays true, so this returns true only until the first hit.
                if (sentinel.element || hit) sentinel.element = true
                return !sentinel.element
            }
            15 -> {
                val (child, sentinel) = (arg1 as PointerInputChange to arg2 as Ref.BooleanRef)
                val node = p1 as GestureConnection
                val hit = node.isInterested(child)
                if (sentinel.element || hit) sentinel.element = true
                return !sentinel.element
            }
            16 -> {
                val (owner, payload) = (arg1 as MutableInteractionSource to arg2 as Interaction)
                owner.tryEmit(payload)
                return Unit
            }
            17 -> {
                val (owner, payload) = (arg1 as BringIntoViewRequestPriorityQueue to arg2 as ContentInViewNode.Request)
                (owner.field("requests") as MutableVector<ContentInViewNode.Request>).remove(payload)
                return Unit
            }
            18 -> {
                val (sink, drift) = (arg1 as NestedScrollScope to arg2 as ScrollingLogic)
                val drag = p1 as DragEvent.DragDelta
                // An indirect pointer event flips the sign. Only the delta along the orientation is kept.
                val signed = (if (drag.isIndirectPointerEvent) -1f else 1f)
                val span = drag.delta
                val (align, setSign) = (if (drift.isVertical()) Orientation.Vertical else Orientation.Horizontal) to signed
                sink.scrollBy((
                    if (align == Orientation.Horizontal) span.copy(y = 0f)
                    else span.copy(x = 0f)) * setSign, NestedScrollSource.UserInput)
                return Unit
            }
            19 -> {
                val (session, commit) = (arg1 as UpdatableAnimationState to (arg2 as (Any?) -> Any?))
                // The stored value is read and reset to 0 before commit, so each value is handed
                // on only once.
                val latest = with(session) { value.also { value = 0f } }
                commit.invoke(latest)
                return Unit
            }
            20 -> {
                val (shape, row) = ((arg1 as (Any?) -> Any?) to arg2 as TierRow)
                val scope = p1 as SemanticsPropertyReceiver
                scope.contentDescription = shape.invoke(row).toString()
                return Unit
            }
            21 -> {
                val (skin, mode) = (arg1 as NetModeColors to arg2 as HealthState)
                val draw = p1 as DrawScope
                val unit = with(draw) { Dimens.dot.dp.toPx() } / 2f
                val stroke = with(draw) { 2.dp.toPx() }
                // The background disc, whose radius is unit + stroke, is drawn first so the mode
                // mark sits inside a ring of width stroke.
                draw.drawCircle(skin.background, unit + stroke)
                val hue = mode.ramp().shade200
                when (mode) {
                    HealthState.WORKS -> draw.drawCircle(hue, unit)
                    HealthState.PARTIAL -> {
                        val style = Stroke(stroke / 1.5f)
                        // Insetting the radius by half a stroke keeps the outline inside the dot.
                        draw.drawCircle(hue, unit - stroke / 2, style = style)
                        // The centre is packed with x in the high 32 bits and y in the low 32
                        // bits. Subtracting unit gives the top-left corner of the arc's square.
                        val arcX = Float.fromBits((draw.center.packedValue shr 32).toInt()) - unit
                        val arcY = Float.fromBits((draw.center.packedValue and 0xffffffffL).toInt()) - unit
                        val diameter = unit * 2f
                        // A 180-degree sweep starting at 90 degrees fills one half of the dot.
                        draw.drawArc(hue, 90f, 180f, true,
                            Offset((arcX.toRawBits().toLong() shl 32) or (arcY.toRawBits().toLong() and 0xffffffffL)),
                            androidx.compose.ui.geometry.Size((diameter.toRawBits().toLong() shl 32) or (diameter.toRawBits().toLong() and 0xffffffffL)))
                    }
                    HealthState.DOWN -> {
                        draw.drawCircle(hue, unit - stroke / 2, style = Stroke(stroke))
                    }
                    HealthState.UNKNOWN -> {
                        // The dash pattern uses equal on and off lengths of one stroke width each.
                        val pattern = floatArrayOf(stroke, stroke)
                        val effect = DashPathEffect(pattern, 0f).toComposePathEffect()
                        draw.drawCircle(hue, unit - stroke / 2, style = Stroke(stroke, pathEffect = effect))
                    }
                }
                return Unit
            }
            22 -> {
                val (skin, tag) = (arg1 as Placeable to arg2 as OffsetNode)
                val gate = p1 as Placeable.PlacementScope
                if (tag.rtlAware) {
                    with(gate) { skin.placeRelative(tag.x.roundToPx(), tag.y.roundToPx()) }
                } else {
                    with(gate) { skin.place(tag.x.roundToPx(), tag.y.roundToPx()) }
                }
                return Unit
            }
            else -> {
                val (skin, tag) = (arg1 as Placeable to arg2 as PaddingNode)
                val gate = p1 as Placeable.PlacementScope
                if (tag.rtlAware) {
                    with(gate) { skin.placeRelative(tag.start.roundToPx(), tag.top.roundToPx()) }
                } else {
                    with(gate) { skin.place(tag.start.roundToPx(), tag.top.roundToPx()) }
                }
                return Unit
            }
        }
    }
}

/** A private field of a library object whose code this class copies: its value, or [setField] to set it. */
private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).also { it.isAccessible = true }.get(this)

private fun Any.setField(name: String, value: Any?) = javaClass.getDeclaredField(name).also { it.isAccessible = true }.set(this, value)
