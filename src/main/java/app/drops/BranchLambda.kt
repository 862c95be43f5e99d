/*
 * Runs one of 24 single-argument callbacks chosen by caseId. The bodies cover Compose placement,
 * semantics text, drawing, pointer hit tests, scrolling and runtime bookkeeping, plus settings and
 * journal actions. arg1 and arg2 hold the values a body needs across calls, and p1 brings the
 * per-call input, such as a placement scope, draw scope, semantics receiver or changed key.
 * Several bodies read or write private library fields by name through the field and setField
 * helpers at the end of the file. Cases 14 and 15 share state between calls only through the
 * Boolean ref passed in arg2.
 */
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
import app.wrapper.EventIntents
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.service.MonitorService
import name.dortalio.netmode.ui.MainActivity

// Single-argument lambdas in one class; caseId selects the body.
class BranchLambda(
    val caseId: Int,
    val arg1: Any?,
    val arg2: Any?
) : (Any?) -> Any? {

    /**
     * Stores placeable as arg1 and node as arg2, the order cases 22 and the default case cast them
     * in; the parameter order is node first.
     */
    constructor(node: Modifier.Node, placeable: Placeable, case: Int) : this(case, placeable, node)

    /**
     * Each case casts arg1, arg2 and p1 to the types it expects, so a caseId paired with the wrong
     * arguments throws ClassCastException. Most cases return Unit; case 9 returns a DisposableEffectResult and
     * cases 14 and 15 return a Boolean.
     */
    override fun invoke(p1: Any?): Any {
        // Any caseId not listed from 0 to 22 falls into the default branch, which expects a
        // Placeable and a PaddingNode.
        when (caseId) {
            0 -> {
                val (placeable, constraints) = (arg1 as Placeable to arg2 as Constraints)
                val scope = p1 as Placeable.PlacementScope
                // Centres the child vertically, clamped at the top: maxHeight 100 and height 60
                // give y 20, while height 120 gives -10, which becomes 0.
                val extra = (constraints.maxHeight - placeable.height) / 2
                with(scope) { placeable.place(0, if (extra < 0) 0 else extra) }
                return Unit
            }
            1 -> {
                val (label, item) = (arg1 as String to arg2 as Titled)
                (p1 as SemanticsPropertyReceiver).contentDescription = "$label, ${item.subtitle}"
                return Unit
            }
            2 -> {
                val (name, share) = (arg1 as String to arg2 as String)
                (p1 as SemanticsPropertyReceiver).contentDescription = "$name $share"
                return Unit
            }
            3 -> {
                val (app, activity) = (arg1 as NetModeApp to arg2 as MainActivity)
                val enabled = p1 as Boolean
                // The new flag is written through the settings store before the current settings
                // are read on the next line, so monitorEnabled reflects the stored state after the
                // change.
                ScreenContent.updateSettings(app, SettingsUpdateLambda(5, enabled))
                val settings = app.getSettingsStore().current()
                if (settings.monitorEnabled) {
                    // Stop comes before start, so a monitor that is running is restarted after the
                    // change; when monitoring is off, no service call is made.
                    MonitorService.stop(activity)
                    MonitorService.start(activity)
                }
                return Unit
            }
            4 -> {
                val (events, context) = (arg1 as List<NetEvent> to arg2 as Context)
                val row = p1 as JournalRow
                // Only the first event whose time equals row.at is opened. If none matches,
                // nothing is launched.
                val event = events.firstOrNull { it.at == row.at }
                if (event != null) {
                    context.startActivity(EventIntents.eventIntent(context, event))
                }
                return Unit
            }
            5 -> {
                val manager = arg1 as MultiSubscriptionSnapshotFlowManager
                val channel = arg2 as SendChannel<Unit>
                // p1 is the state object to watch, and a null p1 throws NullPointerException here.
                manager.watch(channel, p1!!)
                return Unit
            }
            6 -> {
                val (changedKeys, manager) = (arg1 as Set<Any?> to arg2 as MultiSubscriptionSnapshotFlowManager)
                // Keys outside changedKeys are ignored. A value found is either a single SendChannel or a
                // MutableScatterSet holding several, and each one goes to toNotify.
                if (p1 in changedKeys) {
                    // Both collections are read by reflection from the manager, and toNotify is
                    // added to in place.
                    val (subscriptions, toNotify) = with(manager) { field("subscriptions") as MutableScatterMap<Any, Any> to field("toNotify") as MutableScatterSet<SendChannel<Unit>> }
                    // The value is only looked up under the changed key; this case leaves
                    // subscriptions unchanged.
                    val removedValue = subscriptions[p1!!]
                    if (removedValue != null) {
                        if (removedValue is MutableScatterSet<*>) {
                            // walk the occupied slots of the removed scatter set
                            val elements = removedValue.elements
                            val metadata = removedValue.metadata
                            // Metadata with fewer than 2 words gives a negative lastIndex, so the
                            // walk is skipped and nothing is added.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var groupIndex = 0
                                while (true) {
                                    var slots = metadata[groupIndex]
                                    // A group is scanned only when this mask test on its metadata
                                    // word differs from the constant; otherwise all 8 of its slots
                                    // are skipped.
                                    if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                        // The count is 8 while groupIndex is below lastIndex and 7
                                        // at lastIndex: a difference of 0 inverts to -1, whose top
                                        // bit shifted down gives 1.
                                        val count = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                        for (slot in 0 until count) {
                                            // The low byte of the word describes the current slot,
                                            // and a byte below 128 marks a slot whose element is
                                            // taken.
                                            if ((slots and 0xffL) < 128L) {
                                                // Each group covers 8 elements, so group 2, slot 3
                                                // reads elements[19].
                                                toNotify.add(elements[(groupIndex shl 3) + slot] as SendChannel<Unit>)
                                            }
                                            slots = slots shr 8
                                        }
                                        // A group with fewer than 8 slots scanned is the last one,
                                        // so the loop ends.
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
                            toNotify.add(removedValue as SendChannel<Unit>)
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val (composition, modifiedValues) = (arg1 as ControlledComposition to arg2 as MutableScatterSet<Any?>?)
                // recordWriteOf always runs first. modifiedValues may be null, in which case it is skipped.
                composition.recordWriteOf(p1!!)
                modifiedValues?.add(p1)
                return Unit
            }
            8 -> {
                val (recomposer, cause) = (arg1 as Recomposer to arg2 as Throwable?)
                // The update happens under the recomposer's state lock. err becomes a suppressed exception of
                // cause only when both are present and err is not a cancellation. closeCause is set to
                // cause even when cause is null.
                synchronized(recomposer.field("stateLock")!!) {
                    val err = p1 as Throwable?
                    cause?.let { c -> if (err != null && err !is CancellationException) c.addSuppressed(err) }
                    recomposer.setField("closeCause", cause)
                    (recomposer.field("_state") as MutableStateFlow<Recomposer.State>).value = Recomposer.State.ShutDown
                }
                return Unit
            }
            9 -> {
                val (transition, animation) = (arg1 as InfiniteTransition to arg2 as InfiniteTransition.TransitionAnimationState<*, *>)
                // Adds animation and marks the children for a refresh.
                transition.addAnimation(animation)
                // Disposal removes the same animation object that was added, so the pairing holds
                // even if the effect is disposed early.
                return object : DisposableEffectResult { override fun dispose() = transition.removeAnimation(animation) }
            }
            10 -> {
                val (dispatcher, task) = (arg1 as HandlerContext to arg2 as Runnable)
                (dispatcher.field("handler") as Handler).removeCallbacks(task)
                return Unit
            }
            11 -> {
                val (source, interaction) = (arg1 as MutableInteractionSource to arg2 as Interaction)
                // The Boolean result of tryEmit is discarded; if the emit is not accepted, the
                // interaction is not retried.
                source.tryEmit(interaction)
                return Unit
            }
            12 -> {
                val (path, brush) = (arg1 as Path to arg2 as Brush)
                val scope = p1 as ContentDrawScope
                // The content is drawn first, so the path filled with the brush lies on top of it.
                scope.drawContent()
                scope.drawPath(path, brush)
                return Unit
            }
            13 -> {
                val (outline, brush) = (arg1 as Outline.Generic to arg2 as Brush)
                val scope = p1 as ContentDrawScope
                scope.drawContent()
                // Same order as case 12, but the path comes from the generic outline.
                scope.drawPath(outline.path, brush)
                return Unit
            }
            14 -> {
                val (change, found) = (arg1 as IndirectPointerInputChange to arg2 as Ref.BooleanRef)
                val node = p1 as GestureConnection
                val hit = node.isInterested(change)
                // Once found is true it stays true, so the first interested node makes this and
                // every later call sharing the ref return false.
                if (found.element || hit) found.element = true
                return !found.element
            }
            15 -> {
                val (change, found) = (arg1 as PointerInputChange to arg2 as Ref.BooleanRef)
                val node = p1 as GestureConnection
                val hit = node.isInterested(change)
                // Same rule as case 14, for a direct pointer change: found false with hit true
                // sets found and returns false.
                if (found.element || hit) found.element = true
                return !found.element
            }
            16 -> {
                val (source, interaction) = (arg1 as MutableInteractionSource to arg2 as Interaction)
                source.tryEmit(interaction)
                return Unit
            }
            17 -> {
                val (queue, request) = (arg1 as BringIntoViewRequestPriorityQueue to arg2 as ContentInViewNode.Request)
                (queue.field("requests") as MutableVector<ContentInViewNode.Request>).remove(request)
                return Unit
            }
            18 -> {
                val (nestedScrollScope, scrollingLogic) = (arg1 as NestedScrollScope to arg2 as ScrollingLogic)
                val drag = p1 as DragEvent.DragDelta
                // An indirect pointer event flips the sign. Only the delta along the orientation is kept.
                val sign = (if (drag.isIndirectPointerEvent) -1f else 1f)
                val delta = drag.delta
                // With a vertical axis and delta (3, 5) from an indirect pointer, the result after
                // the copy and multiply is (0, -5).
                val (orientation, direction) = (if (scrollingLogic.isVertical()) Orientation.Vertical else Orientation.Horizontal) to sign
                nestedScrollScope.scrollBy((
                    if (orientation == Orientation.Horizontal) delta.copy(y = 0f)
                    else delta.copy(x = 0f)) * direction, NestedScrollSource.UserInput)
                return Unit
            }
            19 -> {
                val (animationState, onValue) = (arg1 as UpdatableAnimationState to (arg2 as (Any?) -> Any?))
                // The stored value is read and reset to 0 before onValue, so each value is handed
                // on only once.
                val latest = with(animationState) { value.also { value = 0f } }
                // onValue receives the value read before the reset, as a Float boxed to Any?.
                onValue.invoke(latest)
                return Unit
            }
            20 -> {
                val (describe, row) = ((arg1 as (Any?) -> Any?) to arg2 as TierRow)
                val scope = p1 as SemanticsPropertyReceiver
                // A null description becomes the text "null", because toString is called on the
                // nullable result.
                scope.contentDescription = describe.invoke(row).toString()
                return Unit
            }
            21 -> {
                val (colors, state) = (arg1 as NetModeColors to arg2 as HealthState)
                val scope = p1 as DrawScope
                // dotRadius is half of Dimens.dot in pixels, so at a density where the dot is 12
                // px, the radius is 6 px.
                val dotRadius = with(scope) { Dimens.dot.dp.toPx() } / 2f
                val stroke = with(scope) { 2.dp.toPx() }
                // The background disc, whose radius is dotRadius + stroke, is drawn first so the state
                // mark sits inside a ring of width stroke.
                scope.drawCircle(colors.background, dotRadius + stroke)
                val color = state.ramp().shade200
                when (state) {
                    HealthState.WORKS -> scope.drawCircle(color, dotRadius)
                    HealthState.PARTIAL -> {
                        // The PARTIAL ring uses two-thirds of the stroke width, for example 3 px
                        // becomes 2 px.
                        val style = Stroke(stroke / 1.5f)
                        // The radius is reduced by half a stroke so that the ring's outer edge
                        // meets dotRadius.
                        scope.drawCircle(color, dotRadius - stroke / 2, style = style)
                        // The centre is packed with x in the high 32 bits and y in the low 32
                        // bits. Subtracting dotRadius gives the top-left corner of the arc's square.
                        val arcX = Float.fromBits((scope.center.packedValue shr 32).toInt()) - dotRadius
                        val arcY = Float.fromBits((scope.center.packedValue and 0xffffffffL).toInt()) - dotRadius
                        val diameter = dotRadius * 2f
                        // Angles run clockwise from the right, so a start of 90 with a sweep of
                        // 180 fills the left half, from bottom through left to top, as a closed
                        // wedge.
                        scope.drawArc(color, 90f, 180f, true,
                            Offset((arcX.toRawBits().toLong() shl 32) or (arcY.toRawBits().toLong() and 0xffffffffL)),
                            androidx.compose.ui.geometry.Size((diameter.toRawBits().toLong() shl 32) or (diameter.toRawBits().toLong() and 0xffffffffL)))
                    }
                    HealthState.DOWN -> {
                        // DOWN draws only a ring of full stroke width, with no fill inside.
                        scope.drawCircle(color, dotRadius - stroke / 2, style = Stroke(stroke))
                    }
                    HealthState.UNKNOWN -> {
                        // Dashes and gaps are each one stroke long, starting at phase 0.
                        val pattern = floatArrayOf(stroke, stroke)
                        val effect = DashPathEffect(pattern, 0f).toComposePathEffect()
                        scope.drawCircle(color, dotRadius - stroke / 2, style = Stroke(stroke, pathEffect = effect))
                    }
                }
                return Unit
            }
            22 -> {
                val (placeable, node) = (arg1 as Placeable to arg2 as OffsetNode)
                val scope = p1 as Placeable.PlacementScope
                // placeRelative mirrors the x offset in right-to-left layouts, while place always
                // uses it as given.
                if (node.rtlAware) {
                    // The node's x and y are in dp and are rounded to whole pixels with the
                    // scope's density.
                    with(scope) { placeable.placeRelative(node.x.roundToPx(), node.y.roundToPx()) }
                } else {
                    with(scope) { placeable.place(node.x.roundToPx(), node.y.roundToPx()) }
                }
                return Unit
            }
            else -> {
                val (placeable, node) = (arg1 as Placeable to arg2 as PaddingNode)
                val scope = p1 as Placeable.PlacementScope
                if (node.rtlAware) {
                    // The child is offset by the start and top padding, mirrored in right-to-left
                    // layouts when rtlAware is set.
                    with(scope) { placeable.placeRelative(node.start.roundToPx(), node.top.roundToPx()) }
                } else {
                    with(scope) { placeable.place(node.start.roundToPx(), node.top.roundToPx()) }
                }
                return Unit
            }
        }
    }
}

/** A private field of a library object whose code this class copies: its value, or [setField] to set it. */
private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).also { it.isAccessible = true }.get(this)

/**
 * Both helpers look the name up on the object's own runtime class with getDeclaredField, so a
 * field declared only on a superclass or a wrong name throws NoSuchFieldException.
 */
private fun Any.setField(name: String, value: Any?) = javaClass.getDeclaredField(name).also { it.isAccessible = true }.set(this, value)
