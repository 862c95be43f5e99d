package b8

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF

import app.connectivity.LocalDefaultProvider
import app.drops.BranchLambda
import app.drops.DualActionLambda
import app.drops.JournalProRow
import app.drops.ProbeLine
import app.drops.ReasonLine
import app.drops.SiteRow
import app.drops.StatusLine
import app.lambda.LambdaDispatcher
import app.netmode.Settings2
import app.valtalio.ReportCodec
import app.status.CategoryRow
import app.status.TierPanelsKt
import common.Strings
import app.netmode.bell.BellAlert
import app.ui.BellRequest
import theme.NetModeColors

import d2.u_2
import d2.w_2

import e1.a0_2
import e1.b0_2
import e1.c0_2
import e1.q_2

import h0.c2_2
import h0.i2_2
import h0.q1_2
import h0.y1

import java.util.concurrent.CancellationException

import name.dortalio.netmode.service.BellKeeper
import name.dortalio.netmode.ui.ChecksActivity
import name.dortalio.netmode.ui.ProbesActivity

import r.g0_2

import u1.o0_2

import v.s_2
import v.t_2

import w1.z1
import androidx.compose.runtime.ControlledComposition
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.autofill.FillableData
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.semantics.contentDescription
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.descriptors.SerialDescriptor

/** Merged lambda bodies: [i] picks the body to run and [j] holds the value it captured. */
class c_2(@JvmField val i: Int, @JvmField val j: Any?) : (Any?) -> Any? {
    /**
     * Builds body 0, with target as the mutex that branch unlocks.
     */
    constructor(target: Mutex, owner: Any?) : this(0, target)

