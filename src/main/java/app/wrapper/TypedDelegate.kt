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
import g8.q_2
import g8.t_2
import h0.r2_2
import h0.r_2
import app.menu.MenuClickListener
import n.e0_2
import n.x_2
import app.ui.a3_2
import app.ui.y0_2
import app.pointer.m_2
import app.pointer.p_2
import app.pointer.v_2
import q3.n_2
import util.Mappers
import w1.d0_2
import w1.v1_2
import w7.b0_2
import app.proxycheck.s_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.createCoroutine
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/**
 * Each instance serves one kind, and every method casts delegate to the type that kind stores.
 * Calling a method meant for another kind throws ClassCastException.
 */
class TypedDelegate : x_2, n.k, y0_2, p3.c_2, p3.e_2, f0_2, PointerInputEventHandler, n_2, s0.d_2 {
    @JvmField
    val kind: Int  // selects which wrapped behaviour this instance provides
    @JvmField
    var delegate: Any?  // the wrapped object the calls are routed to

    companion object {
        @JvmStatic
        fun textAt(wrapper: TypedDelegate, index: Int): String {
            // A missing element or q_2.INSTANCE gives "" rather than null; g8.x_2 elements use
            // a(), and any other element uses toString().
            val element = (wrapper.delegate as g8.d_2).getOrNull(index)
            val text = if (element != null && element != q_2.INSTANCE) {
                if (element is g8.x_2) element.a() else element.toString()
            } else {
                null
            }
            return text ?: ""
        }
    }

    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
        this.delegate = null
    }

    constructor(density: r2.c_2) {
        this.kind = 13
        val friction = t.f.a
        val spec = t.d_2(0)
        spec.a = friction
        val densityValue = density.b()
        // The value scales with density. For example, a density of 2.0 gives 2 * 386.0878 * 160 *
        // 0.84 ≈ 103780.4.
        spec.b = densityValue * 386.0878f * 160.0f * 0.84f
        this.delegate = spec
    }

    constructor(values: LongArray?) {
        this.kind = 21
        val list: r.x_2
        if (values != null) {
            // Copying first means later writes to the caller's array do not reach the list.
            val copy = values.copyOf()
            list = r.x_2(copy.size)
            val start = list.b
            // A negative start is reported through s.a_2.d and then ends in NullPointerException.
            if (start < 0) {
                s.a_2.d("")
                throw NullPointerException()
            }
            if (copy.isNotEmpty()) {
                val required = copy.size + start
                val content = list.a_3
                // Grow the backing array by half when it is too small
                if (content.size < required) {
                    // Capacity grows to max(required, size * 3 / 2). For example, capacity 8 and
                    // required 9 gives 12, while capacity 4 and required 10 gives 10.
                    list.a_3 = content.copyOf(maxOf(required, content.size * 3 / 2))
                }
                val target = list.a_3
                val size = list.b
                if (start != size) {
                    target.copyInto(target, copy.size + start, start, size)
                }
                copy.copyInto(target, start, 0, copy.size)
                // The list size grows by exactly the number of values inserted.
                list.b += copy.size
            }
        } else {
            list = r.x_2()
        }
        this.delegate = list
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds without a case here get an empty pointer map, which updateSnapshot relies on.
        this.delegate = when (kind) {
            9 -> q3.f(this)
            10 -> r1.b_2()
            17 -> u.l_2(0.01f)
            24 -> i0.e_2(arrayOfNulls<w.f>(16))
            25 -> v1_2<d0_2>(w1.k.a)
            26 -> b0_2<x.f>(0, 16, v7.a_2.DROP_OLDEST)
            27 -> {
                val store = s0.c_2()
                // A store already marked as entered (k) is reported before a() runs again. k is
                // set afterwards, so a second entry is caught.
                if (!store.j) {
                    if (store.k) {
                        t0.a_2.a("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.a()
                    store.k = true
                }
                store
            }
            else -> r.q_2<m_2>(null)
        }
    }

    constructor(info: ContentInfo) {
        this.kind = 7
        this.delegate = info
    }

    constructor(clip: ClipData, flags: Int) {
        this.kind = 6
        this.delegate = c2.a_2.i(clip, flags)
    }

    constructor(vector: u.e_2?, kind: Int) {
        this.kind = kind
        // Kind 19 wraps kind 16 per-item animations, or one shared kind 17 animation when vector
        // is null. Every other kind requires a non-null vector.
        this.delegate = when (kind) {
            19 -> {
                val animations = if (vector != null) TypedDelegate(vector, 16) else TypedDelegate(17)
                o5.n_2(animations)
            }
            else -> {
                val size = vector!!.b()
                Array(size) { i -> u.l_2(vector.a(i)) }
            }
        }
    }

fun getItemAt(index: Int): u.k {
    return when (kind) {
        16 -> (delegate as Array<u.l_2>)[index]
        // Kind 17 returns the same single item for every index.
        17 -> delegate as u.l_2
        else -> (delegate as u.k)
    }
}

fun loadState(): r2_2 {
    val emojiCompat = y3.j.a()
    // When the state is already 1, the result is a constant true state with no callback. Otherwise
    // the state starts at false and LoadCallback updates it.
    if (emojiCompat.b() == 1) {
        return ConstantState(true)
    }
    val loaded = r_2.m(false)
    emojiCompat.g(LoadCallback(loaded, this))
    return loaded
}

fun getItemCount(): Int {
    return (delegate as g8.d_2).i.size
}

fun notifyViewVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
    // Below API 27 this does nothing.
    if (Build.VERSION.SDK_INT >= 27) {
        (delegate as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
    }
}

fun getTileAt(index: Int): o8.b_2? {
    val element = (delegate as g8.d_2).getOrNull(index)
    // Returns null both for a missing index and for an element that is not t_2.
    return (element as? t_2)?.let { o8.b_2(it) }
}

fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

@Suppress("UNCHECKED_CAST")
fun updateSnapshot(event: o5.e_2, positionCalculator: s_2): o5.c_2 {
    val previousPointers = delegate as r.q_2<m_2>
    val pointers = event.a as List<*>
    val changes = r.q_2<q1.l_2>(pointers.size)
    for (index in 0 until pointers.size) {
        val pointer = pointers[index] as q1.n_2
        val id = pointer.a
        val previous = previousPointers.b(id)
        val previousTime: Long
        val previousPosition: Long
        val previousDown: Boolean
        // A pointer seen for the first time uses its current time and position as the previous
        // ones and counts as not previously down, so its first change shows no movement.
        if (previous == null) {
            previousTime = pointer.b_3
            previousPosition = pointer.d
            previousDown = false
        } else {
            previousTime = previous.a
            previousDown = previous.c
            // The stored position is converted through positionCalculator before being used as the
            // previous position.
            previousPosition = positionCalculator.E(previous.b)
        }
        changes.e(
            pointer.a,
            q1.l_2(
                pointer.a, pointer.b_3, pointer.d, pointer.e, pointer.f_2, previousTime, previousPosition,
                previousDown, pointer.g, pointer.i, pointer.j, pointer.k, pointer.l, pointer.m,
            ),
        )
        // The map is updated only after the change is built, because the change reads the previous
        // entry for this id.
        val down = pointer.e
        // Remember pressed pointers for the next event, forget released ones
        if (down) {
            previousPointers.e(id, m_2(pointer.b_3, pointer.c, down))
        } else {
            previousPointers.f(id)
        }
    }
    return o5.c_2(7, changes, event)
}

@Suppress("UNCHECKED_CAST")
fun removeNode(node: d0_2): Boolean {
    // An unattached node is reported but still passed to remove.
    if (!node.G()) {
        t1.a_2.b("DepthSortedSet.remove called on an unattached node")
    }
    return (delegate as v1_2<d0_2>).remove(node)
}

fun resumeAll() {
    val requests = delegate as i0.e_2<*>
    for (index in 0 until requests.k) {
        (requests.i[index] as w.f).b.resume(Unit)
    }
    // The requests are cleared only after every continuation has been resumed.
    requests.g()
}

@Suppress("UNCHECKED_CAST")
fun emit(value: x.f) {
    (delegate as b0_2<x.f>).o(value)
}

override fun a(): Boolean = false

override fun b(menu: n.m_2, allMenusAreClosing: Boolean) {
    // A submenu closing also closes its root menu before the event is forwarded.
    if (menu is e0_2) {
        menu.z.k().c(false)
    }
    (delegate as o.k).m?.b(menu, allMenusAreClosing)
}

override fun build(): p3.f = p3.f(TypedDelegate((delegate as ContentInfo.Builder).build()))

override fun c(): ContentInfo = (delegate as ContentInfo)

override fun d(): ClipData? = (delegate as ContentInfo).clip

@Suppress("UNCHECKED_CAST")
override fun e(view: View): Boolean {
    val behavior = delegate as SwipeDismissBehavior<View>
    if (behavior.r(view)) {
        val rtl = view.layoutDirection == 1
        val direction = behavior.d
        // Slide the view out towards the side it would be swiped to
        val offset = if (direction == 0 && rtl || direction == 1 && !rtl) -view.width else view.width
        view.offsetLeftAndRight(offset)
        // The view stays in the layout but becomes invisible.
        view.alpha = 0f
        return true
    }
    return false
}

override fun f(mx: Int) = Unit

override fun g(
    source: u.e_2,
    available: u.e_2,
    a: u.e_2,
): u.e_2 {
    return (delegate as o5.n_2).g(source, available, a)
}

override fun h(menu: n.m_2): Boolean {
    val presenter = delegate as o.k
    // The presenter's own root menu is never forwarded. Submenus must have a non-null A or the
    // next line throws.
    if (menu === presenter.k) {
        return false
    }
    (menu as e0_2).A!!
    return presenter.m?.h(menu) ?: false
}

override fun i(source: Long, delta: u.e_2, available: u.e_2, a: u.e_2): u.e_2 {
    return (delegate as o5.n_2).i(source, delta, available, a)
}

@Suppress("UNCHECKED_CAST")
override suspend fun p_2.invoke() {
    val node = delegate as v.j
    val gesture = v.i_2(node, null)
    val gestureLoop = w.f0_2(coroutineContext, gesture, null) as suspend q1.t_2.() -> Unit
    val pointerNode = this as v_2
    // Registers a pointer handler and suspends until it finishes or is cancelled
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        val cancellable = t7.g_2(1, continuation.intercepted())
        // The handler is added and its coroutine started under pointerNode.C. Cancellation is
        // registered only after that.
        cancellable.r()
        val handler = q1.t_2(pointerNode, cancellable)
        synchronized(pointerNode.C) {
            pointerNode.B.b(handler)
            gestureLoop.createCoroutine(handler, handler).resume(Unit)
        }
        cancellable.t(a1.g_2(8, handler))
        cancellable.q()
    }
}

@Suppress("UNCHECKED_CAST")
override fun j(menu: n.m_2, item: MenuItem): Boolean {
    val clickListener = (delegate as ActionMenuView).H
    if (clickListener != null) {
        val toolbar = (clickListener as a3_2).i
        // A provider whose a.p() returns true consumes the click before the share handling runs.
        for (provider in toolbar.O.c) {
            if (provider.a.p()) {
                return true
            }
        }
        val itemClickListener = toolbar.Q
        if (itemClickListener != null) {
            return (itemClickListener as MenuClickListener).onMenuItemClick(item)
        }
    }
    return false
}

override fun k(): Int = (delegate as ContentInfo).flags

override fun l(menu: n.m_2) {
    (delegate as ActionMenuView).C?.l(menu)
}

override fun m(p0: u.e_2, p1: u.e_2, p2: u.e_2): Long {
    return (delegate as o5.n_2).m(p0, p1, p2)
}

override fun n(mx: Int) = Unit

override fun o(uri: Uri?) = c2.a_2.v(delegate as ContentInfo.Builder, uri)

override fun p(): Int = (delegate as ContentInfo).source

override fun q(arg: Int, outRect: Float) = Unit

override fun r(source: Long, delta: u.e_2, available: u.e_2, a: u.e_2): u.e_2 {
    return (delegate as o5.n_2).r(source, delta, available, a)
}

override fun s(flags: Int) = c2.a_2.u(delegate as ContentInfo.Builder, flags)

override fun setExtras(extras: Bundle?) = c2.a_2.w(delegate as ContentInfo.Builder, extras)

@Suppress("UNCHECKED_CAST")
fun addNode(node: d0_2) {
    if (!node.G()) {
        t1.a_2.b("DepthSortedSet.add called on an unattached node")
    }
    (delegate as v1_2<d0_2>).add(node)
}

override fun toString(): String = when (kind) {
    7 -> "ContentInfoCompat{${(delegate as ContentInfo)}}"
    25 -> (delegate as v1_2<*>).toString()
    else -> super.toString()
}

fun onSessionEvent(virtualViewId: Int, info: q3.e_2, extraDataKey: String, arguments: Bundle?) = Unit

fun clampVelocity(maximumVelocity: Long): Long {
    val tracker = delegate as r1.b_2
    // Both components must be greater than zero. The negated comparison also rejects NaN.
    if (!(r2.n_2.b(maximumVelocity) > 0f) || !(r2.n_2.c(maximumVelocity) > 0f)) {
        t1.a_2.b("maximumVelocity should be a positive value. You specified=" + r2.n_2.f(maximumVelocity))
    }
    // Each axis is limited separately by its own component of maximumVelocity.
    return Mappers.velocity(
        tracker.a.b(r2.n_2.b(maximumVelocity)),
        tracker.b.b(r2.n_2.c(maximumVelocity)),
    )
}

fun cancelRequests(cause: CancellationException) {
    val requests = delegate as i0.e_2<*>
    val size = requests.k
    // The continuations are copied first, so the loop runs over the entries present on entry,
    // whatever cancelling does to requests.
    val continuations = Array(size) { index ->
        (requests.i[index] as w.f).b
    }
    for (index in 0 until size) {
        continuations[index].k(cause)
    }

    // After every request has been cancelled the list is expected to be empty; any leftover entry
    // is reported.
    if (requests.k == 0) {
        return
    }
    y.a_2.c("uncancelled requests present")
}

fun lookupEntry(virtualViewId: Int): q3.e_2? = null

@Suppress("UNCHECKED_CAST")
suspend fun emitSuspend(value: x.f) {
    (delegate as b0_2<x.f>).emit(value)
}

fun lookupParent(focus: Int): q3.e_2? = null
}
