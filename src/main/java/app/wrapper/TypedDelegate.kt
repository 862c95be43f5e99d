/*
 * Wraps one delegate object chosen at construction behind menu, accessibility, animation and
 * pointer-input callback interfaces, plus helper methods for JSON arrays, content info, velocity
 * tracking, layout-node ordering, interaction flows and bring-into-view requests. Every method
 * casts delegate to the single type it expects, so only the methods that match the constructed
 * delegate can be called; any other method throws on the cast. The kind field picks the delegate
 * in the kind-keyed constructors and is read again by get and toString. Kind 19 builds a nested
 * TypedDelegate of kind 16 or 17 as the Animations source, so its VectorizedFloatAnimationSpec
 * asks that nested instance's get for each dimension's spring. Stateful delegates (the pointer
 * map, the layout-node set, the request vector) are changed in place by updateSnapshot, addNode,
 * removeNode, resumeAll and cancelRequests.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.wrapper

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.autofill.AutofillManager
import androidx.appcompat.widget.ActionMenuView
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.google.android.material.behavior.SwipeDismissBehavior
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.appcompat.widget.ActionMenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.widget.Toolbar
import app.ui.ToolbarMenuCallback
import androidx.core.view.accessibility.AccessibilityViewCommand
import app.pointer.PointerInputData
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.SortedSet
import kotlinx.coroutines.flow.MutableSharedFlow
import app.proxycheck.PositionCalculatorAdapter
import java.util.concurrent.CancellationException
import androidx.compose.ui.geometry.Offset
import android.view.ViewConfiguration
import androidx.appcompat.view.menu.MenuBuilder
import androidx.collection.LongSparseArray
import kotlin.coroutines.resume
import androidx.collection.MutableLongList
import androidx.collection.internal.throwIndexOutOfBoundsException
import androidx.compose.animation.FlingCalculator
import androidx.compose.animation.core.Animations
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec
import androidx.compose.animation.core.VectorizedFloatAnimationSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.retain.ManagedRetainedValuesStore
import androidx.compose.ui.input.pointer.InternalPointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEvent
import androidx.compose.ui.input.pointer.PointerInputEventData
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.internal.throwIllegalStateException
import androidx.compose.ui.text.platform.ImmutableBool
import androidx.compose.ui.unit.Density
import androidx.core.view.ContentInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import androidx.emoji2.text.EmojiCompat
import app.json.JsonObjectReader
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive

class TypedDelegate : MenuPresenter.Callback, MenuBuilder.Callback, AccessibilityViewCommand, VectorizedFiniteAnimationSpec<AnimationVector>, PointerInputEventHandler, Animations {
    /**
     * Never reassigned after construction; the constructors set it, and get, toString and the
     * two-argument vector constructor branch on its value.
     */
    @JvmField
    val kind: Int  // selects which wrapped behaviour this instance provides
    @JvmField
    var delegate: Any?  // the wrapped object the calls are routed to

    companion object {
        // The cast throws unless delegate is a JsonArray, which only the general two-argument
        // constructor can supply.
        @JvmStatic
        fun textAt(wrapper: TypedDelegate, index: Int): String {
            // A missing element or JsonNull gives "" rather than null; JsonPrimitive elements use
            // content, and any other element uses toString().
            val element = (wrapper.delegate as JsonArray).getOrNull(index)
            // JsonNull is itself a JsonPrimitive, so it must be excluded first or it would yield
            // its content instead of "". For [1, "a", {"k":2}, null], indexes 0 to 3 give "1",
            // "a", {"k":2} and "", and index 9 also gives "".
            val text = if (element != null && element != JsonNull) {
                if (element is JsonPrimitive) element.content else element.toString()
            } else {
                null
            }
            return text ?: ""
        }
    }

    /**
     * The only constructor that can store a JsonArray, AutofillManager, ActionMenuPresenter,
     * ActionMenuView, SwipeDismissBehavior or gesture lambda, because no other constructor builds
     * these types.
     */
    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
        this.delegate = null
    }

    /**
     * Kind 13; the friction is read once from the platform ViewConfiguration and fixed in the
     * calculator.
     */
    constructor(density: Density) {
        this.kind = 13
        val friction = ViewConfiguration.getScrollFriction()
        // The calculator's coefficient scales with density. For example, a density of 2.0 gives
        // 2 * 386.0878 * 160 * 0.84 ≈ 103780.4.
        val spec = FlingCalculator(friction, density)
        this.delegate = spec
    }

    /**
     * Kind 21. The input is copied, so later writes to the caller's array do not reach the list.
     * For [5, 7, 9], the list starts with capacity 3 and size 0, needs 3 slots, skips both growth
     * and the shift, copies into slots 0 to 2, and ends with size 3. A null input gives an empty
     * list.
     */
    constructor(values: LongArray?) {
        this.kind = 21
        val list: MutableLongList
        if (values != null) {
            val copy = values.copyOf()
            list = MutableLongList(copy.size)
            val start = list._size
            // A negative start is reported through throwIndexOutOfBoundsException and then ends in
            // NullPointerException.
            if (start < 0) {
                throwIndexOutOfBoundsException("")
                throw NullPointerException()
            }
            if (copy.isNotEmpty()) {
                val required = copy.size + start
                val content = list.content
                // Grow the backing array by half when it is too small
                if (content.size < required) {
                    // Content of 4 with 10 required grows to max(10, 6) = 10; content of 10 with
                    // 11 required grows to 15.
                    list.content = content.copyOf(maxOf(required, content.size * 3 / 2))
                }
                val target = list.content
                val size = list._size
                // Moves any existing elements right to open a gap at start; for a freshly built
                // list, start equals size and nothing moves.
                if (start != size) {
                    target.copyInto(target, copy.size + start, start, size)
                }
                copy.copyInto(target, start, 0, copy.size)
                list._size += copy.size
            }
        } else {
            list = MutableLongList()
        }
        this.delegate = list
    }

    constructor(kind: Int) {
        this.kind = kind
        // Any kind not listed, for example 0, falls through to the pointer map that updateSnapshot
        // reads and updates.
        this.delegate = when (kind) {
            // Kind 9 passes this instance itself to the provider.
            9 -> AccessibilityNodeProviderCompat(this)
            10 -> VelocityTracker()
            17 -> FloatSpringSpec(visibilityThreshold = 0.01f)
            24 -> MutableVector<ContentInViewNode.Request>(16)
            // Nodes sort by depth, with hashCode breaking ties: a depth-1 node comes before a
            // depth-2 node, and two depth-2 nodes order by hash.
            25 -> SortedSet<LayoutNode>(compareBy<LayoutNode> { it.depth }.thenBy { it.hashCode() })
            // No replay and 16 extra buffer slots: with no subscribers an emitted value is
            // discarded, and when a subscriber falls 16 values behind, the oldest pending value is
            // dropped instead of suspending the emitter.
            26 -> MutableSharedFlow<Interaction>(0, 16, BufferOverflow.DROP_OLDEST)
            27 -> {
                val store = ManagedRetainedValuesStore()
                // The store's entered and disposed flags are private: its public entry call reports
                // a second entry and marks the content composed.
                store.onContentEnteredComposition()
                store
            }
            else -> LongSparseArray<PointerInputData>()
        }
    }

    /**
     * Kind 7; the getters and toString read this platform object directly.
     */
    constructor(info: ContentInfo) {
        this.kind = 7
        this.delegate = info
    }

    /**
     * Kind 6; the setters return the builder, and build finishes it.
     */
    constructor(clip: ClipData, flags: Int) {
        this.kind = 6
        this.delegate = ContentInfo.Builder(clip, flags)
    }

    constructor(vector: AnimationVector?, kind: Int) {
        this.kind = kind
        this.delegate = when (kind) {
            19 -> {
                // With a vector, the nested kind-16 instance holds one spring per dimension.
                // Without one, the nested kind-17 instance holds one spring with threshold 0.01
                // that every dimension shares.
                val animations = if (vector != null) TypedDelegate(vector, 16) else TypedDelegate(17)
                VectorizedFloatAnimationSpec<AnimationVector>(animations)
            }
            else -> {
                // Every kind other than 19 needs a non-null vector or this throws. A two-dimension
                // vector (0.5, 1) gives springs with thresholds 0.5 and 1.
                val size = vector!!.size
                Array(size) { i -> FloatSpringSpec(visibilityThreshold = vector.get(i)) }
            }
        }
    }

