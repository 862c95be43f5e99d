// The copies of library helpers below reach members their libraries keep internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ComposeToolingApi::class)

package app.ui.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.tooling.ComposeToolingApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.runtime.tooling.DiagnosticComposeException
import androidx.concurrent.futures.DirectExecutor
import androidx.concurrent.futures.ToContinuation
import androidx.core.graphics.ColorUtils
import androidx.core.provider.FontRequest
import androidx.core.util.Preconditions
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import app.connectivity.ConnectivityStatus
import app.connectivity.LocalRotateWhitelistIcon
import app.core.AppLocator
import app.health.HealthState
import app.json.JsonArrayReader
import app.netcheck.report.NetworkMode
import app.netcheck.report.RegionProfile
import app.netmode.StatusSnapshot
import app.profile.ProbeConfigException
import app.profile.RegionEntry
import app.profile.RegionIndex
import app.evrovia.ringThickness
import app.status.CategoryRow
import app.status.DisplaySize
import app.status.SizedTextComposable
import app.status.CategoryRowComposable
import app.status.TitleBlockComposable
import app.status.ModeRingComposable
import app.status.RampChipComposable
import app.drops.BranchLambda
import app.drops.RouteLambda
import app.status.ringDraw
import com.google.common.util.concurrent.ListenableFuture
import compose.Foundation
import compose.FoundationLayout
import compose.LayoutInternals
import compose.TextStyles
import compose.Texts
import compose.Updater
import compose.VectorPainters
import compose.emit
import icons.ModeIcons
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import theme.TextSizes
import theme.Dimens
import theme.NetModeColors
import theme.StatusColor
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutionException
import name.dortalio.netmode.R

/**
 * Holds an abstract pair of float accessors that read and write a value on an arbitrary target,
 * and a companion of static helpers for a network-mode status screen. Several helpers are
 * composable functions written straight against the Composer: each opens a restart group, folds
 * per-parameter change bits into a dirty mask, either runs its body or skips to the group end, and
 * registers a lambda through updateScope that calls it again. These composables nest: the title
 * block draws its text lines through sizedText, and the category row draws a status dot in each
 * tile, passing its own change bits down. The remaining helpers are plain utilities for channels,
 * awaiting a ListenableFuture, mode icon bitmaps and resources, an emoji font request, CSV and
 * JSON escaping, profile catalog parsing and lookup, editor extras, diagnostics attachment and
 * layout suppression. The only mutable shared state is the trySuppressLayout flag.
 */
abstract class AppUtils {
    abstract fun getValue(target: Any?): Float

    abstract fun setValue(target: Any?, value: Float)

