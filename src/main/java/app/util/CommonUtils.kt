/*
 * Static helpers grouped in the companion of an abstract lifecycle-aware class. They cover bit and
 * float packing into longs, a max-heap kept in a MutableIntList, unsigned decimal parsing, index
 * checks, Compose slot-table, focus and semantics-tree walks, drawable and Handler compatibility,
 * ellipsis offsets for text layouts, and one details screen composable. The companion holds no
 * fields, so calls share no state. The two heap helpers must be used on the same list:
 * insertIfMissing keeps the heap order that takeMax depends on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.util.Log
import android.view.Gravity
import androidx.collection.MutableIntList
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.isHidden
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.roundToIntRect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.components.Section
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntRect
import androidx.work.Operation
import androidx.work.Tracer
import androidx.work.launchOperation
import app.drops.ComposableSlot
import app.drops.HomeProState
import app.drops.Titled
import app.executor.SerialExecutor
import app.lifecycle.Lifecycled
import app.motion.MotionTarget
import app.connectivity.ConnectivityStatus
import app.probe.ui.ProbeUtils
import app.status.CategoryRow
import app.status.DisplaySize
import app.ui.helpers.AppUtils
import app.ui2.ViewUtils
import theme.Dimens
import theme.NetModeColors
import kotlinx.coroutines.flow.StateFlow
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow

/**
 * Subclasses only have to supply update; both lifecycle callbacks are empty, so starting or
 * stopping an instance does nothing unless a subclass overrides them.
 */
abstract class CommonUtils : Lifecycled {

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Subclasses decide how the two floats are applied to the given MotionTarget; nothing in this
     * class calls it.
     */
    abstract fun update(target: MotionTarget, first: Float, second: Float)