/**
 * For kind 16, index must be below the vector size that built the array. Kind 17 returns the same
 * spec for every index.
 */
override fun get(index: Int): FloatAnimationSpec {
    return when (kind) {
        16 -> (delegate as Array<FloatSpringSpec>)[index]
        17 -> delegate as FloatSpringSpec
        else -> (delegate as FloatAnimationSpec)
    }
}

/**
 * At load state 1 a constant true is returned and no callback is registered. Otherwise a false
 * state is returned, and LoadCallback sets it to true later.
 */
fun loadState(): State<Boolean> {
    val emojiCompat = EmojiCompat.get()
    if (emojiCompat.getLoadState() == 1) {
        return ImmutableBool(true)
    }
    val loaded = mutableStateOf(false)
    emojiCompat.registerInitCallback(LoadCallback(loaded, this))
    return loaded
}

fun getItemCount(): Int {
    return (delegate as JsonArray).size
}

/**
 * Below API 27 the notification is skipped and the delegate is never cast.
 */
fun notifyViewVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        (delegate as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
    }
}

fun getObjectAt(index: Int): JsonObjectReader? {
    val element = (delegate as JsonArray).getOrNull(index)
    // Returns null both for a missing index and for an element that is not a JsonObject.
    return (element as? JsonObject)?.let { JsonObjectReader(it) }
}