    companion object {
        // Read and cleared only by suppressLayout on releases below Android Q. It starts true and
        // is set to false the first time the direct call throws NoSuchMethodError, so from then on
        // every view group in the process skips the call on those releases.
        @JvmField
        var trySuppressLayout = true

        // Draws the indicator for state with colors on a canvas 4 larger than Dimens.dot, placed
        // after the caller's modifier. The draw lambda is held in the composer's slot and rebuilt
        // only when state or colors changed, so a recomposition caused by the modifier alone
        // reuses it.
        @JvmStatic
        fun statusDot(state: HealthState, colors: NetModeColors, modifier: Modifier, composer: Composer, changed: Int) {
            composer.startRestartGroup(222902827)
            // Each parameter owns a bit-field in changed. When the caller left that field zero the
            // composer is asked: state is compared by ordinal (4 if different, 2 if same), colors
            // gives 32 or 16 and modifier 256 or 128. Fields the caller already filled are trusted
            // as given, which is how categoryRow hands down its own colors result.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(state.ordinal)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            // The mask keeps bit 0 and one bit of each field, and it equals 146, that is 2 + 16 +
            // 128, only when all three parameters report same and bit 0 is clear; only then may
            // shouldExecute skip. A new state, for example, sets 4 instead of 2, the masked value
            // drops to 144 and the body runs.
            if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                val sizedModifier = FoundationLayout.size(modifier, Dimens.dot + 4)
                // 32 and 4 are the "reported different" codes for colors and state. The draw block
                // is rebuilt only when one of them changed or the stored value is still the Composer.Empty
                // marker.
                val invalid = (dirty and 0x70) == 32 || (dirty and 0xe) == 4
                var onDraw = composer.rememberedValue()
                if (invalid || onDraw === Composer.Empty) {
                    onDraw = BranchLambda(21, colors, state)
                    composer.updateRememberedValue(onDraw)
                }
                Foundation.Canvas(sizedModifier, onDraw as (DrawScope) -> Unit, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            // endRestartGroup returns null when nothing read in the group can invalidate it.
            // Otherwise the RouteLambda handed to updateScope is what the runtime calls to
            // recompose this dot, and it is built from the same state, colors, modifier and
            // changed bits.
            composer.endRestartGroup()?.updateScope(RouteLambda(state, colors, modifier, changed, 5) as (Composer, Int) -> Unit)
        }

        // Draws text in the given colour with the font size and line height taken from the sizes
        // pair, whose two values must be TextUnit or the casts below throw. Only text, color and
        // textAlign are compared with the composer (4/2, 32/16, 2048/1024); the sizes field comes
        // solely from changed.
        @JvmStatic
        fun sizedText(text: String, color: Long, sizes: Pair<*, *>, textAlign: Int, composer: Composer, changed: Int) {
            composer.startRestartGroup(368050216)
            val dirty = changed or (if (composer.changed(text)) 4 else 2) or (if (composer.changed(color)) 32 else 16) or
                (if (composer.changed(textAlign)) 2048 else 1024)
            // Skipping needs the masked value 1170, which is 2 + 16 + 128 + 1024 with bit 0 clear.
            // The 128 can only come from the caller's changed, so a call with changed 0 never
            // skips; titleBlock passes 384, whose 128 bit completes the pattern when the other
            // three fields match.
            if (composer.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
                // packedValue keeps unit and number together in one Long, so the style receives
                // each size without unpacking it.
                val fontSize = (sizes.first as TextUnit).packedValue
                val lineHeight = (sizes.second as TextUnit).packedValue
                // Only the text bits of dirty are forwarded; the other argument fields are left
                // zero, so BasicText compares those arguments itself.
                Texts.BasicText(
                    text, null, TextStyles.textStyle(color, fontSize, null, textAlign, lineHeight, 16613372), 0, false, 2, 0,
                    composer, (dirty and 0xe) or 0x180000, 954,
                )
            } else {
                composer.skipToGroupEnd()
            }
            // On recomposition the SizedTextComposable repeats the call with the same text, color,
            // sizes, textAlign and changed.
            composer.endRestartGroup()?.updateScope(SizedTextComposable(text, color, sizes, textAlign, changed) as (Composer, Int) -> Unit)
        }

        // Lays out a full-width row whose children are spaced evenly and top-aligned, with one
        // tile per entry of items. Each tile is a square of itemSize with a rounded surface2
        // background, a tinted category icon at half that size and a status dot pinned to the
        // top-end corner; an empty list gives an empty row.
        @JvmStatic
        fun categoryRow(
            items: ArrayList<*>,
            colors: NetModeColors,
            modifier: Modifier?,
            itemSize: Float,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            composer.startRestartGroup(-1348766673)
            // items is compared by instance, so a list changed in place still reports same; colors
            // is compared by equality.
            var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(items)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 32 else 16)
            }
            // The modifier field is filled with 128 and 256 without asking the composer, so the
            // modifier argument never prevents a skip.
            var dirtyAll = dirty or 0x180
            val sizeDefault = defaults and 8
            // Bit 8 of defaults marks itemSize as omitted: its field is filled with 0xc00 and the
            // size becomes 44 in the body. Otherwise itemSize is compared with the composer (2048
            // or 1024) unless the caller already filled that field.
            if (sizeDefault != 0) {
                dirtyAll = dirty or 0xd80
            } else if ((changed and 0xc00) == 0) {
                dirtyAll = dirtyAll or (if (composer.changed(itemSize)) 2048 else 1024)
            }
            var size = itemSize
            val resultModifier: Modifier?
            if (composer.shouldExecute((dirtyAll and 0x493) != 1170, dirtyAll and 1)) {
                // With the size default, categoryRow(items, colors, null, 0f, composer, 0, 8)
                // draws 44-square tiles with 22-square icons.
                size = if (sizeDefault != 0) 44f else itemSize
                val fillModifier: Modifier = FoundationLayout.fillMaxWidth
                val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.SpaceEvenly, Alignment.Top, composer, 6)
                val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowModifier = composer.materialize(fillModifier)
                val rowFactory = ComposeUiNode.Constructor
                // Node setup runs in a fixed order: startReusableNode, then createNode on first
                // composition or useNode to reuse the existing node, then the Updater calls that
                // set measure policy, composition locals and key hash, the
                // ApplyOnDeactivatedNodeAssertion reconcile step and finally the materialized
                // modifier. Every node built in this class follows the same sequence and is closed
                // by endNode.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, ComposeUiNode.SetMeasurePolicy, rowPolicy)
                Updater.set(composer, ComposeUiNode.SetResolvedCompositionLocals, rowLocals)
                Updater.set(composer, ComposeUiNode.SetCompositeKeyHash, rowKeyHash)
                Updater.reconcile(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set(composer, ComposeUiNode.SetModifier, rowModifier)
                // The tiles sit in one replace group, so a change in item count only replaces this
                // group's contents. Slots inside are consumed in loop order, which keeps each
                // tile's remembered semantics paired with its index.
                composer.startReplaceGroup(-560787795)
                val modifierCompanion = Modifier
                for (index in 0 until items.size) {
                    // Every entry must be a CategoryRow; anything else throws ClassCastException
                    // partway through composition.
                    val item = items[index] as CategoryRow
                    val background = FoundationLayout.size(modifierCompanion, size).background(
                        colors.surface2, RoundedCornerShape(Dimens.iconCornerRadius),
                    )
                    // The semantics lambda is remembered per tile and rebuilt when that item
                    // changes. It sets a contentDescription of title, a colon and answer, so title
                    // DNS and answer ok give DNS: ok.
                    val itemChanged = composer.changed(item)
                    var semanticsBlock = composer.rememberedValue()
                    if (itemChanged || semanticsBlock === Composer.Empty) {
                        semanticsBlock = fun SemanticsPropertyReceiver.() { contentDescription = item.title + ": " + item.answer }
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    // mergeDescendants is false, so the description sits on the tile without
                    // merging the semantics of the icon and dot into it.
                    val boxModifier = background.semantics(false, semanticsBlock as SemanticsPropertyReceiver.() -> Unit)
                    val boxPolicy = LayoutInternals.maybeCachedBoxMeasurePolicy(Alignment.Center)
                    val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxNodeModifier = composer.materialize(boxModifier)
                    val boxFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(boxFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, ComposeUiNode.SetMeasurePolicy, boxPolicy)
                    Updater.set(composer, ComposeUiNode.SetResolvedCompositionLocals, boxLocals)
                    Updater.set(composer, ComposeUiNode.SetCompositeKeyHash, boxKeyHash)
                    Updater.reconcile(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set(composer, ComposeUiNode.SetModifier, boxNodeModifier)
                    val boxScope = BoxScopeInstance
                    // The icon is half the tile size, 22 for a 44 tile, and is tinted with
                    // colors.text through SrcIn, which keeps the icon's alpha shape and replaces
                    // its colours.
                    val painter = VectorPainters.rememberVectorPainter(ModeIcons.category(item.icon), composer)
                    val tint = ColorFilter.tint(colors.text, BlendMode.SrcIn)
                    Foundation.Image(painter, FoundationLayout.size(modifierCompanion, 0.5f * size), null, null, 0.0f, tint, composer, 56)
                    // The dot is aligned to the tile's top-end corner and shifted 2 right and 2
                    // up. Only dirtyAll and 0x70 is passed: that is this row's colors result,
                    // which statusDot reads from the same bit positions and trusts, while it
                    // compares state and modifier itself because their fields are zero.
                    statusDot(
                        item.state, colors, FoundationLayout.offset(boxScope.run { modifierCompanion.align(Alignment.TopEnd) }, 2f, -2f), composer,
                        dirtyAll and 0x70,
                    )
                    composer.endNode()
                }
                composer.endReplaceGroup()
                composer.endNode()
                // After the body runs the restart lambda receives the empty Modifier companion and
                // the resolved size, so a recomposition started from this scope uses those rather
                // than the passed arguments.
                resultModifier = modifierCompanion
            } else {
                composer.skipToGroupEnd()
                resultModifier = modifier
            }
            composer.endRestartGroup()?.updateScope(CategoryRowComposable(items, colors, resultModifier, size, changed, defaults) as (Composer, Int) -> Unit)
        }

        // Builds a channel from a capacity code and an overflow policy. Bit 1 of defaults replaces
        // capacity with 0 and bit 2 replaces the policy with SUSPEND, so channel(5, 3, null) gives
        // BufferedChannel(0). When bit 2 is clear, onBufferOverflow must be non-null for every
        // capacity except -1, which throws IllegalArgumentException, and Int.MAX_VALUE, which
        // ignores it.
        @JvmStatic
        fun <E> channel(capacity: Int, defaults: Int, onBufferOverflow: BufferOverflow?): Channel<E> {
            var size = capacity
            if ((defaults and 1) != 0) {
                size = 0
            }
            var overflow = onBufferOverflow
            val suspend = BufferOverflow.SUSPEND
            if ((defaults and 2) != 0) {
                overflow = suspend
            }
            // Capacity -1 is the conflated case named in the message. It is allowed only with
            // SUSPEND and becomes a one-slot buffer with DROP_OLDEST. For -2 and 0, any policy
            // other than SUSPEND also gives a one-slot buffer, e.g. channel(0, 0, DROP_OLDEST)
            // returns ConflatedBufferedChannel(1, DROP_OLDEST). Int.MAX_VALUE ignores the policy.
            return when (size) {
                -2 -> if (overflow == suspend) BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY) else ConflatedBufferedChannel(1, overflow!!)
                -1 -> {
                    if (overflow != suspend) {
                        throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    }
                    ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST)
                }
                // Capacity 0 with SUSPEND is a rendezvous channel, where a send waits until a
                // receiver takes the element.
                0 -> if (overflow == suspend) BufferedChannel(0) else ConflatedBufferedChannel(1, overflow!!)
                Int.MAX_VALUE -> BufferedChannel(Int.MAX_VALUE)
                else -> if (overflow == suspend) BufferedChannel(size) else ConflatedBufferedChannel(size, overflow!!)
            }
        }

