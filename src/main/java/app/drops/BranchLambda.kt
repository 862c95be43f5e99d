package app.drops

import android.content.Context
import android.graphics.DashPathEffect
import app.category.ScreenContent
import app.category.SettingsUpdateLambda
import app.diagnostics.DiagnosticsState
import theme.Dimens
import app.mode.Mode
import app.netcheck.report.NetEvent
import app.status.StatusChips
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
    constructor(node: x0.k, placeable: u1.p0_2, case: Int) : this(case, placeable, node)

    /**
     * Each case casts arg1, arg2 and p1 to the types it expects, so a caseId paired with the wrong
     * arguments throws ClassCastException. Most cases return Unit; case 9 returns a u.r_2 and
     * cases 14 and 15 return a Boolean.
     */
    override fun invoke(p1: Any?): Any {
        when (caseId) {
            0 -> {
                val (placeable, constraints) = (arg1 as u1.p0_2 to arg2 as r2.a_2)
                val panel = p1 as u1.o0_2
                // Half of the leftover space, so 100 available and 60 used gives 20. A negative
                // leftover is clamped to 0 on the next line.
                val extra = (r2.a_2.g(constraints.a) - placeable.j) / 2
                u1.o0_2.k(panel, placeable, 0, if (extra < 0) 0 else extra)
                return Unit
            }
            1 -> {
                val (label, item) = (arg1 as String to arg2 as Item)
                d2.w_2.c(p1 as d2.y_2, "$label, ${item.subtitle}")
                return Unit
            }
            2 -> {
                val (identity, label) = (arg1 as String to arg2 as String)
                d2.w_2.c(p1 as d2.y_2, "$identity $label")
                return Unit
            }
            3 -> {
                val (app, ctx) = (arg1 as NetModeApp to arg2 as MainActivity)
                val on = p1 as Boolean
                // The service is restarted only while the mode is active. Stop runs before start
                // so the running instance is replaced rather than doubled.
                ScreenContent.registerCallback(app, SettingsUpdateLambda(5, on))
                val mode = app.getModeRepository().current()
                if (mode.active) {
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
                val holder = arg1 as h0.c1_2
                val group = arg2 as v7.v_2
                holder.c.add(h0.z0_2(p1, group))
                return Unit
            }
            6 -> {
                val (ids, decorations) = (arg1 as Set<Any?> to arg2 as h0.c1_2)
                // Keys outside ids are ignored. A removed value is either a single v7.v_2 or an
                // r.g0_2 holding several, and each one goes to doomed.a.
                if (p1 in ids) {
                    val (pool, doomed) = with(decorations) { b to d }
                    val removedValue = pool.g(p1)
                    if (removedValue != null) {
                        if (removedValue is r.g0_2) {
                            // walk the occupied slots of the removed scatter set
                            val elements = removedValue.b
                            val metadata = removedValue.a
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
                                                doomed.a(elements[(groupIndex shl 3) + slot] as v7.v_2)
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
                            doomed.a(removedValue as v7.v_2)
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val (scope, after) = (arg1 as h0.q_2 to arg2 as r.g0_2?)
                // scope.y always runs first. after may be null, in which case it is skipped.
                scope.y(p1)
                after?.a(p1)
                return Unit
            }
            8 -> {
                val (job, cause) = (arg1 as h0.c2_2 to arg2 as Throwable?)
                // The update happens under job.c's lock. err becomes a suppressed exception of
                // cause only when both are present and err is not a cancellation. job.e is set to
                // cause even when cause is null.
                synchronized(job.c) {
                    val err = p1 as Throwable?
                    cause?.let { c -> if (err != null && err !is CancellationException) c.addSuppressed(err) }
                    job.e = cause
                    job.u.h(null, h0.y1.ShutDown)
                }
                return Unit
            }
            9 -> {
                val (observers, target) = (arg1 as u.q_2 to arg2 as u.o_2)
                observers.a.b(target)
                observers.b.setValue(true)
                return u.r_2(observers, target)
            }
            10 -> {
                val (handle, task) = (arg1 as u7.d_2 to arg2 as b.k)
                handle.k.removeCallbacks(task)
                return Unit
            }
            11 -> {
                val (owner, entry) = (arg1 as n2.h_2 to arg2 as x.g_2)
                owner.K(entry)
                return Unit
            }
            12 -> {
                val (drop, palette) = (arg1 as e1.i_2 to arg2 as e1.w_2)
                val holder = p1 as w1.f0_2
                holder.a()
                g1.d_2.i0(holder, drop, palette, 0f, null, 60)
                return Unit
            }
            13 -> {
                val (drop, palette) = (arg1 as e1.a0_2 to arg2 as e1.w_2)
                val holder = p1 as w1.f0_2
                holder.a()
                g1.d_2.i0(holder, drop.e, palette, 0f, null, 60)
                return Unit
            }
            14 -> {
                val (child, sentinel) = (arg1 as n1.b_2 to arg2 as Ref.BooleanRef)
                val node = p1 as v.i0_2
                val hit = node.D(child)
                // Once set, the flag stays true, so this returns true only until the first hit.
                if (sentinel.element || hit) sentinel.element = true
                return !sentinel.element
            }
            15 -> {
                val (child, sentinel) = (arg1 as q1.l_2 to arg2 as Ref.BooleanRef)
                val node = p1 as v.i0_2
                val hit = node.Z(child)
                if (sentinel.element || hit) sentinel.element = true
                return !sentinel.element
            }
            16 -> {
                val (owner, payload) = (arg1 as n2.h_2 to arg2 as x.f)
                owner.K(payload)
                return Unit
            }
            17 -> {
                val (owner, payload) = (arg1 as n2.h_2 to arg2 as w.f)
                (owner.j_2 as i0.e_2).j(payload)
                return Unit
            }
            18 -> {
                val (sink, drift) = (arg1 as w.o1_2 to arg2 as w.q1_2)
                val drag = p1 as w.s_2
                // drag.b flips the sign. The axis code is 1 for Horizontal and 2 otherwise.
                val signed = (if (drag.b) -1f else 1f)
                val span = drag.a
                val (align, setSign) = drift.d to signed
                sink.a(1, d1.b_2.f(
                    if (align == w.x0_2.Horizontal) d1.b_2.a(1, span)
                    else d1.b_2.a(2, span), setSign))
                return Unit
            }
            19 -> {
                val (session, commit) = (arg1 as w.z1 to (arg2 as (Any?) -> Any?))
                // The stored value is read and reset to 0 before commit, so each value is handed
                // on only once.
                val latest = with(session) { e.also { e = 0f } }
                commit.invoke(latest)
                return Unit
            }
            20 -> {
                val (shape, row) = ((arg1 as (Any?) -> Any?) to arg2 as TierRow)
                val scope = p1 as d2.y_2
                d2.w_2.c(scope, shape.invoke(row) as String)
                return Unit
            }
            21 -> {
                val (skin, mode) = (arg1 as DiagnosticsState to arg2 as Mode)
                val draw = p1 as g1.d_2
                val unit = draw.u(Dimens.dot) / 2f
                val stroke = draw.u(2f)
                // The background disc, whose radius is unit + stroke, is drawn first so the mode
                // mark sits inside a ring of width stroke.
                g1.d_2.x(draw, skin.background, unit + stroke, 0L, null, 124)
                val hue = StatusChips.rampFor(mode).color
                when (mode) {
                    Mode.Active -> g1.d_2.x(draw, hue, unit, 0L, null, 124)
                    Mode.Degraded -> {
                        val style = g1.g_2(stroke / 1.5f, 0f, 0, 0, null, 30)
                        // Insetting the radius by half a stroke keeps the outline inside the dot.
                        g1.d_2.x(draw, hue, unit - stroke / 2, 0L, style, 108)
                        // The centre is packed with x in the high 32 bits and y in the low 32
                        // bits. Subtracting unit gives the top-left corner of the arc's square.
                        val arcX = Float.fromBits((draw.M() shr 32).toInt()) - unit
                        val arcY = Float.fromBits((draw.M() and 0xffffffffL).toInt()) - unit
                        val diameter = unit * 2f
                        // A 180-degree sweep starting at 90 degrees fills one half of the dot.
                        g1.d_2.T(draw, hue, 90f, 180f, true,
                            (arcX.toRawBits().toLong() shl 32) or (arcY.toRawBits().toLong() and 0xffffffffL),
                            (diameter.toRawBits().toLong() shl 32) or (diameter.toRawBits().toLong() and 0xffffffffL),
                            null, 960)
                    }
                    Mode.Captive -> {
                        g1.d_2.x(draw, hue, unit - stroke / 2, 0L, g1.g_2(stroke, 0f, 0, 0, null, 30), 108)
                    }
                    Mode.Off -> {
                        // The dash pattern uses equal on and off lengths of one stroke width each.
                        val pattern = floatArrayOf(stroke, stroke)
                        val effect = e1.j(DashPathEffect(pattern, 0f))
                        g1.d_2.x(draw, hue, unit - stroke / 2, 0L, g1.g_2(stroke, 0f, 0, 0, effect, 14), 108)
                    }
                }
                return Unit
            }
            22 -> {
                val (skin, tag) = (arg1 as u1.p0_2 to arg2 as z.o0_2)
                val gate = p1 as u1.o0_2
                if (tag.y) {
                    u1.o0_2.n(gate, skin, gate.G(tag.w), gate.G(tag.x))
                } else {
                    u1.o0_2.k(gate, skin, gate.G(tag.w), gate.G(tag.x))
                }
                return Unit
            }
            else -> {
                val (skin, tag) = (arg1 as u1.p0_2 to arg2 as z.q0_2)
                val gate = p1 as u1.o0_2
                if (tag.A) {
                    u1.o0_2.n(gate, skin, gate.G(tag.w), gate.G(tag.x))
                } else {
                    u1.o0_2.k(gate, skin, gate.G(tag.w), gate.G(tag.x))
                }
                return Unit
            }
        }
    }
}
