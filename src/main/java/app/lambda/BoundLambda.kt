/*
 * Bundles many unrelated one-argument lambda bodies into one class. kind picks the body in a
 * single when, captured holds the state that body closes over, and the call's argument carries the
 * rest. Neither field changes after construction, so an instance always runs the same body. Kinds
 * the when does not list, including negative ones, all reach the final branch. Most branches
 * return Unit, while the drawing, transform and formatting branches return the value they build.
 */
package app.lambda

import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.Canvas
import android.graphics.RectF

import app.connectivity.LocalDefaultProvider
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.animation.core.AnimationScope
import app.drops.JournalProRow
import app.drops.ProbeLine
import app.drops.ReasonLine
import app.drops.SiteRow
import app.drops.StatusLine
import androidx.compose.animation.core.AnimationVector1D
import app.netmode.AppSettings
import app.valtalio.ReportCodec
import app.status.CategoryRow
import app.status.tierColors
import app.text.Strings
import app.netmode.bell.BellAlert
import app.ui.BellRequest
import theme.NetModeColors

import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.ScrollState

import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap

import androidx.compose.runtime.Recomposer
import compose.InsetsNode
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import compose.ObservedReads
import ui.motion.ScrollController
import androidx.collection.MutableObjectIntMap
import compose.SnapshotReads
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult

import java.util.concurrent.CancellationException

import name.dortalio.netmode.service.BellKeeper
import name.dortalio.netmode.ui.ChecksActivity
import name.dortalio.netmode.ui.ProbesActivity

import androidx.collection.MutableScatterSet

import androidx.compose.ui.layout.Placeable

import compose.BorderCache
import compose.BorderState

import androidx.compose.ui.node.TraversableNode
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

/** Lambda bodies chosen by [kind]; [captured] holds the value the body uses. */
class BoundLambda(@JvmField val kind: Int, @JvmField val captured: Any?) : (Any?) -> Any? {
    /**
     * Builds body 0, with target as the mutex that branch unlocks.
     */
    constructor(target: Mutex, owner: Any?) : this(0, target)