        // Draws the mode ring: a square box of the given size holding a canvas with the segmented
        // ring, a tinted mode icon centred over it and one accessibility description for the whole
        // box. The ring has 6 segments when expanded and 4 otherwise, and while spinning and not
        // paused it turns a full circle every 1200 ms.
        @JvmStatic
        fun modeRing(
            mode: NetworkMode,
            profile: RegionProfile,
            colors: NetModeColors,
            language: String,
            modifier: Modifier?,
            size: Float,
            expanded: Boolean,
            spinning: Boolean,
            paused: Boolean,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            composer.startRestartGroup(-1423283823)
            // mode is compared by ordinal, profile by instance, and colors and language by
            // equality. The modifier field is filled with 0x6000 so it never blocks a skip, and
            // size gives 131072 or 65536.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(mode.ordinal)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(profile)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 256 else 128)
            }
            var dirtyAll = (if ((changed and 0xc00) == 0) dirty or (if (composer.changed(language)) 2048 else 1024) else dirty) or 0x6000
            if ((0x30000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (composer.changed(size)) 131072 else 65536)
            }
            // Bits 0x40, 0x80 and 0x100 of defaults mark expanded, spinning and paused as omitted.
            // Each omitted flag has its field filled without the composer and becomes false once
            // the body runs.
            val expandedDefault = defaults and 0x40
            if (expandedDefault != 0) {
                dirtyAll = dirtyAll or 0x180000
            } else if ((0x180000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (composer.changed(expanded)) 1048576 else 524288)
            }
            val spinningDefault = defaults and 0x80
            if (spinningDefault != 0) {
                dirtyAll = dirtyAll or 0xc00000
            } else if ((changed and 0xc00000) == 0) {
                dirtyAll = dirtyAll or (if (composer.changed(spinning)) 8388608 else 4194304)
            }
            val pausedDefault = defaults and 0x100
            if (pausedDefault != 0) {
                dirtyAll = dirtyAll or 0x6000000
            } else if ((changed and 0x6000000) == 0) {
                dirtyAll = dirtyAll or (if (composer.changed(paused)) 67108864 else 33554432)
            }
            var isExpanded = expanded
            var isSpinning = spinning
            var isPaused = paused
            val resultModifier: Modifier?
            if (composer.shouldExecute((dirtyAll and 0x2492493) != 38347922, dirtyAll and 1)) {
                if (expandedDefault != 0) {
                    isExpanded = false
                }
                if (spinningDefault != 0) {
                    isSpinning = false
                }
                if (pausedDefault != 0) {
                    isPaused = false
                }
                // segments drives the ring drawing and segmentCount below drives the spoken
                // position; both are 6 when expanded and 4 otherwise.
                val segments = if (isExpanded) 6 else 4
                val ringWidth = ringThickness(segments, size)
                val ringWidthForIcon = ringThickness(segments, size)
                val two = 2f
                val ringInset = ringWidthForIcon + two
                // The icon area is the size minus the ring and a margin on both sides. If
                // ringThickness gave 8, a size of 120 has ringInset 10 and wideArea 120 - 16 * 2 =
                // 88, which is kept; for a size of 96 wideArea would be 64, so the smaller margin
                // gives 96 - 13 * 2 = 70.
                val wideArea = size - (6 + ringInset) * two
                // Below 72 the icon area uses a smaller margin
                val iconArea = if (wideArea.compareTo(72f) < 0) size - (ringInset + 3) * two else wideArea
                val ramp = ConnectivityStatus.getStatusColor(mode, profile)
                val segmentCount = if (isExpanded) 6 else 4
                val label = ConnectivityStatus.getDetailText(mode, profile, isExpanded, language)
                val index: Int? = ConnectivityStatus.getSegmentIndex(mode, profile, segmentCount)
                val isRussian = language.lowercase(Locale.ROOT) == "ru"
                val modeWord = if (isRussian) "\u0420\u0435\u0436\u0438\u043c" else "Mode"
                // The description is the mode word, a colon and the detail label, followed by the
                // 1-based segment position when getSegmentIndex returns one. Index 2 with 6
                // segments reads Mode: label, 3 of 6. A language of ru in any letter case switches
                // in the escaped ru words.
                val description = if (index == null) {
                    modeWord + ": " + label
                } else {
                    val ofWord = if (isRussian) "\u0438\u0437" else "of"
                    modeWord + ": " + label + ", " + (index + 1) + " " + ofWord + " " + segmentCount
                }
                val angle: Float?
                if (isSpinning && !isPaused) {
                    // The animated and still branches use replace groups with different keys, so
                    // the remembered transition lives in its own slots and those slots are dropped
                    // when spinning stops or is paused.
                    composer.startReplaceGroup(-1130568609)
                    val easing = LinearEasing
                    // A linear 1200 ms tween repeated with Restart takes the angle from 0 to 360
                    // and then jumps back to 0, a steady 0.3 degrees per millisecond.
                    val tween = TweenSpec<Float>(1200, 0, easing)
                    var value = 0f
                    composer.emit {
                        val transition = rememberInfiniteTransition("ring-spin")
                        value = transition.animateFloat(0f, 360f, InfiniteRepeatableSpec(tween, RepeatMode.Restart), "ring-spin-angle").value
                    }
                    composer.endReplaceGroup()
                    angle = value
                } else {
                    composer.startReplaceGroup(-1130267971)
                    composer.endReplaceGroup()
                    // angle stays null whenever the ring is not spinning or is paused.
                    angle = null
                }
                val modifierCompanion = Modifier
                val sizedModifier = FoundationLayout.size(modifierCompanion, size)
                val descriptionChanged = composer.changed(description)
                var semanticsBlock = composer.rememberedValue()
                val empty = Composer.Empty
                if (descriptionChanged || semanticsBlock === empty) {
                    semanticsBlock = fun SemanticsPropertyReceiver.() { contentDescription = description }
                    composer.updateRememberedValue(semanticsBlock)
                }
                // clearAndSetSemantics drops the semantics of the canvas and icon inside and
                // exposes only the description, whose lambda is remembered until the description
                // text changes.
                val boxModifier = sizedModifier.clearAndSetSemantics(semanticsBlock as SemanticsPropertyReceiver.() -> Unit)
                val boxPolicy = LayoutInternals.maybeCachedBoxMeasurePolicy(Alignment.Center)
                val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                val boxLocals = composer.currentCompositionLocalMap
                val boxNodeModifier = composer.materialize(boxModifier)
                val boxFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(boxFactory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, ComposeUiNode.SetMeasurePolicy, boxPolicy)
                Updater.set(composer, ComposeUiNode.SetResolvedCompositionLocals, boxLocals)
                Updater.set(composer, ComposeUiNode.SetCompositeKeyHash, boxKeyHash)
                Updater.reconcile(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set(composer, ComposeUiNode.SetModifier, boxNodeModifier)
                val canvasModifier = FoundationLayout.size(modifierCompanion, size)
                // The remembered draw block is rebuilt when any input to ringDraw changes:
                // ringWidth, segments, angle, ramp and iconArea through the composer, mode, colors
                // and spinning through their dirty fields, and profile by instance. While
                // spinning, each new angle value rebuilds it.
                val invalid = composer.changed(ringWidth) or ((dirtyAll and 0xe) == 4) or composer.changedInstance(profile) or
                    composer.changed(segments) or ((dirtyAll and 0x380) == 256) or ((dirtyAll and 0x1c00000) == 8388608) or
                    composer.changed(angle) or composer.changed(ramp.ordinal) or composer.changed(iconArea)
                var drawBlock = composer.rememberedValue()
                if (invalid || drawBlock === empty) {
                    drawBlock = ringDraw(ringWidth.dp, mode, profile, segments, colors, isSpinning, angle, ramp, iconArea.dp)
                    composer.updateRememberedValue(drawBlock)
                }
                Foundation.Canvas(canvasModifier, drawBlock as (DrawScope) -> Unit, composer, 0)
                val painter = VectorPainters.rememberVectorPainter(ConnectivityStatus.getModeIcon(mode), composer)
                // With dark colors the icon is tinted with the ramp's shade100, otherwise with
                // shade300.
                val tintColor = if (colors.dark) ramp.shade100 else ramp.shade300
                val tint = ColorFilter.tint(tintColor, BlendMode.SrcIn)
                // The icon takes 0.42 of the icon area, about 37 for an area of 88, and is rotated
                // by getModeAngle, which reads LocalRotateWhitelistIcon from the composition.
                Foundation.Image(
                    painter,
                    FoundationLayout.size(modifierCompanion, 0.42f * iconArea).rotate(ConnectivityStatus.getModeAngle(mode, composer.consume(LocalRotateWhitelistIcon))),
                    null, null, 0.0f, tint, composer, 56,
                )
                composer.endNode()
                // As in categoryRow, the restart lambda then receives the empty Modifier and the
                // resolved expanded, spinning and paused values.
                resultModifier = modifierCompanion
            } else {
                composer.skipToGroupEnd()
                resultModifier = modifier
            }
            composer.endRestartGroup()?.updateScope(ModeRingComposable(
                mode, profile, colors, language, resultModifier, size, isExpanded, isSpinning, isPaused, changed, defaults,
            ) as (Composer, Int) -> Unit)
        }