/**
 * Rejects every action, whatever the id or arguments.
 */
fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

@Suppress("UNCHECKED_CAST")
fun updateSnapshot(event: PointerInputEvent, positionCalculator: PositionCalculatorAdapter): InternalPointerEvent {
    // Maps each pointer id to its last data, but only while that pointer is down. This state
    // carries over between calls.
    val previousPointers = delegate as LongSparseArray<PointerInputData>
    val pointers = event.pointers as List<*>
    val changes = LongSparseArray<PointerInputChange>(pointers.size)
    for (index in 0 until pointers.size) {
        val pointer = pointers[index] as PointerInputEventData
        val id = pointer.id.value
        val previous = previousPointers.get(id)
        val previousTime: Long
        val previousPosition: Long
        val previousDown: Boolean
        // A pointer not yet tracked uses its own time and position as the previous values and
        // counts as previously up, so its first change shows a press with no movement.
        if (previous == null) {
            previousTime = pointer.uptime
            previousPosition = pointer.position.packedValue
            previousDown = false
        } else {
            previousTime = previous.uptime
            previousDown = previous.down
            // The stored screen position is mapped back through the adapter so the previous and
            // current positions share one coordinate space.
            previousPosition = positionCalculator.mapRaw(previous.positionOnScreen)
        }
        changes.put(
            id,
            PointerInputChange(
                pointer.id, pointer.uptime, pointer.position, pointer.down, pointer.pressure, previousTime, Offset(previousPosition),
                previousDown, false, pointer.type, pointer.historical, pointer.scrollDelta, pointer.scaleGestureFactor, pointer.panGestureOffset, pointer.originalEventPosition,
            ),
        )
        // The map is updated only after the change is built, so the change compares against the
        // previous event rather than this one. For example, pointer 3 pressed at t=100 is stored,
        // its move at t=116 reports a previous time of 100 and previously down, and its release
        // reports down false before the entry is removed.
        val down = pointer.down
        // Remember pressed pointers for the next event, forget released ones
        if (down) {
            previousPointers.put(id, PointerInputData(pointer.uptime, pointer.positionOnScreen.packedValue, down))
        } else {
            previousPointers.remove(id)
        }
    }
    return InternalPointerEvent(changes, event)
}

@Suppress("UNCHECKED_CAST")
fun removeNode(node: LayoutNode): Boolean {
    if (!node.isAttached) {
        throwIllegalStateException("DepthSortedSet.remove called on an unattached node")
    }
    return (delegate as SortedSet<LayoutNode>).remove(node)
}