    /**
     * Each branch casts j and arg to the types that body expects, so pairing an index with the
     * wrong captured value throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? = when (i) {
            0 -> {
                (j as Mutex).unlock(null)
                Unit
            }
            1 -> {
                val line = j as ProbeLine
                val receiver = arg as SemanticsPropertyReceiver
                // Title, outcome and timing (when there is one) are joined with ". " into one string for the receiver.
                receiver.contentDescription = arrayOf(line.title, line.outcome, line.timing).filterNotNull().joinToString(". ")
                Unit
            }
            2 -> {
                val line = j as ReasonLine
                val receiver = arg as SemanticsPropertyReceiver
                // The spoken text (the text itself unless given) is what the receiver reads out.
                receiver.contentDescription = line.spoken
                Unit
            }
            3 -> {
                val line = j as StatusLine
                val receiver = arg as d2.y_2
                w_2.c(receiver, line.description)
                Unit
            }
            4 -> {
                val row = j as JournalProRow
                val receiver = arg as d2.y_2
                w_2.c(receiver, w6.l_2.e0(w6.k.M(arrayOf(row.title, row.value, row.detail)), ". ", null, null, null, 62))
                Unit
            }
            5 -> {
                val color = j as Color?
                val scope = arg as DrawScope
                // A null color draws nothing.
                if (color != null) {
                    scope.drawCircle(color)
                }
                Unit
            }
            6 -> {
                val row = j as SiteRow
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = arrayOf(Strings.concat(row.title, ": ", row.answer), row.detail).filterNotNull().joinToString(". ")
                Unit
            }
            7 -> {
                val receiver = j as SemanticsPropertyReceiver
                val value = arg as FillableData
                // Only a toggle value is applied. Anything else returns false, so the event is
                // reported as not handled.
                val toggle: Boolean? = value.booleanValue
                if (toggle != null) {
                    val state = if (toggle) ToggleableState.On else ToggleableState.Off
                    receiver.set(SemanticsProperties.ToggleableState, state)
                    true
                } else {
                    false
                }
            }
            8 -> {
                val context = j as Context
                // An arg of 0 opens ChecksActivity with "auto_run" set. Any other value opens
                // ProbesActivity.
                if (arg as Int == 0) {
                    context.startActivity(Intent(context, ChecksActivity::class.java).putExtra("auto_run", true))
                } else {
                    context.startActivity(Intent(context, ProbesActivity::class.java))
                }
                Unit
            }
            9 -> {
                val alert = j as BellAlert
                val settings = arg as Settings2
                // The returned copy, not settings, carries alert.
                settings.copy(bell = alert)
            }
            10 -> {
                val descriptor = j as SerialDescriptor
                val index = arg as Int
                // Gives a "name: value" label for the element at index.
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            11 -> {
                (j as ControlledComposition).recordReadOf(arg!!)
                Unit
            }
            12 -> {
                val recomposer = j as c2_2
                val cause = arg as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed")
                cancellation.initCause(cause)
                // The state and the job fields change under one lock, so readers never see a
                // half-finished shutdown.
                synchronized(recomposer.c) {
                    val job = recomposer.d
                    // With a live job, the state moves to ShuttingDown before the job is
                    // cancelled. With no job, the cancellation is stored and the state goes
                    // straight to ShutDown.
                    if (job != null) {
                        recomposer.u.h(null, y1.ShuttingDown)
                        job.a(cancellation)
                        recomposer.r_3 = null
                        job.g(BranchLambda(8, recomposer, cause))
                    } else {
                        recomposer.e = cancellation
                        recomposer.u.h(null, y1.ShutDown)
                    }
                }
                Unit
            }
            13 -> {
                val manager = j as i2_2
                val subscription = manager.f!!
                if (manager.f != subscription) {
                    q1_2.b("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                }
                // The first watched object is kept alone in c. A second one moves both into the
                // set in e and clears c, so c and e are never both non-null.
                val workingWatchSet = manager.e
                val workingSoleWatchedObject = manager.c
                if (workingWatchSet == null) {
                    if (workingSoleWatchedObject == null) {
                        manager.c = arg
                    } else {
                        r.n0_2.a
                        val watchSet = g0_2()
                        watchSet.a(workingSoleWatchedObject)
                        watchSet.a(arg)
                        manager.e = watchSet
                        manager.c = null
                    }
                } else {
                    if (workingSoleWatchedObject != null) {
                        q1_2.b("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                    }
                    workingWatchSet.a(arg)
                }
                Unit
            }
            14 -> {
                val resolver = j as j2.e_2
                val request = arg as j2.q_2
                // The request is resolved with its first field replaced by null and the rest kept.
                resolver.a(j2.q_2(null, request.b, request.c, request.d, request.e)).i
            }
            15 -> BellKeeper.applyPendingState(j as BellRequest, arg as Settings2)
            16 -> {
                val provider = j as LocalDefaultProvider
                provider.invoke()
            }
            17 -> {
                val callback = j as DualActionLambda
                val converter = u.f.b
                val animation = arg as u.b_2
                callback.invoke(animation.e.value, (converter.j as LambdaDispatcher).b(animation.f_2))
                Unit
            }
            18 -> {
                val border = j as v.u_2
                val c = arg as b1.c_2
                val width = border.z
                val result: a1.d_2
                // Drawing needs c.b() * z to be non-negative and a positive smaller side.
                // Otherwise the result at the end of this branch is used.
                if (c.b() * width >= 0.0f && d1.e_2.b(c.i.d()) > 0.0f) {
                    val requestedStroke: Float
                    if (r2.f.b(border.z, 0.0f)) {
                        requestedStroke = 1.0f
                    } else {
                        val widthDp = border.z
                        // The stroke is rounded up to whole units, e.g. 2.2 becomes 3.
                        requestedStroke = Math.ceil((c.b() * widthDp).toDouble()).toFloat()
                    }
                    val minDimension = d1.e_2.b(c.i.d())
                    val two = 2f
                    // The stroke is capped at half the smaller side, rounded up. A 10x6 box with a
                    // requested 5 gets min(5, 3) = 3.
                    val strokeWidth = Math.min(requestedStroke, Math.ceil((minDimension / two).toDouble()).toFloat())
                    val halfStroke = strokeWidth / two
                    // Two floats are packed as raw bits, x in the high 32 and y in the low 32. A
                    // halfStroke of 1.5 gives the offset (1.5, 1.5).
                    val topLeft = (halfStroke.toRawBits().toLong() shl 32) or (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    // The inner size is the full size minus one stroke per axis. For 100x40 with a
                    // stroke of 4 it is 96x36.
                    val innerWidth = Float.fromBits((c.i.d() shr 32).toInt()) - strokeWidth
                    val innerHeight = Float.fromBits((c.i.d() and 0xffffffffL).toInt()) - strokeWidth
                    val borderSize = (innerWidth.toRawBits().toLong() shl 32) or (innerHeight.toRawBits().toLong() and 0xffffffffL)
                    val doubleStroke = strokeWidth * two
                    // When two strokes exceed the smaller side, the shape is filled instead of
                    // stroked. A stroke of 3 in a side of 5 gives 6 > 5, so it fills.
                    val fillArea = doubleStroke > d1.e_2.b(c.i.d())
                    val outline = border.B.a(c.i.d(), c.i.layoutDirection, c)
                    if (outline is a0_2) {
                        val brush = border.A
                        val outlinePath = outline.e
                        if (fillArea) {
                            result = c.a(BranchLambda(13, outline, brush))
                        } else {
                            val config: Int
                            val tint: e1.m_2?
                            if (brush != null) {
                                // The tint uses brush.e at full alpha.
                                val opaqueColor = q_2.a(brush.e, 1.0f)
                                tint = e1.m_2(5, opaqueColor)
                                config = 1
                            } else {
                                tint = null
                                config = 0
                            }
                            val bounds = outlinePath.c()
                            val top = bounds.b_3
                            val left = bounds.a
                            // The cache, path and bitmap are created once and reused across draws.
                            if (border.y == null) {
                                border.y = v.q_2()
                            }
                            val cache = border.y!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = e1.l_2.a()
                                cache.d = borderPath
                            }
                            // The path is reset before reuse so shapes from earlier draws do not
                            // pile up.
                            borderPath.e()
                            val rectLeft = bounds.a
                            val rectBottom = bounds.d
                            val rectRight = bounds.c
                            val rectTop = bounds.b_3
                            // NaN bounds are reported before they reach RectF and addRect.
                            if (rectLeft.isNaN() || rectTop.isNaN() || rectRight.isNaN() || rectBottom.isNaN()) {
                                e1.l_2.b("Invalid rectangle, make sure no value is NaN")
                            }
                            if (borderPath.b == null) {
                                borderPath.b = RectF()
                            }
                            val rect = borderPath.b!!
                            rect.set(rectLeft, rectTop, rectRight, rectBottom)
                            val androidPath = borderPath.a
                            val pathRect = borderPath.b!!
                            androidPath.addRect(pathRect, Path.Direction.CCW)
                            borderPath.d(borderPath, outlinePath, 0)
                            val bitmapRef = kotlin.jvm.internal.u_2()
                            // The bitmap covers the bounds rounded up per axis, e.g. 0.5 to 10.2
                            // wide gives ceil(9.7) = 10. It is packed with width high and height
                            // low.
                            val bitmapWidth = Math.ceil((bounds.c - left).toDouble()).toFloat().toInt()
                            val bitmapSize = (Math.ceil((bounds.d - top).toDouble()).toFloat().toInt().toLong() and 0xffffffffL) or
                                (bitmapWidth.toLong() shl 32)
                            val bitmapCache = border.y!!
                            val cachedBitmap = bitmapCache.a
                            val cachedCanvas = bitmapCache.b
                            val cachedConfig = if (cachedBitmap != null) e1.y_2(cachedBitmap.a()) else null
                            val configMatches: Int
                            if (cachedConfig == null || cachedConfig.a != 0) {
                                val currentConfig = if (cachedBitmap != null) e1.y_2(cachedBitmap.a()) else null
                                configMatches = if (currentConfig == null || config != currentConfig.a) 0 else 1
                            } else {
                                configMatches = 1
                            }
                            // The cached bitmap is reused only when it is large enough and has a fitting config
                            val bitmap: e1.f
                            val bitmapCanvas: e1.b_2
                            // The cached bitmap is replaced when either side of the draw size
                            // exceeds it or when the config does not match.
                            if (cachedBitmap == null || cachedCanvas == null ||
                                Float.fromBits((c.i.d() shr 32).toInt()) > cachedBitmap.a.width ||
                                Float.fromBits((c.i.d() and 0xffffffffL).toInt()) > cachedBitmap.a.height ||
                                configMatches == 0
                            ) {
                                bitmap = e1.w_2.d((bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), config)
                                bitmapCache.a = bitmap
                                e1.c_2.a
                                bitmapCanvas = e1.b_2()
                                bitmapCanvas.a = Canvas(bitmap.a)
                                bitmapCache.b = bitmapCanvas
                            } else {
                                bitmap = cachedBitmap
                                bitmapCanvas = cachedCanvas
                            }
                            var drawScope = bitmapCache.c
                            if (drawScope == null) {
                                drawScope = g1.b_2()
                                bitmapCache.c = drawScope
                            }
                            val drawContext = drawScope.j
                            val drawParams = drawScope.i
                            val bitmapSizeF = o5.f.L(bitmapSize)
                            val scope: g1.d_2 = drawScope
                            val layoutDirection = c.i.layoutDirection
                            // The draw parameters are redirected to the bitmap canvas and restored
                            // afterwards. Leaving them redirected would send later drawing into
                            // the bitmap.
                            val oldDensity = drawParams.a
                            val oldLayoutDirection = drawParams.b
                            val oldCanvas = drawParams.c
                            val oldSize = drawParams.d
                            drawParams.a = c
                            drawParams.b = layoutDirection
                            drawParams.c = bitmapCanvas
                            drawParams.d = bitmapSizeF
                            bitmapCanvas.f()
                            // This is drawn across the whole bitmap first, because a reused bitmap
                            // still holds earlier content.
                            g1.d_2.R(scope, q_2.b, 0L, bitmapSizeF, 58)
                            // Shifts the bounds origin to the bitmap's (0, 0). The finally block
                            // undoes this even if drawing throws.
                            val dx = -left
                            val dy = -top
                            (drawContext.b as a1.d_2).m(dx, dy)
                            try {
                                // The outline is stroked at twice the stroke width. borderPath is
                                // then drawn scaled by (w + 1) / w about the pivot, e.g. 101/100 =
                                // 1.01 for a width of 100.
                                g1.d_2.i0(scope, outline.e, brush, 0.0f, g1.g_2(doubleStroke, 0.0f, 0, 0, null, 30), 52)
                                val scopeWidth = Float.fromBits((scope.d() shr 32).toInt())
                                val one = 1f
                                val scaleX = (scopeWidth + one) / Float.fromBits((scope.d() shr 32).toInt())
                                val scaleY = (Float.fromBits((scope.d() and 0xffffffffL).toInt()) + one) /
                                    Float.fromBits((scope.d() and 0xffffffffL).toInt())
                                val pivot = scope.M()
                                val savedSize = drawContext.z()
                                // Paired with the restore in the finally block, so the scale never
                                // leaks into later drawing.
                                drawContext.r().f()
                                try {
                                    (drawContext.b as a1.d_2).k(scaleX, scaleY, pivot)
                                    g1.d_2.i0(scope, borderPath, brush, 0.0f, null, 28)
                                } finally {
                                    drawContext.r().e()
                                    drawContext.P(savedSize)
                                }
                            } finally {
                                (drawContext.b as a1.d_2).m(-dx, -dy)
                            }
                            bitmapCanvas.e()
                            drawParams.a = oldDensity
                            drawParams.b = oldLayoutDirection
                            drawParams.c = oldCanvas
                            drawParams.d = oldSize
                            // The bitmap is prepared before being handed to the draw result that
                            // shows it at bounds with the tint.
                            bitmap.a.prepareToDraw()
                            bitmapRef.i = bitmap
                            result = c.a(t_2(bounds, bitmapRef, bitmapSize, tint, 0))
                        }
                    } else if (outline is c0_2) {
                        val brush = border.A
                        val roundRect = outline.e
                        // When this check holds, the shape is drawn directly from its corner
                        // radius. Otherwise it goes through a path.
                        if (f5.e0_2.a0(roundRect)) {
                            val cornerRadius = roundRect.e
                            val stroke = g1.g_2(strokeWidth, 0.0f, 0, 0, null, 30)
                            result = c.a(s_2(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, borderSize, stroke))
                        } else {
                            if (border.y == null) {
                                border.y = v.q_2()
                            }
                            val cache = border.y!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = e1.l_2.a()
                                cache.d = borderPath
                            }
                            borderPath.e()
                            e1.i_2.b(borderPath, roundRect)
                            // Without a fill, an inner shape inset by strokeWidth is combined with
                            // the outer path. Its corners come from v.o_2.j applied to the outer
                            // corners.
                            if (!fillArea) {
                                val innerPath = e1.l_2.a()
                                val innerRight = roundRect.b() - strokeWidth
                                val innerBottom = roundRect.a() - strokeWidth
                                val firstCorner = v.o_2.j(roundRect.e, strokeWidth)
                                val secondCorner = v.o_2.j(roundRect.f_2, strokeWidth)
                                val thirdCorner = v.o_2.j(roundRect.h, strokeWidth)
                                val fourthCorner = v.o_2.j(roundRect.g, strokeWidth)
                                // d1.d_2 takes the corner from roundRect.g before the one from
                                // roundRect.h.
                                e1.i_2.b(
                                    innerPath,
                                    d1.d_2(strokeWidth, strokeWidth, innerRight, innerBottom, firstCorner, secondCorner, fourthCorner, thirdCorner)
                                )
                                borderPath.d(borderPath, innerPath, 0)
                            }
                            result = c.a(BranchLambda(12, borderPath, brush))
                        }
                    } else {
                        if (outline !is b0_2) {
                            // Any other outline type throws.
                            throw c4.r_2()
                        }
                        val brush = border.A
                        // The stroke is inset by half its width so it stays inside the bounds. At
                        // 100x40 with a stroke of 4 the offset is (2, 2) and the size 96x36.
                        val offset = if (fillArea) 0L else topLeft
                        val size = if (fillArea) c.i.d() else borderSize
                        val style: g1.c_2 = if (fillArea) g1.f.b else g1.g_2(strokeWidth, 0.0f, 0, 0, null, 30)
                        result = c.a(v.r_2(brush, offset, size, style))
                    }
                } else {
                    result = c.a(LambdaDispatcher(11))
                }
                result
            }
            19 -> {
                val scroll = j as v.a1_2
                val delta = arg as Float
                val position = scroll.a
                // The fraction left over from the last call is added in, and the target is clamped
                // to [0, e.g()].
                val target = position.g() + delta + scroll.f
                val clamped = a.a_2.P(target, 0.0f, scroll.e.g().toFloat())
                val unclamped = if (target == clamped) 1 else 0
                val consumed = clamped - position.g()
                // Position moves only by whole units. The remainder is kept in f. For position 10,
                // delta 2.4 and f 0.3, the target is 12.7, the position becomes 13 and f becomes
                // -0.3.
                val rounded = Math.round(consumed)
                position.h(position.g() + rounded)
                scroll.f = consumed - rounded
                // Returns the clamped amount at an edge and the full delta otherwise.
                if (unclamped == 0) consumed else delta
            }
            20 -> {
                val observer = j as v0.s_2
                // The values map is created once and registered for owner before the first record
                // is made, all under observer.g.
                synchronized(observer.g) {
                    val scope = observer.i!!
                    val owner = scope.b!!
                    val token = scope.d
                    var values = scope.c
                    if (values == null) {
                        values = r.a0_2()
                        scope.c = values
                        scope.f.l(owner, values)
                    }
                    scope.b(arg, token, owner, values)
                }
                Unit
            }
            21 -> {
                val keys = j as Set<*>
                val text = arg as String
                // The text is parsed by ReportCodec before it is combined with keys.
                w6.l_2.W(keys, ReportCodec.parse(text))
            }
            22 -> {
                val state = j as w.q1_2
                val offset = arg as d1.b_2
                val converted = state.c(state.k_2, offset.a, state.j)
                d1.b_2(converted)
            }
            // A collection that contains itself prints a placeholder instead of recursing forever
            // in toString.
            23 -> if (arg === (j as AbstractCollection<*>)) "(this Collection)" else arg.toString()
            24 -> {
                val map = j as AbstractMap<*, *>
                val entry = arg as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // The same guard applies to keys and values that are the map itself.
                val keyBuilder = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                keyBuilder.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            25 -> {
                val colors = j as NetModeColors
                val scope = arg as g1.d_2
                // The stroke is 14% of the smaller side, and arcs are inset by half of it. For
                // 100x100 the stroke is 14, the inset 7 and the arc 86x86.
                val strokeWidth = d1.e_2.b(scope.d()) * 0.14f
                val halfStroke = strokeWidth / 2.0f
                val arcWidth = Float.fromBits((scope.d() shr 32).toInt()) - strokeWidth
                val arcHeight = Float.fromBits((scope.d() and 0xffffffffL).toInt()) - strokeWidth
                val arcSize = (arcWidth.toRawBits().toLong() shl 32) or (arcHeight.toRawBits().toLong() and 0xffffffffL)
                // Each arc uses 68 of its 90 degrees, leaving 11 at each end. Index 0 runs from
                // -79 to -11.
                TierPanelsKt.arcColors.forEachIndexed { index, color ->
                    val colorValue = (color as q_2).a
                    val highBits = halfStroke.toRawBits().toLong()
                    g1.d_2.T(
                        scope, colorValue, index * 90.0f + -90.0f + 11.0f, 68.0f, false,
                        (halfStroke.toRawBits().toLong() and 0xffffffffL) or (highBits shl 32),
                        arcSize,
                        g1.g_2(strokeWidth, 0.0f, 1, 0, null, 26), 832
                    )
                }
                // The centre dot has a radius of 10% of the smaller side.
                g1.d_2.x(scope, colors.centerColor, d1.e_2.b(scope.d()) * 0.1f, 0L, null, 124)
                Unit
            }
            26 -> {
                val row = j as CategoryRow
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = row.title + ": " + row.answer
                Unit
            }
            27 -> {
                val action = j as () -> Any?
                // The Boolean is only cast, and its value is ignored.
                arg as Boolean
                action.invoke()
                Unit
            }
            28 -> {
                val nodes = j as i0.e_2
                arg as o0_2?
                val content = nodes.i
                val size = nodes.k
                // Calls b() on the first k entries, whatever arg is.
                for (index in 0 until size) {
                    (content[index] as u1.j0_2).b()
                }
                Unit
            }
            else -> {
                val node = j as z.z0_2
                val other = arg as z1
                // Copies x from other into w and returns false.
                node.w = (other as z.z0_2).x
                false
            }
        }
}
