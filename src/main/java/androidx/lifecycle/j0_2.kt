package androidx.lifecycle

import android.content.Context
import android.graphics.Rect
import android.view.ScrollCaptureSession
import androidx.work.impl.WorkDatabase_Impl
import app.drops.g1_2
import h0.b2
import h0.c2_2
import h0.r1_2
import h0.z1
import java.net.HttpURLConnection
import java.net.Socket
import java.util.UUID
import java.util.function.Consumer
import name.dortalio.netmode.NetModeApp
import t7.k1_2
import ui.motion.q1_2
import ui.motion.u1_2
import ui.motion.w1_2
import app.proxycheck.a2_2
import app.proxycheck.h1_2
import app.proxycheck.l1_2
import androidx.compose.runtime.MutableState
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Several suspend blocks merged into one class: [i] selects the block,
 * [j] holds the point to resume at, [l], [k], [m] and [n] hold the captured values.
 */
class j0_2 : b7.i_2, Function2 {
    /**
     * j starts at 0 and is set before each call that may suspend, so the next invokeSuspend takes
     * the matching branch. A value with no branch throws.
     */
    @JvmField
    var j: Int = 0

    @JvmField
    val i: Int

    @JvmField
    var m: Any? = null

    @JvmField
    val n: Any?

    @JvmField
    var k: Any? = null

    @JvmField
    var l: Any? = null

    /**
     * Kind 1 puts the lifecycle in m, the state in n and the block in k. l receives the scope from
     * create.
     */
    constructor(lifecycle: x_2, state: o_2, block: Function2, completion: Continuation?) : super(2, completion) {
        i = 1
        m = lifecycle
        n = state
        k = block
    }

    /**
     * Kind 0 puts the mutex in n and the action in m. l and k are filled during the run.
     */
    constructor(mutex: b8.e_2, action: Function2, completion: Continuation?) : super(2, completion) {
        i = 0
        n = mutex
        m = action
    }

    /**
     * Captures go to l, k, m and n in argument order, and kind picks the block.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Continuation?,
        kind: Int,
    ) : super(2, completion) {
        i = kind
        l = first
        k = second
        m = third
        n = fourth
    }

    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation?, kind: Int) : super(2, completion) {
        i = kind
        k = first
        m = second
        n = third
    }

    constructor(first: Any?, second: Any?, completion: Continuation?, kind: Int) : super(2, completion) {
        i = kind
        m = first
        n = second
    }

    /**
     * Kind 10 keeps only the owner, in n. m receives the scope from create.
     */
    constructor(owner: w1_2, completion: Continuation?) : super(2, completion) {
        i = 10
        n = owner
    }

