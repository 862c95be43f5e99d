@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package androidx.lifecycle

import android.content.Context
import android.graphics.Rect
import android.view.ScrollCaptureCallback
import android.view.ScrollCaptureSession
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.durationScale
import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.unit.IntRect
import androidx.concurrent.futures.await
import androidx.room.CoroutinesRoom
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.awaitWithin
import androidx.work.impl.model.WorkSpec
import app.checks.ReportExporter
import app.connectivity.UiStrings
import app.drops.InfiniteTransitionFrame
import app.netcheck.report.RegionProfile
import app.netmode.NetworkProbe2
import app.netmode.Settings2
import app.netmode.SpeedMeasurer
import app.netmode.SpeedState
import app.netmode.StatusSnapshot
import app.status.EventHolder
import java.net.HttpURLConnection
import java.net.Socket
import java.util.UUID
import java.util.concurrent.Callable
import java.util.function.Consumer
import name.dortalio.netmode.NetModeApp
import kotlinx.coroutines.Job
import ui.motion.ScrollController as q1_2
import ui.motion.WheelDelta as u1_2
import ui.motion.w1_2
import app.proxycheck.WindowMotionDurationScale
import androidx.compose.runtime.MutableState
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.NO_VALUE
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Several suspend blocks merged into one class: [i] selects the block,
 * [j] holds the point to resume at, [l], [k], [m] and [n] hold the captured values.
 */
class j0_2 : SuspendLambda, Function2<Any?, Any?, Any?> {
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
    constructor(lifecycle: Lifecycle, state: Lifecycle.State, block: Function2<*, *, *>, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        i = 1
        m = lifecycle
        n = state
        k = block
    }