    /**
     * Each branch casts captured and arg to the types that body expects, so pairing an index with the
     * wrong captured value throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
            // Unlocks the captured mutex without an owner token, so no owner check is made.
            // Unlocking a mutex that is not held throws IllegalStateException.
            0 -> {
                (captured as Mutex).unlock(null)
                Unit
            }
            1 -> {
                // Null parts are dropped before joining. With title 'DNS', outcome 'ok' and no
                // timing, the text is 'DNS. ok', with no trailing separator.
                val line = captured as ProbeLine
                val receiver = arg as SemanticsPropertyReceiver
                // Title, outcome and timing (when there is one) are joined with ". " into one string for the receiver.
                receiver.contentDescription = arrayOf(line.title, line.outcome, line.timing).filterNotNull().joinToString(". ")
                Unit
            }
            2 -> {
                val line = captured as ReasonLine
                val receiver = arg as SemanticsPropertyReceiver
                // The spoken text (the text itself unless given) is what the receiver reads out.
                receiver.contentDescription = line.spoken
                Unit
            }
            3 -> {
                // The status line's own description becomes the whole accessibility text, with
                // nothing joined to it.
                val line = captured as StatusLine
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = line.description
                Unit
            }
            4 -> {
                val row = captured as JournalProRow
                val receiver = arg as SemanticsPropertyReceiver
                // Same joining as the probe branch. Null parts vanish, so a row with a title and
                // detail but no value reads 'title. detail'.
                receiver.contentDescription = arrayOf(row.title, row.value, row.detail).filterNotNull().joinToString(". ")
                Unit
            }
            5 -> {
                // The cast is nullable, so a null captured value passes and reaches the check
                // below instead of throwing.
                val color = captured as Color?
                val scope = arg as DrawScope
                // A null color draws nothing.
                if (color != null) {
                    // Given only a colour, drawCircle uses its defaults: it is centred in the
                    // scope with a radius of half the smaller side, e.g. 15 for a 40x30 area.
                    scope.drawCircle(color)
                }
                Unit
            }
            6 -> {
                val row = captured as SiteRow
                val receiver = arg as SemanticsPropertyReceiver
                // The first part is built by Strings.concat from the title, ': ' and the answer. A
                // null detail is filtered out, so no trailing '. ' is added.
                receiver.contentDescription = arrayOf(Strings.concat(row.title, ": ", row.answer), row.detail).filterNotNull().joinToString(". ")
                Unit
            }
            7 -> {
                // The roles are reversed from the description branches: here captured is the
                // semantics receiver and arg is the autofill data.
                val receiver = captured as SemanticsPropertyReceiver
                val value = arg as FillableData
                // Only a toggle value is applied. Anything else returns false, so the event is
                // reported as not handled.
                val toggle: Boolean? = value.booleanValue
                if (toggle != null) {
                    val state = if (toggle) ToggleableState.On else ToggleableState.Off
                    // Only On or Off is ever set here, and Indeterminate is never produced from a
                    // boolean.
                    receiver.set(SemanticsProperties.ToggleableState, state)
                    true
                } else {
                    false
                }
            }
            8 -> {
                val context = captured as Context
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
                // Same transform as SetBellAlert. A null or non-AppSettings arg throws at the cast
                // on the next line.
                val alert = captured as BellAlert
                val settings = arg as AppSettings
                // The returned copy, not settings, carries alert.
                settings.copy(bell = alert)
            }
            10 -> {
                val descriptor = captured as SerialDescriptor
                // index must lie in 0 until the descriptor's elementsCount. An element named
                // 'port' whose descriptor has serialName 'kotlin.Int' gives 'port: kotlin.Int'.
                val index = arg as Int
                // Gives a "name: value" label for the element at index.
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            11 -> {
                (captured as ControlledComposition).recordReadOf(arg!!)
                Unit
            }
            12 -> {
                val recomposer = captured as Recomposer
                // The cast allows null, so a completion with no cause reaches cancel() as well.
                val cause = arg as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed")
                cancellation.initCause(cause)
                // The recomposer's state and jobs are its own: cancel() moves it to ShuttingDown,
                // cancels its runner job and ends in ShutDown, as the effect job's end calls for.
                recomposer.cancel()
                Unit
            }
            13 -> {
                val manager = captured as SnapshotReads
                // A subscription must already be set. If it is null, the !! throws before any
                // object is recorded.
                val subscription = manager.subscription!!
                if (manager.subscription != subscription) {
                    error("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                }
                // The first watched object is kept alone in soleWatched. A second one moves both into the
                // set in watchSet and clears soleWatched, so soleWatched and watchSet are never both non-null.
                val workingWatchSet = manager.watchSet
                val workingSoleWatchedObject = manager.soleWatched
                if (workingWatchSet == null) {
                    if (workingSoleWatchedObject == null) {
                        // First watched object: it is kept alone, so watching a single object
                        // allocates no set.
                        manager.soleWatched = arg
                    } else {
                        // Watching the same object twice still builds the set, but the set then
                        // holds one entry. For example, A then A gives a set of size one and a
                        // null soleWatched.
                        val watchSet = MutableScatterSet<Any?>()
                        watchSet.add(workingSoleWatchedObject)
                        watchSet.add(arg)
                        manager.watchSet = watchSet
                        manager.soleWatched = null
                    }
                } else {
                    if (workingSoleWatchedObject != null) {
                        error("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                    }
                    // From here on arg only joins the set, and a repeated object leaves the set
                    // unchanged.
                    workingWatchSet.add(arg)
                }
                Unit
            }
            14 -> {
                val resolver = captured as FontFamily.Resolver
                val request = arg as TextStyle
                // The request is resolved with its font family replaced by null and the rest kept.
                resolver.resolve(null, request.fontWeight ?: FontWeight.Normal, request.fontStyle ?: FontStyle.Normal, request.fontSynthesis ?: FontSynthesis.All).value
            }
            // Hands the whole transform to BellKeeper and returns its result unchanged.
            15 -> BellKeeper.applyBellRequest(captured as BellRequest, arg as AppSettings)
            16 -> {
                val provider = captured as LocalDefaultProvider
                // arg is ignored. The provider is invoked with no argument, and its result is the
                // branch's value.
                provider.invoke()
            }
            17 -> {
                // These casts check only the raw types, so a callback or animation with other type
                // arguments fails later, at the call below.
                val callback = captured as (Float, Float) -> Unit
                val converter = Float.VectorConverter
                val animation = arg as AnimationScope<Float, AnimationVector1D>
                // The velocity vector has one dimension and is converted back to a Float, so the
                // callback gets two plain floats, e.g. value 0.4 and velocity 2.0.
                callback.invoke(animation.value, converter.convertFromVector(animation.velocityVector))
                Unit
            }
            18 -> {
                val border = captured as BorderState
                val cacheScope = arg as CacheDrawScope
                // width is multiplied by density below, so it is taken in dp and the stroke values
                // derived from it are in pixels.
                val width = border.width
                val result: DrawResult
                // Drawing needs cacheScope.density * width to be non-negative and a positive smaller side.
                // Otherwise the result at the end of this branch is used.
                if (cacheScope.density * width >= 0.0f && cacheScope.size.minDimension > 0.0f) {
                    val requestedStroke: Float
                    if (compose.PackedDp.equals(border.width, 0.0f)) {
                        // A zero width still gets a stroke of exactly 1, so the border stays
                        // visible as a hairline rather than vanishing.
                        requestedStroke = 1.0f
                    } else {
                        val widthDp = border.width
                        // The stroke is rounded up to whole units, e.g. 2.2 becomes 3.
                        requestedStroke = Math.ceil((cacheScope.density * widthDp).toDouble()).toFloat()
                    }
                    val minDimension = cacheScope.size.minDimension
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
                    val innerWidth = cacheScope.size.width - strokeWidth
                    val innerHeight = cacheScope.size.height - strokeWidth
                    val borderSize = (innerWidth.toRawBits().toLong() shl 32) or (innerHeight.toRawBits().toLong() and 0xffffffffL)
                    val doubleStroke = strokeWidth * two
                    // When two strokes exceed the smaller side, the shape is filled instead of
                    // stroked. A stroke of 3 in a side of 5 gives 6 > 5, so it fills.
                    val fillArea = doubleStroke > cacheScope.size.minDimension
                    // The outline is created on each run of this cache block from the current
                    // size, layout direction and density, so a size change yields a new outline.
                    val outline = border.shape.createOutline(cacheScope.size, cacheScope.layoutDirection, cacheScope)
                    if (outline is Outline.Generic) {
                        val brush = border.brush
                        val outlinePath = outline.path
                        // When filling, the whole outline path is painted over the content, and no
                        // bitmap or cached path is needed.
                        if (fillArea) {
                            result = cacheScope.onDrawWithContent { drawContent(); drawPath(outline.path, brush) }
                        } else {
                            val config: ImageBitmapConfig
                            val tint: ColorFilter?
                            if (brush is SolidColor) {
                                // The tint uses brush.value at full alpha.
                                val opaqueColor = brush.value.copy(alpha = 1.0f)
                                tint = ColorFilter.tint(opaqueColor)
                                // A solid colour needs only coverage, so an alpha-only bitmap is
                                // enough and the tint supplies the colour when it is drawn. Any
                                // other brush keeps full colour in an Argb8888 bitmap.
                                config = ImageBitmapConfig.Alpha8
                            } else {
                                tint = null
                                config = ImageBitmapConfig.Argb8888
                            }
                            // Everything below is laid out relative to the outline's bounds, whose
                            // top-left is later moved to the bitmap's origin.
                            val bounds = outlinePath.getBounds()
                            val top = bounds.top
                            val left = bounds.left
                            // The cache, path and bitmap are created once and reused across draws.
                            if (border.cache == null) {
                                border.cache = BorderCache()
                            }
                            val cache = border.cache!!
                            var borderPath = cache.path
                            if (borderPath == null) {
                                borderPath = Path()
                                cache.path = borderPath
                            }
                            // The path is reset before reuse so shapes from earlier draws do not
                            // pile up.
                            borderPath.reset()
                            val rectLeft = bounds.left
                            val rectBottom = bounds.bottom
                            val rectRight = bounds.right
                            val rectTop = bounds.top
                            // NaN bounds are reported before they reach RectF and addRect.
                            if (rectLeft.isNaN() || rectTop.isNaN() || rectRight.isNaN() || rectBottom.isNaN()) {
                                error("Invalid rectangle, make sure no value is NaN")
                            }
                            if (cache.rect == null) {
                                cache.rect = RectF()
                            }
                            val rect = cache.rect!!
                            // The RectF is cached too and only its coordinates are set, so no
                            // rectangle is allocated per draw.
                            rect.set(rectLeft, rectTop, rectRight, rectBottom)
                            val androidPath = borderPath.asAndroidPath()
                            val pathRect = cache.rect!!
                            androidPath.addRect(pathRect, android.graphics.Path.Direction.CCW)
                            // After this step borderPath holds the bounds rectangle minus the
                            // outline: the area inside the bounds but outside the shape.
                            borderPath.op(borderPath, outlinePath, PathOperation.Difference)
                            val bitmapRef = kotlin.jvm.internal.Ref.ObjectRef<ImageBitmap>()
                            // The bitmap covers the bounds rounded up per axis, e.g. 0.5 to 10.2
                            // wide gives ceil(9.7) = 10. It is packed with width high and height
                            // low.
                            val bitmapWidth = Math.ceil((bounds.right - left).toDouble()).toFloat().toInt()
                            val bitmapSize = (Math.ceil((bounds.bottom - top).toDouble()).toFloat().toInt().toLong() and 0xffffffffL) or
                                (bitmapWidth.toLong() shl 32)
                            val bitmapCache = border.cache!!
                            val cachedBitmap = bitmapCache.bitmap
                            val cachedCanvas = bitmapCache.canvas
                            val cachedConfig = if (cachedBitmap != null) cachedBitmap.config else null
                            // A cached Argb8888 bitmap matches either requested config, while a
                            // cached Alpha8 one matches only an Alpha8 request. So going from a
                            // gradient to a solid brush reuses the bitmap, and the reverse
                            // allocates a new one.
                            val configMatches: Int
                            if (cachedConfig == null || cachedConfig != ImageBitmapConfig.Argb8888) {
                                val currentConfig = if (cachedBitmap != null) cachedBitmap.config else null
                                configMatches = if (currentConfig == null || config != currentConfig) 0 else 1
                            } else {
                                configMatches = 1
                            }
                            // The cached bitmap is reused only when it is large enough and has a fitting config
                            val bitmap: ImageBitmap
                            val bitmapCanvas: androidx.compose.ui.graphics.Canvas
                            // The cached bitmap is replaced when either side of the draw size
                            // exceeds it or when the config does not match.
                            if (cachedBitmap == null || cachedCanvas == null ||
                                cacheScope.size.width > cachedBitmap.width ||
                                cacheScope.size.height > cachedBitmap.height ||
                                configMatches == 0
                            ) {
                                // A new bitmap is sized to the rounded-up bounds, and it is stored
                                // with its canvas so the next draw can reuse both.
                                bitmap = ImageBitmap((bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), config)
                                bitmapCache.bitmap = bitmap
                                bitmapCanvas = Canvas(bitmap)
                                bitmapCache.canvas = bitmapCanvas
                            } else {
                                bitmap = cachedBitmap
                                bitmapCanvas = cachedCanvas
                            }
                            // The CanvasDrawScope is cached as well, so repeated draws reuse one
                            // scope.
                            var drawScope = bitmapCache.drawScope
                            if (drawScope == null) {
                                drawScope = CanvasDrawScope()
                                bitmapCache.drawScope = drawScope
                            }
                            val drawContext = drawScope.drawContext
                            // The scope draws into an area the size of the bitmap, not the layout
                            // size of the cache scope.
                            val bitmapSizeF = Size((bitmapSize shr 32).toFloat(), (bitmapSize and 0xffffffffL).toFloat())
                            val scope: DrawScope = drawScope
                            val layoutDirection = cacheScope.layoutDirection
                            // The draw parameters are redirected to the bitmap canvas and restored
                            // afterwards. Leaving them redirected would send later drawing into
                            // the bitmap.
                            drawScope.draw(cacheScope, layoutDirection, bitmapCanvas, bitmapSizeF) {
                            // This is drawn across the whole bitmap first, because a reused bitmap
                            // still holds earlier content.
                            scope.drawRect(Color.Black, Offset.Zero, bitmapSizeF, blendMode = BlendMode.Clear)
                            // Shifts the bounds origin to the bitmap's (0, 0). The finally block
                            // undoes this even if drawing throws.
                            val dx = -left
                            val dy = -top
                            drawContext.transform.translate(dx, dy)
                            try {
                                // The outline is stroked at twice the stroke width. borderPath is
                                // then drawn scaled by (w + 1) / w about the pivot, e.g. 101/100 =
                                // 1.01 for a width of 100.
                                scope.drawPath(outline.path, brush, style = Stroke(doubleStroke))
                                val scopeWidth = scope.size.width
                                val one = 1f
                                val scaleX = (scopeWidth + one) / scope.size.width
                                val scaleY = (scope.size.height + one) /
                                    scope.size.height
                                val pivot = scope.center
                                // drawContext.size is not part of the canvas save stack, so it is
                                // saved here and put back explicitly after the restore.
                                val savedSize = drawContext.size
                                // Paired with the restore in the finally block, so the scale never
                                // leaks into later drawing.
                                drawContext.canvas.save()
                                try {
                                    drawContext.transform.scale(scaleX, scaleY, pivot)
                                    // The double-width stroke straddles the outline. Clearing the
                                    // slightly enlarged rectangle-minus-outline erases its outer
                                    // half and leaves a band strokeWidth wide inside the shape.
                                    scope.drawPath(borderPath, brush, blendMode = BlendMode.Clear)
                                } finally {
                                    drawContext.canvas.restore()
                                    drawContext.size = savedSize
                                }
                            } finally {
                                // The translate was applied before save, so restore does not undo
                                // it and this reverse translate is needed.
                                drawContext.transform.translate(-dx, -dy)
                            }
                            }
                            // The bitmap is prepared before being handed to the draw result that
                            // shows it at bounds with the tint.
                            bitmap.prepareToDraw()
                            bitmapRef.element = bitmap
                            result = cacheScope.onDrawWithContent {
                                drawContent()
                                translate(bounds.left, bounds.top) {
                                    // srcSize limits the copy to the rounded bounds size, so a
                                    // larger reused bitmap shows only its top-left part. The low
                                    // 32 bits of bitmapSize give the height.
                                    drawImage(bitmapRef.element, srcSize = IntSize((bitmapSize shr 32).toInt(), bitmapSize.toInt()), colorFilter = tint)
                                }
                            }
                        }
                    } else if (outline is Outline.Rounded) {
                        val brush = border.brush
                        val roundRect = outline.roundRect
                        // When this check holds, the shape is drawn directly from its corner
                        // radius. Otherwise it goes through a path.
                        if (roundRect.isSimple) {
                            // isSimple means all four corners share the top-left radius, so one
                            // drawRoundRect with that radius draws every corner.
                            val cornerRadius = roundRect.topLeftCornerRadius
                            val stroke = Stroke(strokeWidth)
                            result = cacheScope.onDrawWithContent {
                                drawContent()
                                if (fillArea) {
                                    drawRoundRect(brush, cornerRadius = cornerRadius)
                                } else {
                                    // The stroke is centred on a rectangle inset by half its
                                    // width, so the corner radius shrinks by that half: a radius
                                    // of 8 with a stroke of 4 becomes 6.
                                    val inner = CornerRadius(cornerRadius.x - halfStroke, cornerRadius.y - halfStroke)
                                    drawRoundRect(brush, Offset(topLeft), Size(borderSize), inner, style = stroke)
                                }
                            }
                        } else {
                            if (border.cache == null) {
                                border.cache = BorderCache()
                            }
                            val cache = border.cache!!
                            var borderPath = cache.path
                            if (borderPath == null) {
                                borderPath = Path()
                                cache.path = borderPath
                            }
                            borderPath.reset()
                            // The full rounded rectangle forms the outer edge. When not filling,
                            // the inner one is cut out below, leaving a ring strokeWidth wide.
                            borderPath.addRoundRect(roundRect)
                            // Without a fill, an inner shape inset by strokeWidth is combined with
                            // the outer path. Its corners come from compose.Foundation.shrink applied to the outer
                            // corners.
                            if (!fillArea) {
                                val innerPath = Path()
                                // The inner rectangle spans from strokeWidth to the size minus
                                // strokeWidth on each axis. For 100x40 with a stroke of 4 that is
                                // 4..96 by 4..36.
                                val innerRight = roundRect.width - strokeWidth
                                val innerBottom = roundRect.height - strokeWidth
                                val firstCorner = compose.Foundation.shrink(roundRect.topLeftCornerRadius, strokeWidth)
                                val secondCorner = compose.Foundation.shrink(roundRect.topRightCornerRadius, strokeWidth)
                                val thirdCorner = compose.Foundation.shrink(roundRect.bottomLeftCornerRadius, strokeWidth)
                                val fourthCorner = compose.Foundation.shrink(roundRect.bottomRightCornerRadius, strokeWidth)
                                // RoundRect takes the corner from roundRect.bottomRightCornerRadius before the one from
                                // roundRect.bottomLeftCornerRadius.
                                innerPath.addRoundRect(
                                    RoundRect(strokeWidth, strokeWidth, innerRight, innerBottom, firstCorner, secondCorner, fourthCorner, thirdCorner)
                                )
                                borderPath.op(borderPath, innerPath, PathOperation.Difference)
                            }
                            // The path comes from the cache, so each run rebuilds it after reset
                            // instead of allocating a new one.
                            result = cacheScope.onDrawWithContent { drawContent(); drawPath(borderPath, brush) }
                        }
                    } else {
                        if (outline !is Outline.Rectangle) {
                            // Any other outline type throws.
                            throw NoWhenBranchMatchedException()
                        }
                        val brush = border.brush
                        // The stroke is inset by half its width so it stays inside the bounds. At
                        // 100x40 with a stroke of 4 the offset is (2, 2) and the size 96x36.
                        val offset = if (fillArea) 0L else topLeft
                        val size = if (fillArea) cacheScope.size else Size(borderSize)
                        // When two strokes would overlap, the rectangle is filled at full size
                        // from the origin instead.
                        val style: DrawStyle = if (fillArea) Fill else Stroke(strokeWidth)
                        result = cacheScope.onDrawWithContent { drawContent(); drawRect(brush, Offset(offset), size, style = style) }
                    }
                } else {
                    // Only the content is drawn, with no border, when the scaled width is negative
                    // or the area has no size.
                    result = cacheScope.onDrawWithContent { drawContent() }
                }
                result
            }
            19 -> {
                val scroll = captured as ScrollState
                // arg must be a Float. Whatever dispatchRawDelta reports is returned as the branch
                // value.
                val delta = arg as Float
                // The fraction left over from the last call is added in, and the target is clamped
                // to [0, maxValue]. Position moves only by whole units, the remainder kept for the
                // next call; the scroll state does this itself in dispatchRawDelta.
                // Returns the clamped amount at an edge and the full delta otherwise.
                scroll.dispatchRawDelta(delta)
            }
            20 -> {
                val observer = captured as ObservedReads
                // The values map is created once and registered for owner before the first record
                // is made, all under observer.lock.
                synchronized(observer.lock) {
                    // Both the current scope and its owner must be set. Either !! throws inside
                    // the block, and synchronized still releases the lock.
                    val scope = observer.current!!
                    val owner = scope.scope!!
                    val token = scope.token
                    var values = scope.reads
                    if (values == null) {
                        values = MutableObjectIntMap<Any>()
                        scope.reads = values
                        scope.scopeToValues.set(owner, values)
                    }
                    // The token, owner and value map are all read under the same lock, so the read
                    // is recorded against one consistent state.
                    scope.recordRead(arg!!, token, owner, values)
                }
                Unit
            }
            21 -> {
                val keys = captured as Set<*>
                // arg must be a String. plus builds a new set and leaves the captured keys as they
                // were.
                val text = arg as String
                // The text is parsed by ReportCodec before it is combined with keys.
                keys.plus(ReportCodec.parseReport(text))
            }
            22 -> {
                val state = captured as ScrollController
                val offset = arg as Offset
                // The offset goes in as its packed long, and the returned long is unpacked into a
                // new Offset. Scope and source are the ones last stored on the controller.
                val converted = state.performScroll(state.latestScope, offset.packedValue, state.latestSource)
                Offset(converted)
            }
            // A collection that contains itself prints a placeholder instead of recursing forever
            // in toString.
            23 -> if (arg === (captured as AbstractCollection<*>)) "(this Collection)" else arg.toString()
            24 -> {
                val map = captured as AbstractMap<*, *>
                val entry = arg as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // The same guard applies to keys and values that are the map itself.
                val keyBuilder = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                // Key and value both go through Kotlin's nullable toString, so a null value prints
                // as 'null', e.g. 'a=null'.
                keyBuilder.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            25 -> {
                val colors = captured as NetModeColors
                val scope = arg as DrawScope
                // The stroke is 14% of the smaller side, and arcs are inset by half of it. For
                // 100x100 the stroke is 14, the inset 7 and the arc 86x86.
                val strokeWidth = scope.size.minDimension * 0.14f
                val halfStroke = strokeWidth / 2.0f
                val arcWidth = scope.size.width - strokeWidth
                val arcHeight = scope.size.height - strokeWidth
                // The arc size is packed with the width in the high 32 bits and the height in the
                // low 32, the layout Size reads.
                val arcSize = (arcWidth.toRawBits().toLong() shl 32) or (arcHeight.toRawBits().toLong() and 0xffffffffL)
                // Each arc uses 68 of its 90 degrees, leaving 11 at each end. Index 0 runs from
                // -79 to -11.
                tierColors.forEachIndexed { index, color ->
                    val colorValue = color
                    // Both halves of the top-left offset are halfStroke, so in the 100x100 example
                    // every arc starts at (7, 7).
                    val highBits = halfStroke.toRawBits().toLong()
                    // Round caps add half the stroke beyond each end of the 68-degree sweep,
                    // partly filling the 22-degree gap between neighbouring arcs.
                    scope.drawArc(
                        colorValue, index * 90.0f + -90.0f + 11.0f, 68.0f, false,
                        Offset((halfStroke.toRawBits().toLong() and 0xffffffffL) or (highBits shl 32)),
                        Size(arcSize),
                        style = Stroke(strokeWidth, cap = StrokeCap.Round)
                    )
                }
                // The centre dot has a radius of 10% of the smaller side.
                scope.drawCircle(colors.text, scope.size.minDimension * 0.1f)
                Unit
            }
            26 -> {
                val row = captured as CategoryRow
                val receiver = arg as SemanticsPropertyReceiver
                // Title and answer are joined with ': ' and nothing else, e.g. 'Video: works'.
                receiver.contentDescription = row.title + ": " + row.answer
                Unit
            }
            27 -> {
                val action = captured as () -> Any?
                // The Boolean is only cast, and its value is ignored.
                arg as Boolean
                // The action's own result is discarded, and this branch always yields Unit.
                action.invoke()
                Unit
            }
            28 -> {
                val nodes = captured as MutableVector<*>
                arg as Placeable.PlacementScope?
                val content = nodes
                // The size is read once before the loop, so entries added while it runs are not
                // called in this pass.
                val size = nodes.size
                // Calls invoke() on the first size entries, whatever arg is.
                for (index in 0 until size) {
                    (content[index] as () -> Unit).invoke()
                }
                Unit
            }
            else -> {
                // Every kind not matched above, including negative ones, lands here. A wrong kind
                // therefore fails at these casts rather than with a missing-branch error.
                val node = captured as InsetsNode
                // other must itself be an InsetsNode. Any other TraversableNode throws at the cast
                // on the next line.
                val other = arg as TraversableNode
                // Copies insets from other into consumed and returns false.
                node.consumed = (other as InsetsNode).insets
                false
            }
        }
}