        // Draws a column with a semi-bold heading title and up to three optional lines: a status
        // chip built from ramp, a subtitle and a detail text, each left out when null or omitted.
        // centered, true by default, picks both the column alignment and the text alignment, and
        // the lines are spaced by Dimens.titleSpacing.
        @JvmStatic
        fun titleBlock(
            title: String,
            colors: NetModeColors,
            ramp: StatusColor,
            modifier: Modifier?,
            level: DisplaySize?,
            status: String?,
            subtitle: String?,
            detail: String?,
            centered: Boolean,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            composer.startRestartGroup(-2117631864)
            var dirty = if ((changed and 6) == 0) (if (composer.changed(title)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(ramp.ordinal)) 256 else 128)
            }
            // Bits 0x8, 0x20, 0x40, 0x80 and 0x100 of defaults mark modifier, status, subtitle,
            // detail and centered as omitted. Their fields are filled without the composer, and
            // their values are replaced inside the body.
            val modifierDefault = defaults and 8
            if (modifierDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                // level is compared by ordinal, with -1 standing for null, so two null levels
                // report same.
                dirty = dirty or (if (composer.changed(if (level == null) -1 else level.ordinal)) 16384 else 8192)
            }
            var statusText = status
            val statusDefault = defaults and 0x20
            if (statusDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(status)) 131072 else 65536)
            }
            var subtitleText = subtitle
            val subtitleDefault = defaults and 0x40
            if (subtitleDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.changed(subtitle)) 1048576 else 524288)
            }
            var detailText = detail
            val detailDefault = defaults and 0x80
            if (detailDefault != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.changed(detail)) 8388608 else 4194304)
            }
            var isCentered = centered
            val centeredDefault = defaults and 0x100
            if (centeredDefault != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.changed(centered)) 67108864 else 33554432)
            }
            val resultModifier: Modifier?
            if (composer.shouldExecute((dirty and 0x2492493) != 38347922, dirty and 1)) {
                val modifierCompanion = Modifier
                // An omitted modifier becomes the empty Modifier; a supplied one must be non-null,
                // because the column materializes it with !! below.
                resultModifier = if (modifierDefault != 0) modifierCompanion else modifier
                if (statusDefault != 0) {
                    statusText = null
                }
                if (subtitleDefault != 0) {
                    subtitleText = null
                }
                if (detailDefault != 0) {
                    detailText = null
                }
                if (centeredDefault != 0) {
                    isCentered = true
                }
                // textAlign follows the same choice as the column alignment and is passed to the
                // title and to both sizedText lines, so every text line aligns the same way.
                val textAlign = if (isCentered) 3 else 5
                val alignment: Alignment.Horizontal = if (isCentered) Alignment.CenterHorizontally else Alignment.Start
                val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.spacedBy(Dimens.titleSpacing), alignment, composer, 6)
                val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = composer.materialize(resultModifier!!)
                val columnFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(columnFactory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, ComposeUiNode.SetMeasurePolicy, columnPolicy)
                Updater.set(composer, ComposeUiNode.SetResolvedCompositionLocals, columnLocals)
                Updater.set(composer, ComposeUiNode.SetCompositeKeyHash, columnKeyHash)
                Updater.reconcile(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set(composer, ComposeUiNode.SetModifier, columnModifier)
                val textColor = colors.text
                // level has no default, so it must be non-null whenever the body runs; its styles
                // pair supplies the title's font size and line height in the same way as
                // sizedText's sizes.
                val sizes = level!!.styles
                val fontSize = (sizes.first as TextUnit).packedValue
                val lineHeight = (sizes.second as TextUnit).packedValue
                val weight = FontWeight.SemiBold
                val style = TextStyles.textStyle(textColor.value.toLong(), fontSize, weight, textAlign, lineHeight, 16613368)
                // The heading semantics depend on no argument, so the lambda is stored once and
                // reused on every later recomposition.
                var semanticsBlock = composer.rememberedValue()
                if (semanticsBlock === Composer.Empty) {
                    semanticsBlock = fun SemanticsPropertyReceiver.() { heading() }
                    composer.updateRememberedValue(semanticsBlock)
                }
                Texts.BasicText(
                    title, modifierCompanion.clearAndSetSemantics(semanticsBlock as SemanticsPropertyReceiver.() -> Unit), style, 0, false, 2, 0, composer,
                    (dirty and 0xe) or 0x180000, 952,
                )
                // Each optional line opens a replace group whose key differs by one between the
                // empty and the filled branch. Switching a line on or off therefore replaces just
                // that group and leaves the slots of the other lines in place.
                if (statusText == null) {
                    composer.startReplaceGroup(1001609734)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1001609735)
                    // (dirty shr 3) and 0x70 moves the ramp field from 0x380 down to the chip's
                    // second-parameter position, so a same ramp of 128 becomes 16 and the chip can
                    // reuse this block's ramp comparison.
                    RampChipComposable(statusText, ramp, colors.dark, Modifier, (dirty shr 3) and 0x70).invoke(composer, 0)
                    composer.endReplaceGroup()
                }
                if (subtitleText == null) {
                    composer.startReplaceGroup(1001672695)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1001672696)
                    // 384 fills sizedText's sizes field so it can skip when text, color and
                    // textAlign are unchanged. The subtitle uses tier6 sizes and the detail uses
                    // tier7, both in colors.text2.
                    sizedText(subtitleText, colors.text2.value.toLong(), TextSizes.tier6, textAlign, composer, 384)
                    composer.endReplaceGroup()
                }
                if (detailText == null) {
                    composer.startReplaceGroup(1001748180)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1001748181)
                    sizedText(detailText, colors.text2.value.toLong(), TextSizes.tier7, textAlign, composer, 384)
                    composer.endReplaceGroup()
                }
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
                resultModifier = modifier
            }
            // The restart lambda receives the values resolved in the body, so omitted status,
            // subtitle and detail arrive as null and centered as its resolved value, together with
            // the same defaults bits.
            composer.endRestartGroup()?.updateScope(TitleBlockComposable(
                title, colors, ramp, resultModifier, level, statusText, subtitleText, detailText, isCentered, changed,
                defaults,
            ) as (Composer, Int) -> Unit)
        }

        // Hands a ListenableFuture's value to a suspending caller. A finished future is read at
        // once, and a failed one throws its cause instead of the ExecutionException; otherwise the
        // caller suspends until the listener resumes it.
        @JvmStatic
        fun await(future: ListenableFuture<*>, continuation: Continuation<Any?>): Any? {
            try {
                // get() on a done future does not block. A cancelled future throws
                // CancellationException, which is not caught here and propagates unchanged.
                if (future.isDone) {
                    return future.get()
                }
            } catch (e: ExecutionException) {
                throw e.cause!!
            }
            // The continuation is intercepted so that resumption goes through the caller's
            // dispatcher, while DirectExecutor runs the listener on whichever thread completes the
            // future.
            val cancellable = CancellableContinuationImpl(continuation.intercepted(), 1)
            future.addListener(ToContinuation(future as ListenableFuture<Any?>, cancellable), DirectExecutor.INSTANCE)
            // Cancelling the waiting coroutine cancels the future with mayInterruptIfRunning
            // false, so a task that is already running is not interrupted.
            cancellable.invokeOnCancellation { future.cancel(false) }
            // getResult returns the value if the future finished in the meantime, and otherwise
            // the suspension marker.
            return cancellable.getResult()
        }

        // Builds a size-by-size bitmap with a filled circle in the mode's colour and the mode icon
        // drawn over it at 0.56 of the size. For size 48 the circle has centre 24,24 and radius
        // 24, so it touches all four edges.
        @JvmStatic
        fun modeIconBitmap(context: Context, mode: NetworkMode, profile: RegionProfile?, size: Int): Bitmap {
            val color = modeColor(mode, profile)
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = color
            val radius = size / 2.0f
            canvas.drawCircle(radius, radius, radius, paint)
            // Dark icon on light backgrounds, white otherwise
            drawModeIcon(context, canvas, mode, if (ColorUtils.calculateLuminance(color) > 0.55) -15789803 else -1, size, 0.56f)
            return bitmap
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun createEmojiFontConfig(context: Context): FontRequestEmojiCompatConfig? {
            val helper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28() else DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper()
            val packageManager = context.packageManager
            // A missing package manager stops here with the given message before any query is
            // made.
            Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            var provider: ProviderInfo? = null
            // Providers answering the emoji font action are checked in query order, and the first
            // one from a system app wins; entries without providerInfo are skipped.
            for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
                val info = resolveInfo.providerInfo ?: continue
                val applicationInfo = info.applicationInfo
                // Only providers from system apps are accepted
                if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
                    provider = info
                    break
                }
            }
            val request: FontRequest? = if (provider != null) {
                try {
                    val authority = provider.authority
                    val packageName = provider.packageName
                    val signatures = helper.getSigningSignatures(packageManager, packageName)
                    val certificates = ArrayList<ByteArray>()
                    // Each signing signature becomes one certificate byte array, and all of them
                    // go into a single set, so the font request carries exactly one certificate
                    // set for the provider package.
                    for (signature in signatures) {
                        certificates.add(signature.toByteArray())
                    }
                    val certificateSets = Collections.singletonList<List<ByteArray>>(certificates)
                    FontRequest(authority, packageName, "emojicompat-emoji-font", certificateSets)
                } catch (e: PackageManager.NameNotFoundException) {
                    // A package that vanished between the query and the signature lookup is logged
                    // and turns into a null result instead of an exception.
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }
            return if (request != null) FontRequestEmojiCompatConfig(context, request) else null
        }

        // Writes a header of column names, then one line per row with cells in column order. Every
        // line, the last included, ends with a newline, so an empty rows list gives just the
        // header line. Header names are written as given, without quoting.
        @JvmStatic
        fun toCsv(columns: List<String>, rows: List<Map<String, *>>): String {
            val builder = StringBuilder()
            builder.append(columns.joinToString(","))
            builder.append('\n')
            for (row in rows) {
                val cells = ArrayList<String>(columns.size)
                for (column in columns) {
                    // A missing key and a null value both give an empty cell, and a Collection is
                    // joined with spaces, so listOf(1, 2) gives 1 2.
                    val value = row[column]
                    // Quotes are doubled before the wrapping check, so the value a"b becomes a""b
                    // and then, because it holds a quote, "a""b".
                    var cell = (
                        if (value == null) {
                            ""
                        } else if (value is Collection<*>) {
                            value.joinToString(" ", transform = { it.toString() })
                        } else {
                            value.toString()
                        }
                        ).replace("\"", "\"\"")
                    // Cells with separators, quotes or line breaks are wrapped in quotes
                    for (i in 0 until cell.length) {
                        val ch = cell[i]
                        if (ch == ',' || ch == '"' || ch == '\n' || ch == '\r') {
                            cell = "\"" + cell + "\""
                            break
                        }
                    }
                    cells.add(cell)
                }
                builder.append(cells.joinToString(","))
                builder.append('\n')
            }
            return builder.toString()
        }

        @JvmStatic
        fun drawModeIcon(context: Context, canvas: Canvas, mode: NetworkMode, color: Int, size: Int, scale: Float) {
            val drawable = context.getDrawable(modeIconRes(context, mode))
            if (drawable != null) {
                val icon = drawable.mutate()
                if (icon != null) {
                    // With size 48 and scale 0.56 the icon is 26 wide after truncation, the inset
                    // is (48 - 26) / 2 = 11 and the bounds run from 11 to 37.
                    val iconSize = (size * scale).toInt()
                    val inset = (size - iconSize) / 2
                    val end = iconSize + inset
                    icon.setBounds(inset, inset, end, end)
                    icon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                    icon.draw(canvas)
                }
            }
        }

        // The rotate flag is read from the app's current settings on every call, so the chosen
        // resource follows settings changes; context must be one through which AppLocator can
        // reach the app.
        @JvmStatic
        fun modeIconRes(context: Context, mode: NetworkMode): Int {
            // A per-mode icon is used only when ConnectivityStatus.getModeAngle returns exactly 0; any other value gives
            // the single shared resource at the end. Ordinals 0 to 11 each have their own
            // resource, and any other ordinal throws.
            if (ConnectivityStatus.getModeAngle(mode, AppLocator.netModeApp(context).settingsStore.current().rotateWhitelistIcon) == 0.0f) {
                return when (mode.ordinal) {
                    0 -> R.drawable.ic_mode_checking
                    1 -> R.drawable.ic_mode_offline
                    2 -> R.drawable.ic_mode_airplane
                    3 -> R.drawable.ic_mode_radios_off
                    4 -> R.drawable.ic_mode_captive
                    5 -> R.drawable.ic_mode_level0
                    6 -> R.drawable.ic_mode_level1
                    7 -> R.drawable.ic_mode_level2
                    8 -> R.drawable.ic_mode_level3
                    9 -> R.drawable.ic_mode_level4
                    10 -> R.drawable.ic_mode_level5
                    11 -> R.drawable.ic_mode_unknown
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            return R.drawable.ic_mode_level2_rotated
        }

        @JvmStatic
        fun escapeJson(text: String): String {
            val builder = StringBuilder()
            for (i in 0 until text.length) {
                val ch = text[i]
                when (ch) {
                    '\u000C' -> builder.append("\\f")
                    '\r' -> builder.append("\\r")
                    '"' -> builder.append("\\\"")
                    '\\' -> builder.append("\\\\")
                    '\b' -> builder.append("\\b")
                    '\t' -> builder.append("\\t")
                    '\n' -> builder.append("\\n")
                    else -> if (ch < ' ') {
                        builder.append(String.format(Locale.ROOT, "\\u%04x", ch.code))
                    } else {
                        builder.append(ch)
                    }
                }
            }
            return builder.toString()
        }

        // Returns ru when the default locale's language is ru, as for a ru_RU locale, and en for
        // every other language.
        @JvmStatic
        fun appLanguage(): String {
            if (Locale.getDefault().language == "ru") {
                return "ru"
            }
            return "en"
        }

        // Parses the profile catalog JSON into a RegionIndex. The root must be an object with a
        // profiles array, and entries for which getObjectAt returns null are dropped. Every
        // failure other than ProbeConfigException is wrapped in one with its cause kept, so
        // callers see a single exception type.
        @JvmStatic
        fun parseProfileCatalog(json: String): RegionIndex {
            try {
                val element = Json.parseToJsonElement(json)
                // A non-object root throws IllegalArgumentException, which the catch below turns
                // into ProbeConfigException.
                val root = element as? JsonObject ?: throw IllegalArgumentException("not a JSON object")
                val profilesArray = root["profiles"] as? JsonArray
                val profiles = if (profilesArray != null) JsonArrayReader(profilesArray) else null
                if (profiles == null) {
                    throw ProbeConfigException(
                        "\u0412 \u043a\u0430\u0442\u0430\u043b\u043e\u0433\u0435 \u043f\u0440\u043e\u0444\u0438\u043b\u0435\u0439 \u043d\u0435\u0442 \u0441\u043f\u0438\u0441\u043a\u0430 profiles",
                    )
                }
                val objects = (0 until profiles.getItemCount()).mapNotNull { profiles.getObjectAt(it) }
                val entries = objects.map { profile ->
                    val id = profile.getString("id", "")
                    val file = profile.getString("file", "")
                    val title = profile.getString("title", profile.getString("id", ""))
                    val mccArray = profile.getArray("mcc")
                    // A missing mcc or locales array gives an empty list; the !! is reached only
                    // when the count is above zero, so the array is non-null there.
                    val mccCodes = (0 until (mccArray?.getItemCount() ?: 0)).map { JsonArrayReader.textAt(mccArray!!, it) }
                    val localeArray = profile.getArray("locales")
                    val locales = (0 until (localeArray?.getItemCount() ?: 0)).map {
                        // Locales are lower-cased with the root locale, so EN-us becomes en-us
                        // whatever the device language is.
                        JsonArrayReader.textAt(localeArray!!, it).lowercase(Locale.ROOT)
                    }
                    RegionEntry(id, file, mccCodes, locales)
                }
                // Entries with a blank id or file are dropped. If none remain, parsing fails.
                val valid = entries.filter { !it.id.isBlank() && !it.assetPath.isBlank() }
                if (valid.isEmpty()) {
                    throw ProbeConfigException(
                        "\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u043f\u0440\u043e\u0444\u0438\u043b\u0435\u0439 \u043f\u0443\u0441\u0442",
                    )
                }
                val firstId = valid.first().id
                val defaultElement = root["defaultProfile"]
                // A missing or null defaultProfile falls back to the first valid entry. The
                // chosen id is not checked against the list.
                val defaultId = if (defaultElement != null && defaultElement != JsonNull) {
                    // A string default yields its text without quotes, a number or boolean yields
                    // its literal text, so 7 gives 7, and an object or array yields its JSON text.
                    if (defaultElement is JsonPrimitive) defaultElement.content else defaultElement.toString()
                } else {
                    null
                }
                return RegionIndex(valid, defaultId ?: firstId)
            } catch (e: ProbeConfigException) {
                throw e
            } catch (e: Throwable) {
                throw ProbeConfigException(
                    "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0440\u0430\u0437\u043e\u0431\u0440\u0430\u0442\u044c \u043a\u0430\u0442\u0430\u043b\u043e\u0433 \u043f\u0440\u043e\u0444\u0438\u043b\u0435\u0439",
                    e,
                )
            }
        }

        // Looks up the region profile for a snapshot, or for the profile chosen in the settings
        // when the snapshot has none; an empty id is passed when both are null.
        @JvmStatic
        fun resolveProfile(context: Context, snapshot: StatusSnapshot): RegionProfile? {
            val app = AppLocator.netModeApp(context)
            // Any exception from the store lookup yields null. A null snapshot profileId falls back to
            // the profile chosen in the settings.
            val result = runCatching {
                val store = app.regionResolver
                val profileId = snapshot.profileId
                store.resolveProfile((profileId ?: app.settingsStore.current().profileId).orEmpty())
            }
            return result.getOrNull() as RegionProfile?
        }

        // Returns the mode's badge colour as an ARGB int, asking ConnectivityStatus only when a
        // profile is given.
        @JvmStatic
        fun modeColor(mode: NetworkMode, profile: RegionProfile?): Int {
            val color = profile?.let { ConnectivityStatus.getBadgeColor(mode, it, false, true) }
            // No profile or no badge colour falls back to the GRAY ramp's middle shade.
            return (color ?: StatusColor.GRAY.shade200).toArgb()
        }

        // Stores surrounding text and selection in the editor extras under EditorInfoCompat's key
        // names, creating the Bundle when it is absent. The text is copied into a
        // SpannableStringBuilder, so later edits to the caller's text do not change the stored
        // value; a null text stores null under the same key.
        @JvmStatic
        fun setSurroundingText(info: EditorInfo, text: CharSequence?, selectionHead: Int, selectionEnd: Int) {
            if (info.extras == null) {
                info.extras = Bundle()
            }
            val copy = if (text != null) SpannableStringBuilder(text) else null
            info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", copy)
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead)
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd)
        }

        // Returns the mode title in the app language, or an empty string when no profile is given.
        @JvmStatic
        fun modeDescription(mode: NetworkMode, profile: RegionProfile?): String {
            return profile?.let { ConnectivityStatus.getTitle(mode, it, appLanguage()) } ?: ""
        }

        // Suppresses or resumes layout of group. Below Android Q a failed attempt only disables
        // later attempts and is not reported to the caller.
        @JvmStatic
        fun suppressLayout(group: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                group.suppressLayout(suppress)
                return
            }
            // Older releases may lack the method; stop trying after the first failure
            if (trySuppressLayout) {
                try {
                    group.suppressLayout(suppress)
                } catch (e: NoSuchMethodError) {
                    trySuppressLayout = false
                }
            }
        }

        // Returns getDetailText for the mode with the expanded flag in the app language, or an
        // empty string when no profile is given.
        @JvmStatic
        fun modeLabel(mode: NetworkMode, profile: RegionProfile?, expanded: Boolean): String {
            return profile?.let { ConnectivityStatus.getDetailText(mode, it, expanded, appLanguage()) } ?: ""
        }

        // Adds a DiagnosticComposeException built from diagnostics() to error as a suppressed
        // exception and returns true when it does so. A trace counts only if it has frames, and
        // when it carries source information at least one frame must have sourceInfo. If
        // diagnostics() throws, or returns something that is not a ComposeStackTrace, that
        // exception is attached instead and false is returned.
        @JvmStatic
        fun attachDiagnostics(error: Throwable, diagnostics: () -> Any?): Boolean {
            var attached: Throwable? = null
            val suppressed = error.suppressedExceptions
            // This stops a second DiagnosticComposeException from being added; in that case nothing is attached and
            // false is returned.
            for (i in 0 until suppressed.size) {
                if (suppressed[i] is DiagnosticComposeException) {
                    return false
                }
            }
            var hasDiagnostics = false
            try {
                val info = diagnostics() as ComposeStackTrace?
                if (info != null) {
                    val entries = info.frames
                    // When the trace has source information, only entries with it count; otherwise any
                    // entry counts.
                    if (info.hasSourceInformation) {
                        for (i in 0 until entries.size) {
                            if ((entries[i] as ComposeStackTraceFrame).sourceInfo != null) {
                                hasDiagnostics = true
                                break
                            }
                        }
                    } else if (!entries.isEmpty()) {
                        hasDiagnostics = true
                    }
                }
                if (hasDiagnostics) {
                    // info is non-null here, because hasDiagnostics can only be set inside the
                    // info != null branch.
                    attached = DiagnosticComposeException(info!!)
                }
            } catch (e: Throwable) {
                attached = e
            }
            // Nothing is added when there is no usable trace and diagnostics() did not fail, so
            // error is left unchanged.
            if (attached != null) {
                error.addSuppressed(attached)
            }
            return hasDiagnostics
        }
    }
}