    /**
     * Each kind rebuilds itself with the same captures. Kinds 1, 4, 6, 8, 10 and 11 also keep the
     * create argument, in l, k or m.
     */
    override fun create(value: Any?, completion: Continuation): Continuation {
        when (i) {
            0 -> return j0_2(n as b8.e_2, m as Function2, completion)
            1 -> {
                val lambda = j0_2(m as x_2, n as o_2, k as Function2, completion)
                lambda.l = value
                return lambda
            }
            2 -> return j0_2(l as c2.e_2, k as ScrollCaptureSession, m as Rect, n as Consumer<*>, completion, 2)
            3 -> return j0_2(l as Context, k as NetModeApp, m as y8.y_2, n as String, completion, 3)
            4 -> {
                val lambda = j0_2(m as NetModeApp, n as MutableState, completion, 4)
                lambda.k = value
                return lambda
            }
            5 -> return j0_2(l as Context, k as v8.e0_2, m as y8.y_2, n as String, completion, 5)
            6 -> {
                val lambda = j0_2(k as WorkDatabase_Impl, m as Array<String>, n as o5.q_2, completion, 6)
                lambda.l = value
                return lambda
            }
            7 -> return j0_2(l as f5.v_2, k as o5.p_2, m as p5.n_2, n as Context, completion, 7)
            8 -> {
                val lambda = j0_2(m as MutableState, n as u.q_2, completion, 8)
                lambda.k = value
                return lambda
            }
            9 -> return j0_2(l as k1_2, k as v8.r_2, m as v6.i_2, n as v8.x_2, completion, 9)
            10 -> {
                val lambda = j0_2(n as w1_2, completion)
                lambda.m = value
                return lambda
            }
            11 -> {
                val lambda = j0_2(k as w7.g_2, m as w7.l0_2, n as Float?, completion, 11)
                lambda.l = value
                return lambda
            }
            12 -> return j0_2(l as w7.i0_2, k as w7.g_2, m as w7.l0_2, n as Float?, completion, 12)
            else -> return j0_2(
                l as kotlin.jvm.internal.u_2,
                k as c2_2,
                m as v_2,
                n as a2_2,
                completion,
                13,
            )
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // invoke always starts a fresh copy through create and runs it with the unit value. The
        // fields of this instance are never advanced.
        val outcome = (create(p1, p2 as Continuation) as j0_2).invokeSuspend(Unit)
        // The frame loop never completes normally.
        return if (i == 8) a7.a_2.COROUTINE_SUSPENDED else outcome
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = a7.a_2.COROUTINE_SUSPENDED
        when (i) {
            0 -> {
                val mutex: b8.a_2
                val block: Any?
                when (j) {
                    0 -> {
                        v6.a_2.e(result)
                        val lock = n as b8.e_2
                        mutex = lock
                        val action = m as b7.i_2
                        // The lock and the block are saved before trying the lock, so state 1 can
                        // restore them if acquiring suspends.
                        l = mutex
                        k = action
                        j = 1
                        if (lock.c(this) === suspended) {
                            return suspended
                        }
                        block = action
                    }
                    1 -> {
                        block = k as Function2
                        mutex = l as b8.a_2
                        v6.a_2.e(result)
                    }
                    2 -> {
                        mutex = l as b8.a_2
                        try {
                            v6.a_2.e(result)
                        } catch (e: Throwable) {
                            (mutex as b8.e_2).e(null)
                            throw e
                        }
                        (mutex as b8.e_2).e(null)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val outcome: Any?
                try {
                    val scoped = i0_2(block, null, 0)
                    l = mutex
                    // k is cleared so the block is not held while the scoped call runs.
                    k = null
                    j = 2
                    // j is set to 2 before the call, so a later resume lands in the branch that
                    // unlocks. The lock is released on every path after it is taken: when the
                    // block returns, when it fails here, and when it fails on resume.
                    outcome = t7.u_2.h(scoped, this)
                } catch (e: Throwable) {
                    (mutex as b8.e_2).e(null)
                    throw e
                }
                if (outcome === suspended) {
                    return suspended
                }
                (mutex as b8.e_2).e(null)
                return Unit
            }

            1 -> {
                when (j) {
                    0 -> {
                        v6.a_2.e(result)
                        val scope = l as CoroutineScope
                        val dispatcher = y7.o_2.a.n
                        // The l0_2 block runs on the chosen dispatcher, and this block completes
                        // when it does. State 1 has nothing left to do.
                        val block = l0_2(m as x_2, n as o_2, scope, k as Function2, null)
                        j = 1
                        if (t7.u_2.B(dispatcher, block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> v6.a_2.e(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            2 -> {
                val outcome: Any?
                when (j) {
                    0 -> {
                        v6.a_2.e(result)
                        val scrollCapture = l as c2.e_2
                        val session = k as ScrollCaptureSession
                        val rect = m as Rect
                        // The Rect edges are copied in left, top, right, bottom order.
                        val bounds = r2.h_2(rect.left, rect.top, rect.right, rect.bottom)
                        j = 1
                        outcome = c2.e_2.a(scrollCapture, session, bounds, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        v6.a_2.e(result)
                        outcome = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val captured = outcome as r2.h_2
                (n as Consumer<Rect>).accept(e1.w_2.r(captured))
                return Unit
            }

            3 -> {
                val isGranted: Any?
                when (j) {
                    0 -> {
                        v6.a_2.e(result)
                        val checker = x8.i_2.a
                        val context = l as Context
                        val app = k as NetModeApp
                        j = 1
                        isGranted = checker.d(context, app, this)
                        if (isGranted === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        v6.a_2.e(result)
                        isGranted = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // When the check returns false, a message built from n is passed to m. When it
                // returns true, nothing is sent.
                if (!(isGranted as Boolean)) {
                    (m as y8.y_2).a(a9.q_2.l.a(n as String))
                }
                return Unit
            }

            4 -> {
                val scope = k as r1_2
                val observed: Any?
                val state: r1_2
                when (j) {
                    0 -> {
                        v6.a_2.e(result)
                        val dispatcher = a8.d_2.k
                        val block = c9.g0_2(m as NetModeApp, n as MutableState, null, 1)
                        // scope is kept in both k and l, and state 1 reads it back from l.
                        k = scope
                        l = scope
                        j = 1
                        observed = t7.u_2.B(dispatcher, block, this)
                        if (observed === suspended) {
                            return suspended
                        }
                        state = scope
                    }
                    1 -> {
                        state = l as r1_2
                        v6.a_2.e(result)
                        observed = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val fetched = observed as q8.t_2?
                state.value = fetched ?: (scope.i.value as q8.t_2)
                return Unit
            }

            5 -> {
                val isGranted: Any?
                when (j) {
                    0 -> {
                        v6.a_2.e(result)
                        val checker = x8.i_2.b_3
                        val context = l as Context
                        val target = k as v8.e0_2
                        j = 1
                        isGranted = checker.e(context, target, this)
                        if (isGranted === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        v6.a_2.e(result)
                        isGranted = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // As in kind 3: a false check sends the message built from n to m.
                if (!(isGranted as Boolean)) {
                    (m as y8.y_2).a(a9.q_2.l.a(n as String))
                }
                return Unit
            }

            6 -> {
                when (j) {
                    0 -> {
                        v6.a_2.e(result)
                        val collector = l as w7.h_2
                        val block = f4.b_2(
                            k as WorkDatabase_Impl, collector, m as Array<String>, n as o5.q_2,
                            null, 3,
                        )
                        j = 1
                        // l holds the collector passed to create. The f4.b_2 block runs with it,
                        // the database, the string array and n.
                        if (t7.u_2.h(block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> v6.a_2.e(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            7 -> {
                val workSpecId = (k as o5.p_2).c
                val worker = l as f5.v_2
                val outcome: Any?
                when (j) {
                    0 -> {
                        v6.a_2.e(result)
                        val foregroundInfoAsync = worker.foregroundInfoAsync
                        j = 1
                        outcome = g5.h0_2.a(foregroundInfoAsync, worker, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        v6.a_2.e(result)
                        outcome = result
                    }
                    2 -> {
                        v6.a_2.e(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val foregroundInfo = outcome as f5.m_2?
                if (foregroundInfo == null) {
                    throw IllegalStateException(
                        "Worker was marked important ($workSpecId) but did not provide ForegroundInfo"
                    )
                }
                val tag = p5.m_2.a
                f5.w_2.e().a(tag, "Updating notification for $workSpecId")
                val updater = m as p5.n_2
                val context = n as Context
                val id: UUID = worker.id
                val executor = updater.a.a as n4.p_2
                val task = c9.l_2(updater, id, foregroundInfo, context, 1)
                val future = v5.b_2.l(f5.o_2(executor, "setForegroundAsync", task, 1))
                // j = 2 is set before the final await, so state 2 returns the resumed result
                // unchanged.
                j = 2
                return r3.a_2.g(future, this)
            }

            8 -> {
                val scope: CoroutineScope
                val scale: kotlin.jvm.internal.r_2
                when (j) {
                    0 -> {
                        v6.a_2.e(result)
                        scope = k as CoroutineScope
                        scale = kotlin.jvm.internal.r_2()
                        // Starting at 1.0 means the first pass requests a frame without waiting.
                        scale.i = 1.0f
                    }
                    1 -> {
                        scale = l as kotlin.jvm.internal.r_2
                        scope = k as CoroutineScope
                        v6.a_2.e(result)
                        if (scale.i == 0.0f) {
                            // Wait until the scale is non-zero again.
                            val condition = u0_2(10, scope)
                            val block = f4.b_2(condition, null)
                            val flow = k5.l_2(block)
                            val predicate = u.p_2(2, null)
                            k = scope
                            l = scale
                            // State 2 skips the scale check on resume, so the next frame is
                            // requested at once.
                            j = 2
                            if (w7.c0_2.h(flow, predicate, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    2 -> {
                        scale = l as kotlin.jvm.internal.r_2
                        scope = k as CoroutineScope
                        v6.a_2.e(result)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (true) {
                    val state = m as MutableState
                    val animation = n as u.q_2
                    val onFrame = g1_2(state, animation, scale, scope, 1)
                    k = scope
                    l = scale
                    j = 1
                    if (context.l(h1_2.i) != null) {
                        throw ClassCastException()
                    }
                    if (h0.r_2.k(context).c(onFrame, this) === suspended) {
                        // Breaking here hands the suspension up. The frame callback resumes at
                        // state 1, which checks the scale again before coming back into this loop.
                        break
                    }
                    if (scale.i == 0.0f) {
                        // Wait until the scale is non-zero again.
                        val condition = u0_2(10, scope)
                        val block = f4.b_2(condition, null)
                        val flow = k5.l_2(block)
                        val predicate = u.p_2(2, null)
                        k = scope
                        l = scale
                        j = 2
                        if (w7.c0_2.h(flow, predicate, this) === suspended) {
                            break
                        }
                    }
                }
                // Every way out of the loop above is a suspension, so this block only ever returns
                // the suspended marker. It ends only by cancellation or an exception.
                return suspended
            }

            9 -> {
                val waiting: Boolean
                when (j) {
                    0 -> {
                        v6.a_2.e(result)
                        // On first entry the loop body runs before any comparison, so a job that
                        // is already inactive returns at once and skips the shutdown steps below.
                        waiting = true
                    }
                    1 -> {
                        v6.a_2.e(result)
                        waiting = (k as v8.r_2).a() == m as v6.i_2
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (waiting) {
                    // Poll until the job ends or the watched value changes.
                    do {
                        if (!(l as k1_2).b()) {
                            // If the job ends first, nothing is stopped or closed here and l.a is
                            // not called.
                            return Unit
                        }
                        j = 1
                        // Each pass waits 100 ms. With j = 1, the resume recomputes the
                        // comparison.
                        if (t7.u_2.i(100L, this) === suspended) {
                            return suspended
                        }
                    } while ((k as v8.r_2).a() == m as v6.i_2)
                }
                val stateFlow = (k as v8.r_2).d
                // A value derived from the current one replaces it before any connection is
                // closed.
                val stopped = v8.s_2.a(stateFlow.value as v8.s_2, false, null, null, true, 8)
                stateFlow.h(null, stopped)
                val transfer = n as v8.x_2
                val connection: HttpURLConnection?
                val socket: Socket?
                synchronized(transfer.a) {
                    transfer.b = true
                    connection = transfer.c
                    socket = transfer.d
                }
                if (connection != null) {
                    // Failures while closing are ignored, so the socket is still closed and
                    // l.a(null) still runs.
                    runCatching { connection.disconnect() }
                }
                if (socket != null) {
                    runCatching { socket.close() }
                }
                (l as k1_2).a(null)
                return Unit
            }

            10 -> {
                val owner = n as w1_2
                val scope: CoroutineScope
                when (j) {
                    0 -> {
                        v6.a_2.e(result)
                        scope = m as CoroutineScope
                    }
                    1 -> {
                        val pending = k as q1_2
                        val target = l as w1_2
                        scope = m as CoroutineScope
                        try {
                            v6.a_2.e(result)
                            val event = result as u1_2
                            m = scope
                            l = null
                            k = null
                            j = 2
                            if (w1_2.c(target, pending, event, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            owner.g = null
                            throw e
                        }
                    }
                    2 -> {
                        scope = m as CoroutineScope
                        try {
                            v6.a_2.e(result)
                        } catch (e: Throwable) {
                            owner.g = null
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // owner.g is reset to null on every way out of this block: when the scope stops
                // being active, and on any exception from receiving or handling.
                try {
                    // The scope is checked before each receive, so an inactive scope ends the loop
                    // without reading another event.
                    while (t7.u_2.t(scope.f())) {
                        val current = owner.a
                        val channel = owner.f
                        m = scope
                        l = owner
                        // owner.a is captured before receiving. The event is handled against the
                        // value seen when the receive began, even if owner.a changes meanwhile.
                        k = current
                        j = 1
                        val received = channel.v(this)
                        if (received === suspended) {
                            return suspended
                        }
                        val event = received as u1_2
                        m = scope
                        // References are dropped before the handler call, so they are not kept
                        // across its suspension.
                        l = null
                        k = null
                        j = 2
                        if (w1_2.c(owner, current, event, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    owner.g = null
                    throw e
                }
                owner.g = null
                return Unit
            }

            11 -> {
                val stateFlow = m as w7.l0_2
                when (j) {
                    0 -> {
                        v6.a_2.e(result)
                        // Ordinal 0 collects upstream into the state flow and stays suspended for
                        // that whole run. Ordinal 1 does nothing, ordinal 2 writes n as the value,
                        // and any other ordinal throws.
                        when ((l as w7.e0_2).ordinal) {
                            0 -> {
                                val upstream = k as w7.g_2
                                j = 1
                                if (upstream.collect(stateFlow, this) === suspended) {
                                    return suspended
                                }
                            }
                            1 -> {}
                            2 -> {
                                val initial: Any? = n as Float?
                                if (initial === w7.c0_2.a) {
                                    throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                                }
                                stateFlow.h(null, initial)
                            }
                            else -> throw c4.r_2()
                        }
                    }
                    1 -> v6.a_2.e(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            12 -> {
                val upstream = k as w7.g_2
                val stateFlow = m as w7.l0_2
                when (j) {
                    0 -> {
                        v6.a_2.e(result)
                        val started = l as w7.i0_2
                        // There are three cases by identity. f0_2.a collects upstream at once,
                        // f0_2.b waits for the first subscriber, and anything else is driven by
                        // commands derived from the subscription count.
                        if (started === w7.f0_2.a) {
                            j = 1
                            if (upstream.collect(stateFlow, this) === suspended) {
                                return suspended
                            }
                            return Unit
                        }
                        if (started !== w7.f0_2.b) {
                            val subscriptionCount = stateFlow.f()
                            val commands = w7.h0_2(started, null)
                            val commandFlow = x7.j(commands, subscriptionCount, z6.i_2.i, -2, v7.a_2.SUSPEND)
                            val filter = z1(2, null, 1)
                            val distinctCommands = w7.c0_2.f(w7.c0_2.f(v8.s0_2(commandFlow, filter, 2)))
                            // Each distinct command runs as kind 11, which collects, does nothing,
                            // or writes n as the value, depending on its ordinal.
                            val onCommand = j0_2(upstream, stateFlow, n as Float?, null, 11)
                            j = 4
                            if (w7.c0_2.e(distinctCommands, onCommand, this) === suspended) {
                                return suspended
                            }
                            return Unit
                        }
                        // Start once the first subscriber appears.
                        val countFlow = stateFlow.f()
                        val firstSubscriber = w7.t_2(2, null)
                        j = 2
                        if (w7.c0_2.h(countFlow, firstSubscriber, this) === suspended) {
                            return suspended
                        }
                    }
                    // States 1, 3 and 4 resume after a final call, so nothing follows them.
                    1, 3, 4 -> {
                        v6.a_2.e(result)
                        return Unit
                    }
                    2 -> v6.a_2.e(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // This is reached only after the f0_2.b wait completes. j = 3 marks the next
                // resume as final.
                j = 3
                if (upstream.collect(stateFlow, this) === suspended) {
                    return suspended
                }
                return Unit
            }

            else -> {
                val observer = n as a2_2
                val owner = m as v_2
                val recomposer = k as c2_2
                when (j) {
                    0 -> {
                        v6.a_2.e(result)
                        val pausableClock = (l as kotlin.jvm.internal.u_2).i as l1_2?
                        if (pausableClock != null) {
                            // When l holds an l1_2, its j is set from recomposer.w before the run
                            // starts.
                            pausableClock.j = t7.u_2.a(recomposer.w)
                        }
                        // The observer is removed from owner.f() on every exit: after completion,
                        // on failure before suspending, and on failure at resume.
                        try {
                            // j is set first, so any resume goes to state 1 whatever the call
                            // below does.
                            j = 1
                            val block = b2(recomposer, null)
                            val frameClock = h0.r_2.k(context)
                            val outcome = t7.u_2.B(
                                recomposer.a,
                                f4.b_2(recomposer, block, frameClock, null, 1),
                                this,
                            )
                            if (outcome === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            owner.f().f(observer)
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            v6.a_2.e(result)
                        } catch (e: Throwable) {
                            owner.f().f(observer)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                owner.f().f(observer)
                return Unit
            }
        }
    }
}