/**
 * Resumes every pending request in vector order and clears the vector only afterwards, so indexing
 * into content stays valid throughout the loop.
 */
fun resumeAll() {
    val requests = delegate as MutableVector<*>
    for (index in 0 until requests.size) {
        (requests.content[index] as ContentInViewNode.Request).continuation.resume(Unit)
    }
    requests.clear()
}

@Suppress("UNCHECKED_CAST")
fun emit(value: Interaction) {
    (delegate as MutableSharedFlow<Interaction>).tryEmit(value)
}

/**
 * Reports the forwarded vector spec as finite, which lets getDurationNanos give its length.
 */
override val isInfinite: Boolean get() = false

/**
 * Closing a submenu first closes its whole root menu, then passes the original submenu to the
 * presenter's callback, if one is set.
 */
override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
    if (menu is SubMenuBuilder) {
        menu.getRootMenu().close(false)
    }
    (delegate as ActionMenuPresenter).callback?.onCloseMenu(menu, allMenusAreClosing)
}

/**
 * Builds the platform object, then wraps it in the compat type; this needs the kind-6 builder.
 */
fun build(): ContentInfoCompat = ContentInfoCompat.toContentInfoCompat((delegate as ContentInfo.Builder).build())

fun getWrapped(): ContentInfo = (delegate as ContentInfo)

fun getClip(): ClipData? = (delegate as ContentInfo).clip

@Suppress("UNCHECKED_CAST")
override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
    val behavior = delegate as SwipeDismissBehavior<View>
    // A view the behaviour rejects is left untouched, and false is returned.
    if (behavior.canSwipeDismissView(view)) {
        val rtl = view.layoutDirection == 1
        // The behaviour keeps its swipe direction package-private; a dismiss slides as for any.
        val direction = SwipeDismissBehavior.SWIPE_DIRECTION_ANY
        // Slide the view out towards the side it would be swiped to
        val offset = if (direction == 0 && rtl || direction == 1 && !rtl) -view.width else view.width
        view.offsetLeftAndRight(offset)
        view.alpha = 0f
        behavior.listener?.onDismiss(view)
        return true
    }
    return false
}

fun f(mx: Int) = Unit

/**
 * This and the other vector-spec overrides work only for kind 19, the one constructor that builds
 * a VectorizedFloatAnimationSpec. Its per-dimension springs come from the nested instance's get.
 */
override fun getEndVelocity(
    initialValue: AnimationVector,
    targetValue: AnimationVector,
    initialVelocity: AnimationVector,
): AnimationVector {
    return (delegate as VectorizedFloatAnimationSpec<AnimationVector>).getEndVelocity(initialValue, targetValue, initialVelocity)
}

override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
    val presenter = delegate as ActionMenuPresenter
    // The presenter's own root menu (kept protected; a root menu is its own root) is never
    // forwarded. Submenus must have a non-null item or the next line throws.
    if (menu === menu.rootMenu) {
        return false
    }
    (menu as SubMenuBuilder).item!!
    // Without a presenter callback the submenu counts as not handled.
    return presenter.callback?.onOpenSubMenu(menu) ?: false
}

override fun getValueFromNanos(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
    return (delegate as VectorizedFloatAnimationSpec<AnimationVector>).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
}

@Suppress("UNCHECKED_CAST")
override suspend fun PointerInputScope.invoke() {
    val gesture = delegate as suspend AwaitPointerEventScope.() -> Unit
    // Runs the gesture once per press until the scope is cancelled; the node's handler list and
    // its lock are private to Compose, which registers the handler in awaitPointerEventScope.
    awaitEachGesture(gesture)
}

@Suppress("UNCHECKED_CAST")
override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
    val parent = (delegate as ActionMenuView).parent
    // A menu view with no parent reports the selection as unhandled; a parent that is not a
    // Toolbar throws on the cast.
    if (parent != null) {
        val toolbar = (parent as Toolbar)
        // The toolbar keeps its menu providers and its item listener (the share handling,
        // MenuClickListener) package-private; its menu's public performIdentifierAction runs
        // both for this item.
        return toolbar.menu.performIdentifierAction(item.itemId, 0)
    }
    return false
}