    /**
     * Kind 0 puts the mutex in n and the action in m. l and k are filled during the run.
     */
    constructor(mutex: Mutex, action: Function2<*, *, *>, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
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
        completion: Continuation<*>?,
        kind: Int,
    ) : super(2, completion as Continuation<Any?>?) {
        i = kind
        l = first
        k = second
        m = third
        n = fourth
    }

    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion as Continuation<Any?>?) {
        i = kind
        k = first
        m = second
        n = third
    }

    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion as Continuation<Any?>?) {
        i = kind
        m = first
        n = second
    }

    /**
     * Kind 10 keeps only the owner, in n. m receives the scope from create.
     */
    constructor(owner: w1_2, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        i = 10
        n = owner
    }

    /**
     * Each kind rebuilds itself with the same captures. Kinds 1, 4, 6, 8, 10 and 11 also keep the
     * create argument, in l, k or m.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (i) {
            0 -> return j0_2(n as Mutex, m as Function2<*, *, *>, completion)
            1 -> {
                val lambda = j0_2(m as Lifecycle, n as Lifecycle.State, k as Function2<*, *, *>, completion)
                lambda.l = value
                return lambda
            }
            2 -> return j0_2(l as ScrollCaptureCallback, k as ScrollCaptureSession, m as Rect, n as Consumer<*>, completion, 2)
            3 -> return j0_2(l as Context, k as NetModeApp, m as EventHolder, n as String, completion, 3)
            4 -> {
                val lambda = j0_2(m as NetModeApp, n as MutableState<*>, completion, 4)
                lambda.k = value
                return lambda
            }
            5 -> return j0_2(l as Context, k as StatusSnapshot, m as EventHolder, n as String, completion, 5)
            6 -> {
                val lambda = j0_2(k as WorkDatabase_Impl, m as Array<String>, n as Callable<*>, completion, 6)
                lambda.l = value
                return lambda
            }
            7 -> return j0_2(l as ListenableWorker, k as WorkSpec, m as ForegroundUpdater, n as Context, completion, 7)
            8 -> {
                val lambda = j0_2(m as MutableState<*>, n as InfiniteTransition, completion, 8)
                lambda.k = value
                return lambda
            }
            9 -> return j0_2(l as Job, k as NetworkProbe2, m as Pair<*, *>, n as SpeedMeasurer, completion, 9)
            10 -> {
                val lambda = j0_2(n as w1_2, completion)
                lambda.m = value
                return lambda
            }
            11 -> {
                val lambda = j0_2(k as Flow<*>, m as MutableStateFlow<*>, n as Float?, completion, 11)
                lambda.l = value
                return lambda
            }
            12 -> return j0_2(l as SharingStarted, k as Flow<*>, m as MutableStateFlow<*>, n as Float?, completion, 12)
            else -> return j0_2(
                l as Ref.ObjectRef<*>,
                k as Recomposer,
                m as LifecycleOwner,
                n as LifecycleObserver,
                completion,
                13,
            )
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // invoke always starts a fresh copy through create and runs it with the unit value. The
        // fields of this instance are never advanced.
        val outcome = (create(p1, p2 as Continuation<*>) as j0_2).invokeSuspend(Result.success(Unit))
        // The frame loop never completes normally.
        return if (i == 8) COROUTINE_SUSPENDED else outcome
    }

    /**
     * Makes the suspend call [block] at this point of the state machine: its value, or
     * COROUTINE_SUSPENDED when it suspends, this block then being resumed with the value.
     */
    private fun call(block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(this)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (i) {
            0 -> {
                val mutex: Mutex
                val block: Any?
                when (j) {
                    0 -> {
                        result.throwOnFailure()
                        val lock = n as Mutex
                        mutex = lock
                        val action = m as SuspendLambda
                        // The lock and the block are saved before trying the lock, so state 1 can
                        // restore them if acquiring suspends.
                        l = mutex
                        k = action
                        j = 1
                        if (call { lock.lock() } === suspended) {
                            return suspended
                        }
                        block = action
                    }
                    1 -> {
                        block = k as Function2<*, *, *>
                        mutex = l as Mutex
                        result.throwOnFailure()
                    }
                    2 -> {
                        mutex = l as Mutex
                        try {
                            result.throwOnFailure()
                        } catch (e: Throwable) {
                            mutex.unlock()
                            throw e
                        }
                        mutex.unlock()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val outcome: Any?
                try {
                    // The block runs with the scope as its argument.
                    val scoped: suspend CoroutineScope.() -> Any? = { (block as suspend (Any?) -> Any?)(this) }
                    l = mutex
                    // k is cleared so the block is not held while the scoped call runs.
                    k = null
                    j = 2
                    // j is set to 2 before the call, so a later resume lands in the branch that
                    // unlocks. The lock is released on every path after it is taken: when the
                    // block returns, when it fails here, and when it fails on resume.
                    outcome = call { coroutineScope(scoped) }
                } catch (e: Throwable) {
                    mutex.unlock()
                    throw e
                }
                if (outcome === suspended) {
                    return suspended
                }
                mutex.unlock()
                return Unit
            }

            1 -> {
                when (j) {
                    0 -> {
                        result.throwOnFailure()
                        val scope = l as CoroutineScope
                        val dispatcher = Dispatchers.Main.immediate
                        // The lifecycle block runs on the chosen dispatcher (the real
                        // repeatOnLifecycle restarts k in scope each time the state is reached),
                        // and this block completes when it does. State 1 has nothing left to do.
                        val block: suspend CoroutineScope.() -> Unit = { (m as Lifecycle).repeatOnLifecycle(n as Lifecycle.State, k as suspend CoroutineScope.() -> Unit) }
                        j = 1
                        if (call { withContext(dispatcher, block) } === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            2 -> {
                val outcome: Any?
                when (j) {
                    0 -> {
                        result.throwOnFailure()
                        val scrollCapture = l as ScrollCaptureCallback
                        val session = k as ScrollCaptureSession
                        val rect = m as Rect
                        // The Rect edges are copied in left, top, right, bottom order.
                        val bounds = IntRect(rect.left, rect.top, rect.right, rect.bottom)
                        j = 1
                        outcome = call { compose.ScrollCapture.onScrollCaptureImageRequest(scrollCapture, session, bounds) }
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        outcome = result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val captured = outcome as IntRect
                (n as Consumer<Rect>).accept(captured.toAndroidRect())
                return Unit
            }

            3 -> {
                val isGranted: Any?
                when (j) {
                    0 -> {
                        result.throwOnFailure()
                        val checker = ReportExporter
                        val context = l as Context
                        val app = k as NetModeApp
                        j = 1
                        isGranted = call { checker.shareReportZip(context, app) }
                        if (isGranted === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        isGranted = result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // When the check returns false, a message built from n is passed to m. When it
                // returns true, nothing is sent.
                if (!(isGranted as Boolean)) {
                    (m as EventHolder).post(UiStrings.couldNotPrepareFile.localize(n as String))
                }
                return Unit
            }

            4 -> {
                val scope = k as ProduceStateScope<Any?>
                val observed: Any?
                val state: ProduceStateScope<Any?>
                when (j) {
                    0 -> {
                        result.throwOnFailure()
                        val dispatcher = Dispatchers.IO
                        val app = m as NetModeApp
                        val settings = n as MutableState<*>
                        // The profile of the settings' profile id; null when it cannot be loaded.
                        val block: suspend CoroutineScope.() -> RegionProfile? = {
                            runCatching { app.settingsStore.resolveProfile((settings.value as Settings2).profileId.orEmpty()) }.getOrNull()
                        }
                        // scope is kept in both k and l, and state 1 reads it back from l.
                        k = scope
                        l = scope
                        j = 1
                        observed = call { withContext(dispatcher, block) }
                        if (observed === suspended) {
                            return suspended
                        }
                        state = scope
                    }
                    1 -> {
                        state = l as ProduceStateScope<Any?>
                        result.throwOnFailure()
                        observed = result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val fetched = observed as RegionProfile?
                state.value = fetched ?: (scope.value as RegionProfile)
                return Unit
            }

            5 -> {
                val isGranted: Any?
                when (j) {
                    0 -> {
                        result.throwOnFailure()
                        val checker = ReportExporter
                        val context = l as Context
                        val target = k as StatusSnapshot
                        j = 1
                        isGranted = call { checker.shareStateImage(context, target) }
                        if (isGranted === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        isGranted = result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // As in kind 3: a false check sends the message built from n to m.
                if (!(isGranted as Boolean)) {
                    (m as EventHolder).post(UiStrings.couldNotPrepareFile.localize(n as String))
                }
                return Unit
            }

            6 -> {
                when (j) {
                    0 -> {
                        result.throwOnFailure()
                        val collector = l as FlowCollector<Any?>
                        val block: suspend CoroutineScope.() -> Unit = {
                            collector.emitAll(CoroutinesRoom.createFlow(k as WorkDatabase_Impl, false, m as Array<String>, n as Callable<Any?>))
                        }
                        j = 1
                        // l holds the collector passed to create. The block runs with it, the
                        // database, the string array and n.
                        if (call { coroutineScope(block) } === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            7 -> {
                val workSpecId = (k as WorkSpec).workerClassName
                val worker = l as ListenableWorker
                val outcome: Any?
                when (j) {
                    0 -> {
                        result.throwOnFailure()
                        val foregroundInfoAsync = worker.foregroundInfoAsync
                        j = 1
                        outcome = call { foregroundInfoAsync.awaitWithin(worker) }
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        outcome = result.getOrNull()
                    }
                    2 -> {
                        result.throwOnFailure()
                        return result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val foregroundInfo = outcome as ForegroundInfo?
                if (foregroundInfo == null) {
                    throw IllegalStateException(
                        "Worker was marked important ($workSpecId) but did not provide ForegroundInfo"
                    )
                }
                val tag = Logger.tagWithPrefix("WorkForegroundRunnable")
                Logger.get().debug(tag, "Updating notification for $workSpecId")
                val updater = m as ForegroundUpdater
                val context = n as Context
                val id: UUID = worker.id
                val future = updater.setForegroundAsync(context, id, foregroundInfo)
                // j = 2 is set before the final await, so state 2 returns the resumed result
                // unchanged.
                j = 2
                return call { future.await() }
            }

            8 -> {
                val scope: CoroutineScope
                val scale: Ref.FloatRef
                when (j) {
                    0 -> {
                        result.throwOnFailure()
                        scope = k as CoroutineScope
                        scale = Ref.FloatRef()
                        // Starting at 1.0 means the first pass requests a frame without waiting.
                        scale.element = 1.0f
                    }
                    1 -> {
                        scale = l as Ref.FloatRef
                        scope = k as CoroutineScope
                        result.throwOnFailure()
                        if (scale.element == 0.0f) {
                            // Wait until the scale is non-zero again.
                            val condition = { scope.coroutineContext.durationScale }
                            val flow = snapshotFlow(condition)
                            val predicate: suspend (Float) -> Boolean = { it > 0f }
                            k = scope
                            l = scale
                            // State 2 skips the scale check on resume, so the next frame is
                            // requested at once.
                            j = 2
                            if (call { flow.first(predicate) } === suspended) {
                                return suspended
                            }
                        }
                    }
                    2 -> {
                        scale = l as Ref.FloatRef
                        scope = k as CoroutineScope
                        result.throwOnFailure()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (true) {
                    val state = m as MutableState<*>
                    val animation = n as InfiniteTransition
                    val onFrame = InfiniteTransitionFrame(state, animation, scale, scope, 1)
                    k = scope
                    l = scale
                    j = 1
                    if (context[InfiniteAnimationPolicy] != null) {
                        throw ClassCastException()
                    }
                    if (call { withInfiniteAnimationFrameNanos(onFrame) } === suspended) {
                        // Breaking here hands the suspension up. The frame callback resumes at
                        // state 1, which checks the scale again before coming back into this loop.
                        break
                    }
                    if (scale.element == 0.0f) {
                        // Wait until the scale is non-zero again.
                        val condition = { scope.coroutineContext.durationScale }
                        val flow = snapshotFlow(condition)
                        val predicate: suspend (Float) -> Boolean = { it > 0f }
                        k = scope
                        l = scale
                        j = 2
                        if (call { flow.first(predicate) } === suspended) {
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
                        result.throwOnFailure()
                        // On first entry the loop body runs before any comparison, so a job that
                        // is already inactive returns at once and skips the shutdown steps below.
                        waiting = true
                    }
                    1 -> {
                        result.throwOnFailure()
                        waiting = (k as NetworkProbe2).currentNetwork() == m as Pair<*, *>
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (waiting) {
                    // Poll until the job ends or the watched value changes.
                    do {
                        if (!(l as Job).isActive) {
                            // If the job ends first, nothing is stopped or closed here and l.a is
                            // not called.
                            return Unit
                        }
                        j = 1
                        // Each pass waits 100 ms. With j = 1, the resume recomputes the
                        // comparison.
                        if (call { delay(100L) } === suspended) {
                            return suspended
                        }
                    } while ((k as NetworkProbe2).currentNetwork() == m as Pair<*, *>)
                }
                val stateFlow = (k as NetworkProbe2).store
                // A value derived from the current one replaces it before any connection is
                // closed.
                val stopped = (stateFlow.value as SpeedState).copy(running = false, progress = null, result = null, cancelledByNetwork = true)
                stateFlow.value = stopped
                val transfer = n as SpeedMeasurer
                val connection: HttpURLConnection?
                val socket: Socket?
                synchronized(transfer.lock) {
                    transfer.cancelled = true
                    connection = transfer.activeConnection
                    socket = transfer.activeSocket
                }
                if (connection != null) {
                    // Failures while closing are ignored, so the socket is still closed and
                    // l.a(null) still runs.
                    runCatching { connection.disconnect() }
                }
                if (socket != null) {
                    runCatching { socket.close() }
                }
                (l as Job).cancel(null)
                return Unit
            }

            10 -> {
                val owner = n as w1_2
                val scope: CoroutineScope
                when (j) {
                    0 -> {
                        result.throwOnFailure()
                        scope = m as CoroutineScope
                    }
                    1 -> {
                        val pending = k as q1_2
                        val target = l as w1_2
                        scope = m as CoroutineScope
                        try {
                            result.throwOnFailure()
                            val event = result.getOrNull() as u1_2
                            m = scope
                            l = null
                            k = null
                            j = 2
                            if (call { w1_2.c(target, pending, event) } === suspended) {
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
                            result.throwOnFailure()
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
                    while (scope.coroutineContext.isActive) {
                        val current = owner.a
                        val channel = owner.f
                        m = scope
                        l = owner
                        // owner.a is captured before receiving. The event is handled against the
                        // value seen when the receive began, even if owner.a changes meanwhile.
                        k = current
                        j = 1
                        val received = call { channel.receive() }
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
                        if (call { w1_2.c(owner, current, event) } === suspended) {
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
                val stateFlow = m as MutableStateFlow<Any?>
                when (j) {
                    0 -> {
                        result.throwOnFailure()
                        // Ordinal 0 collects upstream into the state flow and stays suspended for
                        // that whole run. Ordinal 1 does nothing, ordinal 2 writes n as the value,
                        // and any other ordinal throws.
                        when ((l as SharingCommand).ordinal) {
                            0 -> {
                                val upstream = k as Flow<Any?>
                                j = 1
                                if (call { upstream.collect(stateFlow) } === suspended) {
                                    return suspended
                                }
                            }
                            1 -> {}
                            2 -> {
                                val initial: Any? = n as Float?
                                if (initial === NO_VALUE) {
                                    throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                                }
                                stateFlow.value = initial
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            12 -> {
                val upstream = k as Flow<Any?>
                val stateFlow = m as MutableStateFlow<Any?>
                when (j) {
                    0 -> {
                        result.throwOnFailure()
                        val started = l as SharingStarted
                        // There are three cases by identity. Eagerly collects upstream at once,
                        // Lazily waits for the first subscriber, and anything else is driven by
                        // commands derived from the subscription count.
                        if (started === SharingStarted.Eagerly) {
                            j = 1
                            if (call { upstream.collect(stateFlow) } === suspended) {
                                return suspended
                            }
                            return Unit
                        }
                        if (started !== SharingStarted.Lazily) {
                            val subscriptionCount = stateFlow.subscriptionCount
                            val commandFlow = started.command(subscriptionCount)
                            val distinctCommands = commandFlow.distinctUntilChanged()
                            // Each distinct command runs as kind 11, which collects, does nothing,
                            // or writes n as the value, depending on its ordinal.
                            val onCommand = j0_2(upstream, stateFlow, n as Float?, null, 11)
                            j = 4
                            if (call { distinctCommands.collectLatest(onCommand as suspend (SharingCommand) -> Unit) } === suspended) {
                                return suspended
                            }
                            return Unit
                        }
                        // Start once the first subscriber appears.
                        val countFlow = stateFlow.subscriptionCount
                        val firstSubscriber: suspend (Int) -> Boolean = { it > 0 }
                        j = 2
                        if (call { countFlow.first(firstSubscriber) } === suspended) {
                            return suspended
                        }
                    }
                    // States 1, 3 and 4 resume after a final call, so nothing follows them.
                    1, 3, 4 -> {
                        result.throwOnFailure()
                        return Unit
                    }
                    2 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // This is reached only after the Lazily wait completes. j = 3 marks the next
                // resume as final.
                j = 3
                if (call { upstream.collect(stateFlow) } === suspended) {
                    return suspended
                }
                return Unit
            }

            else -> {
                val observer = n as LifecycleObserver
                val owner = m as LifecycleOwner
                val recomposer = k as Recomposer
                when (j) {
                    0 -> {
                        result.throwOnFailure()
                        val pausableClock = (l as Ref.ObjectRef<*>).element as WindowMotionDurationScale?
                        if (pausableClock != null) {
                            // When l holds a WindowMotionDurationScale, its scope is set from the recomposer's effect
                            // context before the run starts.
                            pausableClock.scope = CoroutineScope(recomposer.effectCoroutineContext)
                        }
                        // The observer is removed from the owner's lifecycle on every exit: after completion,
                        // on failure before suspending, and on failure at resume.
                        try {
                            // j is set first, so any resume goes to state 1 whatever the call
                            // below does.
                            j = 1
                            val outcome = call { recomposer.runRecomposeAndApplyChanges() }
                            if (outcome === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            owner.lifecycle.removeObserver(observer)
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.throwOnFailure()
                        } catch (e: Throwable) {
                            owner.lifecycle.removeObserver(observer)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                owner.lifecycle.removeObserver(observer)
                return Unit
            }
        }
    }
}