    companion object {

        /** Extracts the five bits of [value] starting at [shift]. */
        @JvmStatic
        fun fiveBitsAt(value: Int, shift: Int): Int {
            // Kotlin infix calls bind left to right, so the shift happens before the mask; for
            // value 224 and shift 5, 224 shr 5 is 7 and 7 and 0x1f stays 7.
            return value shr shift and 0x1f
        }

        @JvmStatic
        fun interceptedOf(continuation: Continuation<Any?>): Continuation<Any?> {
            // Only ContinuationImpl instances can be intercepted here; any other continuation, or
            // a null result from intercepted(), returns the argument itself.
            return (continuation as? ContinuationImpl)?.intercepted() ?: continuation
        }

        @JvmStatic
        fun launchTraced(tracer: Tracer, label: String, executor: SerialExecutor, block: () -> Unit): Operation {
            return launchOperation(tracer, label, executor, block)
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // Fraction 0 gives start and 1 gives stop, with no clamping, so fractions outside 0..1
            // extrapolate; for start 2, stop 10, fraction 0.25: 0.25*10 + 0.75*2 = 4.
            return fraction * stop + (1.0f - fraction) * start
        }

        /** Ends groups until [index] lies inside the writer's current parent group. */
        @JvmStatic
        internal fun closeGroupsUpTo(writer: SlotWriter, applier: Applier<*>, index: Int) {
            // Each pass closes one group, until the target index lies strictly between the parent
            // group's own slot and the current group's end, or both parent and index are 0 at the
            // root.
            while (true) {
                val parent = writer.parent
                if (index > parent && index < writer.currentGroupEnd || parent == 0 && index == 0) {
                    return
                }
                // The rest of the group is skipped first, so endGroup closes it from its end.
                writer.skipToGroupEnd()
                // writer.parent is still the group being closed here, so a node group moves the
                // applier up one level before endGroup, keeping the applier's position matched
                // with the writer's.
                if (writer.isNode(writer.parent)) {
                    applier.up()
                }
                writer.endGroup()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readAll(reader: Reader): String {
            // Characters gather in the StringWriter one buffer of DEFAULT_BUFFER_SIZE at a time
            // until read returns -1; an IOException from the reader passes to the caller, and the
            // reader is not closed here.
            val writer = StringWriter()
            val buffer = CharArray(DEFAULT_BUFFER_SIZE)
            var read = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        /**
         * Invalidates [target] together with the closest focus target among its
         * ancestors (0x400 is the focus target node kind).
         */
        @JvmStatic
        internal fun invalidateFocusWithParent(target: FocusTargetNode) {
            // The search needs an attached node, because it walks parent links of the modifier
            // chain and the layout tree.
            if (!target.node.isAttached) {
                throw IllegalStateException("visitAncestors called on an unattached node")
            }
            // The search starts at the target's own parent in its modifier chain, then moves
            // through each ancestor layout node starting from the tail of that node's chain.
            var current: Modifier.Node? = target.node.parent
            var layoutNode: LayoutNode? = target.requireLayoutNode()
            var found: Modifier.Node? = null
            search@ while (layoutNode != null) {
                // The head's aggregate kind set shows whether any node in this chain has the
                // focus-target bit, so chains without one are skipped whole.
                if (layoutNode.nodes.head.aggregateChildKindSet and 0x400 != 0) {
                    while (current != null) {
                        if (current.kindSet and 0x400 != 0) {
                            var candidate: Modifier.Node? = current
                            var stack: MutableVector<Modifier.Node>? = null
                            // Depth-first search through the delegates of the current node: a
                            // FocusTargetNode ends the whole search at once.
                            while (candidate != null) {
                                if (candidate is FocusTargetNode) {
                                    found = candidate
                                    break@search
                                }
                                if (candidate.kindSet and 0x400 != 0 && candidate is DelegatingNode) {
                                    var delegate = candidate.delegate
                                    var matches = 0
                                    // A single matching delegate becomes the next candidate
                                    // directly. With two or more, the current candidate and every
                                    // match go on the stack and are popped later.
                                    while (delegate != null) {
                                        if (delegate.kindSet and 0x400 != 0) {
                                            matches++
                                            if (matches == 1) {
                                                candidate = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                                }
                                                if (candidate != null) {
                                                    stack.add(candidate)
                                                    candidate = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (matches == 1) {
                                        continue
                                    }
                                }
                                // The next candidate is taken from the top of the stack; an empty
                                // stack ends the search for this modifier node, and the walk goes
                                // on to its parent.
                                candidate = if (stack != null && stack.isNotEmpty()) stack.removeAt(stack.size - 1) else null
                            }
                        }
                        current = current.parent
                    }
                }
                layoutNode = layoutNode.parent
                current = layoutNode?.nodes?.tail
            }
            // When an ancestor focus target exists, it is invalidated before the target itself;
            // otherwise only the target is invalidated.
            val parentTarget = found as FocusTargetNode?
            if (parentTarget != null) {
                parentTarget.invalidateFocus()
                target.invalidateFocus()
                return
            }
            target.invalidateFocus()
        }

        /** Removes every copy of the largest value from the max-heap and returns it. */
        @JvmStatic
        fun takeMax(heap: MutableIntList): Int {
            // The heap must be non-empty. It is stored level by level: index i has children 2i+1
            // and 2i+2, and the largest value sits at index 0.
            val max = heap[0]
            // Repeats while the root still equals the removed maximum, so duplicates of it left by
            // insertIfMissing are also cleared; the loop also stops when the list empties.
            while (heap.size != 0 && heap[0] == max) {
                // The last element moves to the root and the list shrinks by one, then sift-down
                // restores heap order.
                heap[0] = heap.last()
                heap.removeAt(heap.size - 1)
                val size = heap.size
                val half = size ushr 1
                var index = 0
                // Only indices below size/2 have a left child. For example, [9,9,4,1] becomes
                // [1,9,4] and then [9,1,4]; a second pass gives [4,1], and 9 is returned.
                while (index < half) {
                    val value = heap[index]
                    val right = (index + 1) * 2
                    val left = right - 1
                    val leftValue = heap[left]
                    if (right < size) {
                        val rightValue = heap[right]
                        // The larger child is swapped up only if it exceeds the sinking value; the
                        // left child is used when the right one is missing or not larger.
                        if (rightValue > leftValue) {
                            if (rightValue > value) {
                                heap[index] = rightValue
                                heap[right] = value
                                index = right
                                continue
                            }
                            break
                        }
                    }
                    if (leftValue <= value) {
                        break
                    }
                    heap[index] = leftValue
                    heap[left] = value
                    index = left
                }
            }
            return max
        }

        /** Converts a pair of packed ints into a pair of packed floats. */
        @JvmStatic
        fun intPairToFloatPair(packed: Long): Long {
            // The high and low 32-bit halves are read as signed ints, turned into floats and
            // packed back in the same positions; (3 shl 32) or 5 becomes the raw bits of 3.0f and
            // 5.0f. Ints beyond float precision are rounded.
            val high = (packed shr 32).toInt().toFloat().toRawBits().toLong()
            // The mask stops a negative float's sign-extended bits from covering the high half.
            return (packed and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL or (high shl 32)
        }

        @JvmStatic
        fun formatOneDecimal(value: Float): String {
            if (value.isNaN()) {
                return "NaN"
            }
            if (value.isInfinite()) {
                if (value < 0.0f) {
                    return "-Infinity"
                }
                return "Infinity"
            }
            // decimals is always 1, so values are scaled by 10 and rounded to one decimal place.
            val decimals = max(1, 0)
            val factor = 10.0.pow(decimals).toFloat()
            val scaled = value * factor
            val truncated = scaled.toInt()
            // Truncation plus the 0.5 test rounds halves up for positive values: 1.26 scales to
            // 12.6, truncates to 12, has fraction 0.6, and gives 1.3. For negatives, toInt
            // truncates toward zero, so -1.26 gives -1.2.
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
            if (decimals > 0) {
                return rounded.toString()
            }
            return rounded.toInt().toString()
        }

        /**
         * Parses an unsigned decimal int. The overflow limit starts low and is
         * raised to the exact bound only when a value passes it.
         */
        @JvmStatic
        fun parseUIntOrNull(text: String): UInt? {
            val length = text.length
            if (length != 0) {
                var result = 0
                val first = text[0]
                var index: Int
                // Any first character below '0' is treated as a sign, and only '+' followed by at
                // least one digit is accepted, so "-1" and "+" return null.
                if (first < '0') {
                    index = 1
                    if (length == 1 || first != '+') {
                        return null
                    }
                } else {
                    index = 0
                }
                // The exact bound is the largest value that can still be multiplied by 10 in 32
                // unsigned bits. A second overshoot after the raise means the value is too large.
                var limit = 119304647
                while (index < length) {
                    // Character.digit accepts any Unicode decimal digit, not only ASCII '0' to
                    // '9'.
                    val digit = Character.digit(text[index].code, 10)
                    if (digit < 0) {
                        return null
                    }
                    if (java.lang.Integer.compareUnsigned(result, limit) > 0) {
                        if (limit != 119304647) {
                            return null
                        }
                        limit = java.lang.Integer.divideUnsigned(-1, 10)
                        if (java.lang.Integer.compareUnsigned(result, limit) > 0) {
                            return null
                        }
                    }
                    val scaled = result * 10
                    result = digit + scaled
                    // Adding the digit can wrap past 32 bits, which shows up as a result below
                    // scaled: "4294967295" parses, while "4294967296" wraps to 0 and returns null.
                    if (java.lang.Integer.compareUnsigned(result, scaled) < 0) {
                        return null
                    }
                    index++
                }
                return result.toUInt()
            }
            return null
        }

        /** Parses an unsigned decimal long and returns its raw bits. */
        @JvmStatic
        fun parseULong(text: String): Long {
            val length = text.length
            var parsed: Long? = null
            // The do-while(false) block only gives break@parse a target: any failure leaves parsed
            // null, so the method throws NumberFormatException carrying the input text.
            parse@ do {
                if (length == 0) {
                    break@parse
                }
                var index = 0
                val first = text[0]
                if (first < '0') {
                    index = 1
                    if (length == 1 || first != '+') {
                        break@parse
                    }
                }
                val radix = 10L
                var value = 0L
                var limit = 512409557603043100L
                while (index < length) {
                    val digit = Character.digit(text[index].code, 10)
                    if (digit < 0) {
                        break@parse
                    }
                    // Same two-step limit as parseUIntOrNull, but with the 64-bit bound from
                    // divideUnsigned(-1L, 10). "18446744073709551615" returns -1L as its raw bits.
                    if (java.lang.Long.compareUnsigned(value, limit) > 0) {
                        if (limit != 512409557603043100L) {
                            break@parse
                        }
                        limit = java.lang.Long.divideUnsigned(-1L, radix)
                        if (java.lang.Long.compareUnsigned(value, limit) > 0) {
                            break@parse
                        }
                    }
                    val scaled = value * radix
                    value = (digit.toLong() and 0xffffffffL) + scaled
                    // An unsigned result smaller than scaled means adding the digit wrapped past
                    // 64 bits.
                    if (java.lang.Long.compareUnsigned(value, scaled) < 0) {
                        break@parse
                    }
                    index++
                }
                parsed = value
            } while (false)
            return parsed ?: throw NumberFormatException(text)
        }

        /** Walks the semantics tree and reports visible, vertically scrollable nodes. */
        @JvmStatic
        fun visitScrollCandidates(node: SemanticsNode, depth: Int, onCandidate: (SemanticsNode, Int, IntRect, LayoutCoordinates) -> Unit) {
            // An explicit stack replaces recursion for ordinary nodes. Children are pushed at the
            // end and popped from the end, so later siblings are visited first.
            val stack = MutableVector(arrayOfNulls<SemanticsNode>(16), 0)
            var children = node.getChildren(false, false)
            while (true) {
                stack.addAll(stack.size, children)
                while (true) {
                    var size = stack.size
                    if (size == 0) {
                        return
                    }
                    size--
                    val child = stack.removeAt(size)
                    val hidden = child.isHidden
                    val config = child.unmergedConfig
                    val props = config.props
                    // Hidden or disabled nodes are dropped with their whole subtree, as are nodes
                    // whose window bounds have zero width or height.
                    if (!hidden && !props.containsKey(SemanticsProperties.Disabled)) {
                        val coordinator = child.findCoordinatorToGetBounds()
                            ?: throw IllegalStateException("Expected semantics node to have a coordinator.")
                        val bounds = coordinator.boundsInWindow(true).roundToIntRect()
                        if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
                            val scrollByOffset = config.props[SemanticsActions.ScrollByOffset]
                            val axisRange = props[SemanticsProperties.VerticalScrollAxisRange] as ScrollAxisRange?
                            if (scrollByOffset != null && axisRange != null && axisRange.maxValue() > 0.0f) {
                                val nextDepth = 1 + depth
                                onCandidate(child, nextDepth, bounds, coordinator)
                                visitScrollCandidates(child, nextDepth, onCandidate)
                                continue
                            }
                            // Other visible nodes keep the current depth; their children are
                            // pushed by the outer loop.
                            children = child.getChildren(false, false)
                            break
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun startUninterceptedOrReturn(
            block: (Any?, Continuation<Any?>) -> Any?,
            receiver: Any?,
            completion: Continuation<Any?>,
        ): Any? {
            // The cast lets the standard library run block as a suspend function with a receiver:
            // the result is either block's value or COROUTINE_SUSPENDED if it suspends, and
            // completion is resumed later in that case.
            return (block as suspend Any?.() -> Any?).startCoroutineUninterceptedOrReturn(receiver, completion)
        }

        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            // first takes the high 32 bits and second the low 32. The mask stops a negative second
            // from sign-extending over the high half.
            val high = first.toRawBits().toLong()
            return second.toRawBits().toLong() and 0xffffffffL or (high shl 32)
        }

        @JvmStatic
        @OptIn(ExperimentalLayoutApi::class)
        @Composable
        fun DetailsScreen(
            details: HomeProState,
            colors: NetModeColors,
            modifier: Modifier,
            running: Boolean,
            onChipClick: (Int) -> Unit,
            onActionClick: (CategoryRow) -> Unit,
        ) {
            // A single scrolling column with margin padding and spacing: a header row, titled
            // sections, then a wrapping row of action buttons.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = Dimens.margin, vertical = Dimens.margin),
                verticalArrangement = Arrangement.spacedBy(Dimens.margin),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Dimens.margin),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The header pairs a mode ring with a title block. running is passed as the
                    // ring's paused flag, and details.checking makes it spin. The composer and
                    // change flags are passed explicitly as 0.
                    AppUtils.modeRing(
                        mode = details.mode,
                        profile = details.profile,
                        colors = colors,
                        language = details.language,
                        size = Dimens.badgeSize,
                        expanded = true,
                        spinning = details.checking,
                        paused = running,
                        modifier = null, composer = currentComposer, changed = 0, defaults = 0,
                    )
                    AppUtils.titleBlock(
                        title = ConnectivityStatus.getDetailText(details.mode, details.profile, true, details.language),
                        colors = colors,
                        ramp = ConnectivityStatus.getStatusColor(details.mode, details.profile),
                        modifier = Modifier.weight(1f),
                        level = DisplaySize.DISPLAY_S,
                        subtitle = ConnectivityStatus.getStatusText(details.mode, details.profile, details.language),
                        detail = details.checkLine,
                        centered = false,
                        status = null, composer = currentComposer, changed = 0, defaults = 0,
                    )
                }
                Section(details.tiersTitle, colors) {
                    ComposableSlot(details, colors, 1).invoke(currentComposer, 0)
                }
                // The failures section is shown only when there is at least one failure.
                if (details.failures.isNotEmpty()) Section(details.failureTitle, colors) {
                    ViewUtils.chipRow(details.failures, colors, Modifier, null, currentComposer, 0, 8)
                }
                Section(details.categoriesTitle, colors) {
                    ProbeUtils.CategoryRows(details.categories as List<CategoryRow>, colors, Modifier, onActionClick)
                }
                Section(details.connectionTitle, colors) {
                    ComposableSlot(details, colors, 0).invoke(currentComposer, 0)
                }
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each action label becomes an outlined button whose click reports its
                    // position in details.actions through onChipClick.
                    details.actions.forEachIndexed { index, label -> ViewUtils.outlinedButton(label as String, colors, { onChipClick(index) }, Modifier, currentComposer, 0) }
                }
            }
        }

        /** Packs [value] into the high 32 bits, leaving the low bits zero. */
        @JvmStatic
        fun packHighInt(value: Int): Long {
            // The value's sign extension is shifted out, so -1 becomes 0xFFFFFFFF00000000 and 1
            // becomes 1 shl 32. The or with 0L leaves the low half zero.
            return value.toLong() shl 32 or (0L and 0xffffffffL)
        }

        /** Adds [value] to the max-heap unless it already sits at the top or the end. */
        @JvmStatic
        fun insertIfMissing(heap: MutableIntList, value: Int) {
            // Only the root and the last slot are checked for a duplicate, so a value deeper in
            // the heap can be added again; takeMax removes all copies once they reach the top.
            if (heap.size != 0 && (heap[0] == value || heap[heap.size - 1] == value)) {
                return
            }
            var index = heap.size
            // add only grows the list; the value is written to its final slot after sift-up.
            heap.add(value)
            while (index > 0) {
                // ((index+1) ushr 1) - 1 equals (index-1)/2. Inserting 8 into [9,4,7] moves 4 down
                // to index 3, stops below 9, and gives [9,8,7,4].
                val parent = ((index + 1) ushr 1) - 1
                val parentValue = heap[parent]
                if (value <= parentValue) {
                    break
                }
                heap[index] = parentValue
                index = parent
            }
            heap[index] = value
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes run from 0 to size-1.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Position indexes may equal size, which allows inserting or iterating at the end.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // The range is from inclusive and to exclusive, and an empty range with from equal to
            // to is valid. Bounds are checked before order, so a negative fromIndex throws
            // IndexOutOfBoundsException even when fromIndex is larger than toIndex.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        @Composable
        fun <T> collectAsStateWithLifecycle(flow: StateFlow<T>): State<T> {
            val lifecycle = LocalLifecycleOwner.current.lifecycle
            // The flow's current value is shown right away, before any collection starts.
            val initial = flow.value
            // The producer restarts when the flow or the lifecycle changes. Collection runs only
            // while the lifecycle is at least STARTED, and because a StateFlow replays its current
            // value, each restart brings the state up to date.
            return produceState(initial, flow, lifecycle, Lifecycle.State.STARTED, EmptyCoroutineContext) {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flow.collect { value = it }
                }
            }
        }

        /** Places [overlay] centered above [base], scaled down to fit inside it. */
        @JvmStatic
        fun layerDrawables(base: Drawable?, overlay: Drawable?, width: Int, height: Int): Drawable? {
            // With one drawable missing, the other is returned unchanged.
            if (base == null) {
                return overlay
            }
            if (overlay == null) {
                return base
            }
            var layerWidth = width
            var layerHeight = height
            // -1 asks for a size: the overlay's intrinsic size is used first, then the base's when
            // the overlay reports -1 too.
            if (layerWidth == -1) {
                layerWidth = overlay.intrinsicWidth
                if (layerWidth == -1) {
                    layerWidth = base.intrinsicWidth
                }
            }
            if (layerHeight == -1) {
                layerHeight = overlay.intrinsicHeight
                if (layerHeight == -1) {
                    layerHeight = base.intrinsicHeight
                }
            }
            // An overlay larger than the base is shrunk to fit, keeping its aspect ratio. Base
            // 100x50 with overlay 200x200 has ratio 1.0 below 2.0, so it becomes 50x50.
            if (layerWidth > base.intrinsicWidth || layerHeight > base.intrinsicHeight) {
                val ratio = layerWidth.toFloat() / layerHeight
                if (ratio >= base.intrinsicWidth.toFloat() / base.intrinsicHeight) {
                    layerWidth = base.intrinsicWidth
                    layerHeight = (layerWidth / ratio).toInt()
                } else {
                    layerHeight = base.intrinsicHeight
                    layerWidth = (ratio * layerHeight).toInt()
                }
            }
            val layered = LayerDrawable(arrayOf(base, overlay))
            // Layer 1 is the overlay; it gets the computed size and is centered over the base.
            layered.setLayerSize(1, layerWidth, layerHeight)
            layered.setLayerGravity(1, Gravity.CENTER)
            return layered
        }

        @JvmStatic
        fun createAsyncHandler(looper: Looper): Handler {
            // On API 28 and later, the public factory builds an asynchronous Handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Handler.createAsync(looper)
            }
            try {
                // Older versions reach the three-argument constructor by reflection, passing true
                // so messages are asynchronous and no callback.
                return Handler::class.java
                    .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE)
                    .newInstance(looper, null, true)
            } catch (e: InvocationTargetException) {
                // Errors thrown inside the constructor are rethrown unchanged if unchecked and
                // wrapped otherwise. This catch must come before ReflectiveOperationException,
                // because InvocationTargetException is a subclass of it.
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                if (cause is Error) {
                    throw cause
                }
                throw RuntimeException(cause)
            } catch (e: ReflectiveOperationException) {
                // If the constructor cannot be found or used, a warning is logged and a plain
                // synchronous Handler is returned.
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                return Handler(looper)
            }
        }

        @JvmStatic
        fun createUnintercepted(
            block: (Continuation<Any?>, Continuation<Any?>) -> Any?,
            receiver: Continuation<Any?>,
            completion: Continuation<Any?>,
        ): Continuation<Unit> {
            // A BaseContinuationImpl builds the coroutine through its own create; anything else
            // goes through the standard library. In both cases the coroutine is not started and no
            // dispatcher intercepts it until it is resumed.
            if (block is BaseContinuationImpl) {
                return block.create(receiver, completion)
            }
            return (block as suspend Continuation<Any?>.() -> Any?).createCoroutineUnintercepted(receiver, completion)
        }

        @JvmStatic
        fun tintableDrawable(drawable: Drawable?, tint: ColorStateList?, mode: PorterDuff.Mode?): Drawable? {
            if (drawable == null) {
                return null
            }
            var result: Drawable = drawable
            // Without a tint, the original drawable is returned untouched and mode is ignored; a
            // mode is applied only together with a tint.
            if (tint != null) {
                // The drawable is mutated before its tint changes, so other users of the same
                // constant state are not affected.
                result = drawable.mutate()
                result.setTintList(tint)
                if (mode != null) {
                    result.setTintMode(mode)
                }
            }
            return result
        }

        /** Compares a column default value, ignoring one pair of surrounding parentheses. */
        @JvmStatic
        fun defaultValueMatches(current: String, other: String?): Boolean {
            if (current == other) {
                return true
            }
            // The value must start with '(' and its first top-level group must close on the last
            // character. "(0)" matches "0", but "(1)+(2)" fails at the first ')' and an unbalanced
            // "(a" fails on depth.
            if (current.length != 0) {
                var depth = 0
                var index = 0
                while (index < current.length) {
                    val ch = current[index]
                    if (index == 0 && ch != '(') {
                        return false
                    }
                    if (ch == '(') {
                        depth++
                    } else if (ch == ')' && --depth == 0 && index != current.length - 1) {
                        return false
                    }
                    index++
                }
                if (depth == 0) {
                    // Only one outer pair is removed, and only the inner text is trimmed: "((x))"
                    // matches "(x)", and a null other never matches.
                    val inner = current.substring(1, current.length - 1)
                    return inner.trim() == other
                }
                return false
            }
            return false
        }

        @JvmStatic
        fun withCheckedState(states: IntArray): IntArray {
            // The input array is never modified. If state_checked comes first it is returned as
            // is; otherwise the first 0 slot is filled in a copy. The scan stops at that 0, so a
            // later state_checked is not seen.
            for (i in states.indices) {
                val state = states[i]
                if (state == android.R.attr.state_checked) {
                    return states
                }
                if (state == 0) {
                    val copy = states.clone()
                    copy[i] = android.R.attr.state_checked
                    return copy
                }
            }
            // With no free slot and no state_checked, a copy one element longer gets it at the
            // end.
            val copy = states.copyOf(states.size + 1)
            copy[states.size] = android.R.attr.state_checked
            return copy
        }

        @JvmStatic
        fun colorStateListOf(drawable: Drawable?): ColorStateList? {
            // A ColorDrawable becomes a single-color list. ColorStateListDrawable is only checked
            // from API 29. Any other drawable, or null, gives null.
            if (drawable is ColorDrawable) {
                return ColorStateList.valueOf(drawable.color)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable is ColorStateListDrawable) {
                return drawable.colorStateList
            }
            return null
        }

        /** Horizontal shift needed to keep an ellipsized left-to-right line in view. */
        @JvmStatic
        fun ltrEllipsisOffset(layout: Layout, line: Int, paint: Paint): Float {
            val lineLeft = layout.getLineLeft(line)
            // This applies only to ellipsized left-to-right lines that begin left of the layout's
            // edge.
            if (layout.getEllipsisCount(line) > 0 &&
                layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT &&
                lineLeft < 0.0f
            ) {
                val lineStart = layout.getLineStart(line)
                // ellipsisX is the ellipsis start measured from the line's left edge, and adding
                // the width of the ellipsis character gives the width of the visible text.
                val ellipsisX = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft
                val textWidth = paint.measureText("\u2026") + ellipsisX
                val alignment = layout.getParagraphAlignment(line)
                val shift: Float
                val target: Float
                if (alignment == Layout.Alignment.ALIGN_CENTER) {
                    shift = abs(lineLeft)
                    target = (layout.width - textWidth) / 2.0f
                } else {
                    shift = abs(lineLeft)
                    target = layout.width - textWidth
                }
                // Example: width 100, lineLeft -20, ellipsis at x 60 gives ellipsisX 80, and with
                // a 10-wide ellipsis textWidth is 90. Non-centered, target is 10, and 10 + 20 = 30
                // is returned.
                return target + shift
            }
            return 0.0f
        }

        /** Horizontal shift needed to keep an ellipsized right-to-left line in view. */
        @JvmStatic
        fun rtlEllipsisOffset(layout: Layout, line: Int, paint: Paint): Float {
            if (layout.getEllipsisCount(line) > 0) {
                val direction = layout.getParagraphDirection(line)
                // This applies only to ellipsized right-to-left lines that extend past the
                // layout's right edge.
                if (direction == Layout.DIR_RIGHT_TO_LEFT && layout.width < layout.getLineRight(line)) {
                    val lineStart = layout.getLineStart(line)
                    val ellipsisX = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart)
                    val ellipsisWidth = layout.getLineRight(line) - ellipsisX
                    val textWidth = paint.measureText("\u2026") + ellipsisWidth
                    val alignment = layout.getParagraphAlignment(line)
                    val overflow: Float
                    val target: Float
                    if (alignment == Layout.Alignment.ALIGN_CENTER) {
                        overflow = layout.width - layout.getLineRight(line)
                        target = (layout.width - textWidth) / 2.0f
                    } else {
                        overflow = layout.width - layout.getLineRight(line)
                        target = layout.width - textWidth
                    }
                    // overflow is negative here. Example: width 100, lineRight 130, ellipsis at x
                    // 50 and a 10-wide ellipsis give textWidth 90 and target 10, so -30 - 10 = -40
                    // is returned.
                    return overflow - target
                }
            }
            return 0.0f
        }
    }
}