fun getFlags(): Int = (delegate as ContentInfo).flags

override fun onMenuModeChange(menu: MenuBuilder) {
    // The view's mode callback is private; for a toolbar's menu view it is the toolbar's own.
    ((delegate as ActionMenuView).parent as? Toolbar)?.let { ToolbarMenuCallback(it).onMenuModeChange(menu) }
}

override fun getDurationNanos(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long {
    return (delegate as VectorizedFloatAnimationSpec<AnimationVector>).getDurationNanos(initialValue, targetValue, initialVelocity)
}

fun n(mx: Int) = Unit

fun setLinkUri(uri: Uri?) = (delegate as ContentInfo.Builder).setLinkUri(uri)

fun getSource(): Int = (delegate as ContentInfo).source

fun q(arg: Int, outRect: Float) = Unit

override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
    return (delegate as VectorizedFloatAnimationSpec<AnimationVector>).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
}

fun setFlags(flags: Int) = (delegate as ContentInfo.Builder).setFlags(flags)

fun setExtras(extras: Bundle?) = (delegate as ContentInfo.Builder).setExtras(extras)

@Suppress("UNCHECKED_CAST")
fun addNode(node: LayoutNode) {
    if (!node.isAttached) {
        throwIllegalStateException("DepthSortedSet.add called on an unattached node")
    }
    (delegate as SortedSet<LayoutNode>).add(node)
}

/**
 * Kind 7 puts the platform object's own text inside braces, and kind 25 prints the set's contents;
 * every other kind uses the default object text.
 */
override fun toString(): String = when (kind) {
    7 -> "ContentInfoCompat{${(delegate as ContentInfo)}}"
    25 -> (delegate as SortedSet<*>).toString()
    else -> super.toString()
}

fun addExtraDataToAccessibilityNodeInfo(virtualViewId: Int, info: AccessibilityNodeInfoCompat, extraDataKey: String, arguments: Bundle?) = Unit

fun clampVelocity(maximumVelocity: Long): Long {
    val tracker = delegate as VelocityTracker
    // Both components must be strictly positive, and a NaN component also fails this test. A limit
    // of (8000, 8000) passes, while (8000, 0) throws. The tracker's result is returned packed into
    // a Long the same way as the argument.
    if (!(Velocity(maximumVelocity).x > 0f) || !(Velocity(maximumVelocity).y > 0f)) {
        throwIllegalStateException("maximumVelocity should be a positive value. You specified=" + Velocity(maximumVelocity))
    }
    return tracker.calculateVelocity(
        Velocity(maximumVelocity),
    ).packedValue
}

fun cancelRequests(cause: CancellationException) {
    val requests = delegate as MutableVector<*>
    val size = requests.size
    // The continuations are copied out first, so the loop runs over a fixed count even if the
    // vector changes while they are cancelled.
    val continuations = Array(size) { index ->
        (requests.content[index] as ContentInViewNode.Request).continuation
    }
    for (index in 0 until size) {
        continuations[index].cancel(cause)
    }

    // The method does not clear the vector itself, so any request still in it after cancellation
    // ends in throwIllegalStateException.
    if (requests.size == 0) {
        return
    }
    androidx.compose.foundation.internal.throwIllegalStateException("uncancelled requests present")
}

/**
 * Offers no node info for any virtual view id.
 */
fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfoCompat? = null

@Suppress("UNCHECKED_CAST")
suspend fun emitSuspend(value: Interaction) {
    (delegate as MutableSharedFlow<Interaction>).emit(value)
}

fun findFocus(focus: Int): AccessibilityNodeInfoCompat? = null
}

/** Compose's emoji load-state callback: the state turns true once EmojiCompat has loaded. */
class LoadCallback(private val loaded: MutableState<Boolean>, private val owner: TypedDelegate) : EmojiCompat.InitCallback() {
    /**
     * Writing the MutableState that loadState returned notifies its snapshot readers that emoji
     * loading finished.
     */
    override fun onInitialized() {
        loaded.value = true
    }
}
