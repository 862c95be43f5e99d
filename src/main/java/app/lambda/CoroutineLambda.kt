/*
 * Runs thirteen separate suspend blocks through one SuspendLambda class that is also a
 * two-argument function. The blocks are a mutex-guarded action, a lifecycle-bound repeat, a scroll
 * capture request, report and image sharing, a profile load, a Room flow, a worker foreground
 * update, an animation frame loop, a network watch that stops a speed test, a wheel event loop,
 * the two halves of state flow sharing, and a recomposer run. A caller calls invoke with an
 * argument and a continuation, and invoke calls create, which copies the captured slots into a new
 * instance of the same kind and may also keep the argument. invokeSuspend then switches on kind
 * and then on label, writes the next label and the locals it needs into slots before each call
 * that may suspend, and reads them back on resume. Kind 12 is the only kind that builds another
 * kind: a kind 11 instance that handles its commands.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.lambda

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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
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
import app.netmode.SpeedTestRunner
import app.netmode.AppSettings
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
import ui.motion.ScrollController
import ui.motion.WheelDelta
import ui.motion.MouseWheelScrollingLogic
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
 * Several suspend blocks in one class: [kind] selects the block,
 * [label] holds the point to resume at, [slot1], [slot2], [slot3] and [slot4] hold the captured values.
 */
class CoroutineLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * label starts at 0 and is set before each call that may suspend, so the next invokeSuspend takes
     * the matching branch. A value with no branch throws.
     */
    @JvmField
    var label: Int = 0

    /**
     * Chooses the branch in both create and invokeSuspend and never changes after construction.
     * Kinds 0 to 12 each have their own branch. Any other value goes to the final branch, which
     * create always rebuilds as kind 13 and which expects slot1 to hold an ObjectRef, slot2 a
     * Recomposer, slot3 a LifecycleOwner and slot4 a LifecycleObserver.
     */
    @JvmField
    val kind: Int

    /**
     * What it holds depends on kind: the action for kind 0, the lifecycle for kind 1, the scope
     * for kind 10 and the target state flow for kinds 11 and 12. Kind 10 writes the scope into it
     * again before each suspension.
     */
    @JvmField
    var slot3: Any? = null

    /**
     * The only slot fixed at construction, so it holds a capture that no block replaces during a
     * run, for example the mutex, the lifecycle state, the owner in kind 10, or the value written
     * on reset in kinds 11 and 12.
     */
    @JvmField
    val slot4: Any?

    @JvmField
    var slot2: Any? = null

    /**
     * Often empty at construction and filled later, either by create or by the run itself. Kinds
     * 0, 4 and 8 use it to carry a local across a suspension, and kinds 1, 6 and 11 receive the
     * create argument here.
     */
    @JvmField
    var slot1: Any? = null

    /**
     * Kind 1 puts the lifecycle in slot3, the state in slot4 and the block in slot2. slot1 receives the scope from
     * create.
     */
    constructor(lifecycle: Lifecycle, state: Lifecycle.State, block: Function2<*, *, *>, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        // The arity 2 passed to super matches the two parameters of invoke: the value that create
        // may keep, and the continuation.
        kind = 1
        slot3 = lifecycle
        slot4 = state
        slot2 = block
    }

    /**
     * Kind 0 puts the mutex in slot4 and the action in slot3. slot1 and slot2 are filled during the run.
     */
    constructor(mutex: Mutex, action: Function2<*, *, *>, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        kind = 0
        slot4 = mutex
        slot3 = action
    }

    /**
     * Captures go to slot1, slot2, slot3 and slot4 in argument order, and kind picks the block.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Continuation<*>?,
        kind: Int,
    ) : super(2, completion as Continuation<Any?>?) {
        // Used by kinds 2, 3, 5, 7, 9, 12 and 13. Their blocks take no value from create, so
        // create rebuilds their copies from these four slots alone.
        this.kind = kind
        slot1 = first
        slot2 = second
        slot3 = third
        slot4 = fourth
    }

    /**
     * Fills slot2, slot3 and slot4 and leaves slot1 null. Kinds 6 and 11 use this form, and create
     * stores its argument in slot1 for them. For example, kind 12 builds a kind 11 template from
     * upstream, the state flow and slot4, and each command later arrives in the copy's slot1.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion as Continuation<Any?>?) {
        this.kind = kind
        slot2 = first
        slot3 = second
        slot4 = third
    }

    /**
     * Fills slot3 and slot4. Kinds 4 and 8 use this form, and create puts its argument, a
     * ProduceStateScope or a CoroutineScope, into slot2.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion as Continuation<Any?>?) {
        this.kind = kind
        slot3 = first
        slot4 = second
    }

    /**
     * Kind 10 keeps only the owner, in slot4. slot3 receives the scope from create.
     */
    constructor(owner: MouseWheelScrollingLogic, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        kind = 10
        slot4 = owner
    }

    /**
     * Each kind rebuilds itself with the same captures. Kinds 1, 4, 6, 8, 10 and 11 also keep the
     * create argument, in slot1, slot2 or slot3.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Kinds 0, 2, 3, 5, 7, 9, 12 and 13 drop the value argument. A copy always starts with
        // label 0, so no progress of this instance carries over into the copy.
        when (kind) {
            0 -> return CoroutineLambda(slot4 as Mutex, slot3 as Function2<*, *, *>, completion)
            1 -> {
                val lambda = CoroutineLambda(slot3 as Lifecycle, slot4 as Lifecycle.State, slot2 as Function2<*, *, *>, completion)
                lambda.slot1 = value
                return lambda
            }
            2 -> return CoroutineLambda(slot1 as ScrollCaptureCallback, slot2 as ScrollCaptureSession, slot3 as Rect, slot4 as Consumer<*>, completion, 2)
            3 -> return CoroutineLambda(slot1 as Context, slot2 as NetModeApp, slot3 as EventHolder, slot4 as String, completion, 3)
            4 -> {
                val lambda = CoroutineLambda(slot3 as NetModeApp, slot4 as MutableState<*>, completion, 4)
                lambda.slot2 = value
                return lambda
            }
            5 -> return CoroutineLambda(slot1 as Context, slot2 as StatusSnapshot, slot3 as EventHolder, slot4 as String, completion, 5)
            6 -> {
                val lambda = CoroutineLambda(slot2 as WorkDatabase_Impl, slot3 as Array<String>, slot4 as Callable<*>, completion, 6)
                lambda.slot1 = value
                return lambda
            }
            7 -> return CoroutineLambda(slot1 as ListenableWorker, slot2 as WorkSpec, slot3 as ForegroundUpdater, slot4 as Context, completion, 7)
            8 -> {
                val lambda = CoroutineLambda(slot3 as MutableState<*>, slot4 as InfiniteTransition, completion, 8)
                lambda.slot2 = value
                return lambda
            }
            9 -> return CoroutineLambda(slot1 as Job, slot2 as SpeedTestRunner, slot3 as Pair<*, *>, slot4 as SpeedMeasurer, completion, 9)
            10 -> {
                val lambda = CoroutineLambda(slot4 as MouseWheelScrollingLogic, completion)
                lambda.slot3 = value
                return lambda
            }
            11 -> {
                // For this kind, the value kept in slot1 is the SharingCommand that collectLatest
                // passes to the handler, and kind 11 reads it back from slot1.
                val lambda = CoroutineLambda(slot2 as Flow<*>, slot3 as MutableStateFlow<*>, slot4 as Float?, completion, 11)
                lambda.slot1 = value
                return lambda
            }
            12 -> return CoroutineLambda(slot1 as SharingStarted, slot2 as Flow<*>, slot3 as MutableStateFlow<*>, slot4 as Float?, completion, 12)
            else -> return CoroutineLambda(
                slot1 as Ref.ObjectRef<*>,
                slot2 as Recomposer,
                slot3 as LifecycleOwner,
                slot4 as LifecycleObserver,
                completion,
                13,
            )
        }
    }

    /**
     * p1 is the value that create may keep. p2 becomes the completion of the copy, so the copy's
     * final result is delivered there when it completes after a suspension.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // invoke always starts a fresh copy through create and runs it with the unit value. The
        // fields of this instance are never advanced.
        val outcome = (create(p1, p2 as Continuation<*>) as CoroutineLambda).invokeSuspend(Result.success(Unit))
        // The frame loop never completes normally.
        return if (kind == 8) COROUTINE_SUSPENDED else outcome
    }

    /**
     * Makes the suspend call [block] at this point of the state machine: its value, or
     * COROUTINE_SUSPENDED when it suspends, this block then being resumed with the value.
     */
    private fun call(block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(this)

    /**
     * Every branch follows one pattern. State 0 calls throwOnFailure, reads the captures, sets
     * label and makes a call. If the call returns COROUTINE_SUSPENDED, the branch returns that
     * marker and is later re-entered with the call's result. The later state then rethrows a
     * failure or takes the value with getOrNull. An unknown label throws IllegalStateException.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (kind) {
            // Kind 0 runs the action while holding the mutex: the lock is taken before the action
            // and released after it, much like Mutex.withLock. The block returns Unit, not the
            // action's value.
            0 -> {
                val mutex: Mutex
                val block: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val lock = slot4 as Mutex
                        mutex = lock
                        val action = slot3 as SuspendLambda
                        // The lock and the block are saved before trying the lock, so state 1 can
                        // restore them if acquiring suspends.
                        slot1 = mutex
                        slot2 = action
                        label = 1
                        // lock is called with no owner. If the mutex is free the call returns at
                        // once and control falls through with label already set to 1, and no later
                        // resume reads that label.
                        if (call { lock.lock() } === suspended) {
                            return suspended
                        }
                        block = action
                    }
                    // Resumed once the lock has been acquired, with the mutex and the action read
                    // back from slot1 and slot2. A failed lock attempt throws here before any
                    // unlock, because the lock was never taken.
                    1 -> {
                        block = slot2 as Function2<*, *, *>
                        mutex = slot1 as Mutex
                        result.throwOnFailure()
                    }
                    // Resumed after the action has finished. The mutex is unlocked exactly once
                    // whether the action succeeded or failed, and the action's result is
                    // discarded.
                    2 -> {
                        mutex = slot1 as Mutex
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
                    // slot1 keeps the mutex so that state 2 can unlock it if the scoped call
                    // suspends.
                    slot1 = mutex
                    // slot2 is cleared so the block is not held while the scoped call runs.
                    slot2 = null
                    label = 2
                    // label is set to 2 before the call, so a later resume lands in the branch that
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

            // Kind 1 hands the captured lifecycle, state and block to repeatOnLifecycle inside
            // withContext. It returns Unit only after that call returns.
            1 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val scope = slot1 as CoroutineScope
                        // Dispatchers.Main.immediate does not dispatch again when the caller is
                        // already on the main thread, so the lifecycle work can start without an
                        // extra dispatch.
                        val dispatcher = Dispatchers.Main.immediate
                        // The lifecycle block runs on the chosen dispatcher (the real
                        // repeatOnLifecycle restarts slot2 in scope each time the state is reached),
                        // and this block completes when it does. State 1 has nothing left to do.
                        val block: suspend CoroutineScope.() -> Unit = { (slot3 as Lifecycle).repeatOnLifecycle(slot4 as Lifecycle.State, slot2 as suspend CoroutineScope.() -> Unit) }
                        label = 1
                        if (call { withContext(dispatcher, block) } === suspended) {
                            return suspended
                        }
                    }
                    // Reached when withContext resumes. Only a failure is acted on, by rethrowing
                    // it.
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Kind 2 handles one platform scroll capture image request. It turns the Android Rect
            // into an IntRect, passes that to compose.ScrollCapture.onScrollCaptureImageRequest,
            // converts the returned IntRect back to a Rect and hands it to the consumer in slot4.
            2 -> {
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val scrollCapture = slot1 as ScrollCaptureCallback
                        val session = slot2 as ScrollCaptureSession
                        val rect = slot3 as Rect
                        // The Rect edges are copied in left, top, right, bottom order.
                        val bounds = IntRect(rect.left, rect.top, rect.right, rect.bottom)
                        label = 1
                        // The consumer receives the rectangle returned by this call, not the
                        // rectangle that was requested.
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
                // A null result fails this cast. In that case the exception propagates and accept
                // is never called.
                val captured = outcome as IntRect
                (slot4 as Consumer<Rect>).accept(captured.toAndroidRect())
                return Unit
            }

            // Kind 3 shares the report archive through ReportExporter. Its Boolean result decides
            // whether the error message below is posted.
            3 -> {
                val shared: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val context = slot1 as Context
                        val app = slot2 as NetModeApp
                        label = 1
                        // context and app are local values, so nothing has to be saved into slots
                        // across this suspension. slot3 and slot4 are left untouched and are read
                        // after the resume.
                        shared = call { ReportExporter.shareReportZip(context, app) }
                        if (shared === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        shared = result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // When the share returns false, a message built from slot4 is passed to slot3. When it
                // returns true, nothing is sent.
                if (!(shared as Boolean)) {
                    (slot3 as EventHolder).post(UiStrings.couldNotPrepareFile.localize(slot4 as String))
                }
                return Unit
            }

            // Kind 4 loads the region profile for the current settings on Dispatchers.IO and
            // writes it into the produced state. When loading yields null, the state is set to its
            // own current value, which must then already be a RegionProfile or the cast throws.
            4 -> {
                // Read before the label switch. slot2 holds the scope from create, and state 0
                // stores it back, so on resume it still holds the same scope.
                val scope = slot2 as ProduceStateScope<Any?>
                val observed: Any?
                val state: ProduceStateScope<Any?>
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val dispatcher = Dispatchers.IO
                        val app = slot3 as NetModeApp
                        // settings.value is read inside the IO block, so the profile id is the one
                        // current when the block runs. A null id becomes the empty string through
                        // orEmpty.
                        val settings = slot4 as MutableState<*>
                        // The profile of the settings' profile id; null when it cannot be loaded.
                        val block: suspend CoroutineScope.() -> RegionProfile? = {
                            runCatching { app.regionResolver.resolveProfile((settings.value as AppSettings).profileId.orEmpty()) }.getOrNull()
                        }
                        // scope is kept in both slot2 and slot1, and state 1 reads it back from slot1.
                        slot2 = scope
                        slot1 = scope
                        label = 1
                        observed = call { withContext(dispatcher, block) }
                        if (observed === suspended) {
                            return suspended
                        }
                        state = scope
                    }
                    1 -> {
                        state = slot1 as ProduceStateScope<Any?>
                        result.throwOnFailure()
                        observed = result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Example: if resolving returns a profile P, the state becomes P. If resolving
                // throws, runCatching turns the failure into null and the state is written back
                // with its existing value.
                val fetched = observed as RegionProfile?
                state.value = fetched ?: (scope.value as RegionProfile)
                return Unit
            }

            // Kind 5 follows the same steps as kind 3, but calls shareStateImage with the status
            // snapshot instead of shareReportZip.
            5 -> {
                val shared: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val context = slot1 as Context
                        val target = slot2 as StatusSnapshot
                        label = 1
                        shared = call { ReportExporter.shareStateImage(context, target) }
                        if (shared === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        shared = result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // As in kind 3: a false share sends the message built from slot4 to slot3.
                if (!(shared as Boolean)) {
                    (slot3 as EventHolder).post(UiStrings.couldNotPrepareFile.localize(slot4 as String))
                }
                return Unit
            }

            // Kind 6 is a flow body. The collector from create receives every value of the Room
            // flow built from the database, the string array in slot3 and the callable in slot4,
            // with false as the transaction flag, and the block ends only when that flow ends.
            6 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val collector = slot1 as FlowCollector<Any?>
                        val block: suspend CoroutineScope.() -> Unit = {
                            collector.emitAll(CoroutinesRoom.createFlow(slot2 as WorkDatabase_Impl, false, slot3 as Array<String>, slot4 as Callable<Any?>))
                        }
                        label = 1
                        // slot1 holds the collector passed to create. The block runs with it, the
                        // database, the string array and slot4.
                        if (call { coroutineScope(block) } === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Kind 7 waits for the worker's ForegroundInfo and throws if it is null. It then
            // passes the info to the updater and suspends until that future finishes, and the
            // future's value becomes the block's result.
            7 -> {
                // Despite its name, this holds the spec's worker class name, and it is used only
                // in the exception message and the debug log.
                val workSpecId = (slot2 as WorkSpec).workerClassName
                val worker = slot1 as ListenableWorker
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val foregroundInfoAsync = worker.foregroundInfoAsync
                        label = 1
                        // The result of this wait is read further down as a nullable
                        // ForegroundInfo, and the null case is checked there.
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
                val updater = slot3 as ForegroundUpdater
                val context = slot4 as Context
                val id: UUID = worker.id
                val future = updater.setForegroundAsync(context, id, foregroundInfo)
                // label = 2 is set before the final await, so state 2 returns the resumed result
                // unchanged.
                label = 2
                // If the future has already finished, await returns its value directly and that
                // value is returned without ever entering state 2.
                return call { future.await() }
            }

            // Kind 8 drives an infinite transition. Each pass waits for one animation frame with
            // an InfiniteTransitionFrame callback built from slot3, slot4, the shared scale and
            // the scope. When scale.element reads 0 after a frame, it waits for the context's
            // durationScale to become positive before asking for frames again.
            8 -> {
                val scope: CoroutineScope
                val scale: Ref.FloatRef
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        scope = slot2 as CoroutineScope
                        // A FloatRef is used so that the frame callbacks and this state machine
                        // all work on the same object, and slot1 keeps that object across
                        // suspensions.
                        scale = Ref.FloatRef()
                        // Starting at 1.0 means the first pass requests a frame without waiting.
                        scale.element = 1.0f
                    }
                    1 -> {
                        scale = slot1 as Ref.FloatRef
                        scope = slot2 as CoroutineScope
                        result.throwOnFailure()
                        // Resumed after a frame. A scale of 0 leads to the wait, and any other
                        // value falls through into the loop for the next frame.
                        if (scale.element == 0.0f) {
                            // Wait until the scale is non-zero again.
                            val condition = { scope.coroutineContext.durationScale }
                            val flow = snapshotFlow(condition)
                            val predicate: suspend (Float) -> Boolean = { it > 0f }
                            slot2 = scope
                            slot1 = scale
                            // State 2 skips the scale check on resume, so the next frame is
                            // requested at once.
                            label = 2
                            // Example: while durationScale is 0, snapshotFlow emits 0 and first
                            // keeps waiting. Once it becomes 1, first returns, the block resumes
                            // at state 2 and the loop requests the next frame.
                            if (call { flow.first(predicate) } === suspended) {
                                return suspended
                            }
                        }
                    }
                    2 -> {
                        scale = slot1 as Ref.FloatRef
                        scope = slot2 as CoroutineScope
                        result.throwOnFailure()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (true) {
                    val state = slot3 as MutableState<*>
                    val animation = slot4 as InfiniteTransition
                    // A new callback object is built for every frame, and all of them share the
                    // same scale reference.
                    val onFrame = InfiniteTransitionFrame(state, animation, scale, scope, 1)
                    slot2 = scope
                    slot1 = scale
                    label = 1
                    if (context[InfiniteAnimationPolicy] != null) {
                        throw ClassCastException()
                    }
                    if (call { withInfiniteAnimationFrameNanos(onFrame) } === suspended) {
                        // Breaking here hands the suspension up. The frame callback resumes at
                        // state 1, which checks the scale again before coming back into this loop.
                        break
                    }
                    // Reached only when the frame call returned without suspending, in which case
                    // the same scale check runs inline.
                    if (scale.element == 0.0f) {
                        // Wait until the scale is non-zero again.
                        val condition = { scope.coroutineContext.durationScale }
                        val flow = snapshotFlow(condition)
                        val predicate: suspend (Float) -> Boolean = { it > 0f }
                        slot2 = scope
                        slot1 = scale
                        label = 2
                        if (call { flow.first(predicate) } === suspended) {
                            break
                        }
                    }
                }
                // Every way out of the loop above is a suspension, so this block only ever returns
                // the suspended marker. It ends only by cancellation or an exception.
                return suspended
            }

            // Kind 9 polls while a speed test job runs. It stops waiting when the job ends or when
            // currentNetwork no longer equals the Pair in slot3. On a change it marks the test as
            // cancelled by the network, closes the measurer's open connection and socket, and
            // cancels the job.
            9 -> {
                val waiting: Boolean
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // On first entry the loop body runs before any comparison, so a job that
                        // is already inactive returns at once and skips the shutdown steps below.
                        waiting = true
                    }
                    1 -> {
                        result.throwOnFailure()
                        // Example: the network changes 250 ms after the start. The comparisons at
                        // 100 and 200 ms still match, but the one at 300 ms does not, so waiting
                        // is false and the shutdown runs about 50 ms after the change.
                        waiting = (slot2 as SpeedTestRunner).currentNetwork() == slot3 as Pair<*, *>
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (waiting) {
                    // Poll until the job ends or the watched value changes.
                    do {
                        if (!(slot1 as Job).isActive) {
                            // If the job ends first, nothing is stopped or closed here and slot1.cancel is
                            // not called.
                            return Unit
                        }
                        label = 1
                        // Each pass waits 100 ms. With label = 1, the resume recomputes the
                        // comparison.
                        if (call { delay(100L) } === suspended) {
                            return suspended
                        }
                    } while ((slot2 as SpeedTestRunner).currentNetwork() == slot3 as Pair<*, *>)
                }
                val stateFlow = (slot2 as SpeedTestRunner).store
                // A value derived from the current one replaces it before any connection is
                // closed.
                val stopped = (stateFlow.value as SpeedState).copy(running = false, progress = null, result = null, cancelledByNetwork = true)
                // The running, progress and result fields and the cancelledByNetwork flag change
                // in a single assignment, so observers never see a state in which only some of
                // them have been updated.
                stateFlow.value = stopped
                val transfer = slot4 as SpeedMeasurer
                val connection: HttpURLConnection?
                val socket: Socket?
                synchronized(transfer.lock) {
                    // The cancelled flag is set, and the active connection and socket are read,
                    // under the same transfer.lock, so they are the ones current when cancellation
                    // was flagged. Closing them happens after the lock has been released.
                    transfer.cancelled = true
                    connection = transfer.activeConnection
                    socket = transfer.activeSocket
                }
                if (connection != null) {
                    // Failures while closing are ignored, so the socket is still closed and
                    // slot1.cancel(null) still runs.
                    runCatching { connection.disconnect() }
                }
                if (socket != null) {
                    runCatching { socket.close() }
                }
                (slot1 as Job).cancel(null)
                return Unit
            }

            // Kind 10 is the receive loop for wheel deltas. It takes each WheelDelta from
            // owner.channel and passes it, together with the owner and the scrolling logic seen
            // before the receive, to MouseWheelScrollingLogic.dispatchDelta, until the scope stops
            // being active.
            10 -> {
                val owner = slot4 as MouseWheelScrollingLogic
                val scope: CoroutineScope
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        scope = slot3 as CoroutineScope
                    }
                    1 -> {
                        // Resumed after a receive. pending and target are read from slot2 and
                        // slot1, where they were saved before the receive, and the resumed value
                        // is the event.
                        val pending = slot2 as ScrollController
                        val target = slot1 as MouseWheelScrollingLogic
                        scope = slot3 as CoroutineScope
                        try {
                            result.throwOnFailure()
                            val event = result.getOrNull() as WheelDelta
                            slot3 = scope
                            slot1 = null
                            slot2 = null
                            label = 2
                            // If this handler call returns without suspending, control falls
                            // through to the loop below, which checks the scope again before the
                            // next receive.
                            if (call { MouseWheelScrollingLogic.dispatchDelta(target, pending, event) } === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            owner.receivingJob = null
                            throw e
                        }
                    }
                    // Resumed after dispatchDelta. Only a failure matters here, and receivingJob
                    // is cleared before it is rethrown.
                    2 -> {
                        scope = slot3 as CoroutineScope
                        try {
                            result.throwOnFailure()
                        } catch (e: Throwable) {
                            owner.receivingJob = null
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // owner.receivingJob is reset to null on every way out of this block: when the scope stops
                // being active, and on any exception from receiving or handling.
                try {
                    // The scope is checked before each receive, so an inactive scope ends the loop
                    // without reading another event.
                    while (scope.coroutineContext.isActive) {
                        val current = owner.scrollingLogic
                        val channel = owner.channel
                        slot3 = scope
                        slot1 = owner
                        // owner.scrollingLogic is captured before receiving. The event is handled against the
                        // value seen when the receive began, even if owner.scrollingLogic changes meanwhile.
                        slot2 = current
                        label = 1
                        val received = call { channel.receive() }
                        if (received === suspended) {
                            return suspended
                        }
                        val event = received as WheelDelta
                        slot3 = scope
                        // References are dropped before the handler call, so they are not kept
                        // across its suspension.
                        slot1 = null
                        slot2 = null
                        label = 2
                        if (call { MouseWheelScrollingLogic.dispatchDelta(owner, current, event) } === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    owner.receivingJob = null
                    throw e
                }
                owner.receivingJob = null
                return Unit
            }

            // Kind 11 handles one SharingCommand, read from slot1 where create put it. START
            // (ordinal 0) collects, STOP (ordinal 1) returns, and STOP_AND_RESET_REPLAY_CACHE
            // (ordinal 2) writes slot4 back. Because kind 12 runs it through collectLatest, a new
            // distinct command cancels a collection still in progress, and that cancellation is
            // how STOP takes effect.
            11 -> {
                val stateFlow = slot3 as MutableStateFlow<Any?>
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // Ordinal 0 collects upstream into the state flow and stays suspended for
                        // that whole run. Ordinal 1 does nothing, ordinal 2 writes slot4 as the value,
                        // and any other ordinal throws.
                        when ((slot1 as SharingCommand).ordinal) {
                            0 -> {
                                val upstream = slot2 as Flow<Any?>
                                label = 1
                                if (call { upstream.collect(stateFlow) } === suspended) {
                                    return suspended
                                }
                            }
                            1 -> {}
                            2 -> {
                                val initial: Any? = slot4 as Float?
                                if (initial === NO_VALUE) {
                                    throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                                }
                                // Example: when slot4 is 0.5, a reset command sets the state flow
                                // back to 0.5.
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

            // Kind 12 starts copying upstream into the state flow according to the SharingStarted
            // policy in slot1. label records which path is waiting: 1 for Eagerly, 2 and then 3
            // for Lazily, and 4 for command-driven policies.
            12 -> {
                val upstream = slot2 as Flow<Any?>
                val stateFlow = slot3 as MutableStateFlow<Any?>
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val started = slot1 as SharingStarted
                        // There are three cases by identity. Eagerly collects upstream at once,
                        // Lazily waits for the first subscriber, and anything else is driven by
                        // commands derived from the subscription count.
                        if (started === SharingStarted.Eagerly) {
                            label = 1
                            if (call { upstream.collect(stateFlow) } === suspended) {
                                return suspended
                            }
                            return Unit
                        }
                        if (started !== SharingStarted.Lazily) {
                            // subscriptionCount counts the collectors of the state flow, and the
                            // policy turns that count into commands. distinctUntilChanged drops
                            // repeats, so a repeated START does not restart a collection that
                            // collectLatest is already running.
                            val subscriptionCount = stateFlow.subscriptionCount
                            val commandFlow = started.command(subscriptionCount)
                            val distinctCommands = commandFlow.distinctUntilChanged()
                            // Each distinct command runs as kind 11, which collects, does nothing,
                            // or writes slot4 as the value, depending on its ordinal.
                            val onCommand = CoroutineLambda(upstream, stateFlow, slot4 as Float?, null, 11)
                            label = 4
                            if (call { distinctCommands.collectLatest(onCommand as suspend (SharingCommand) -> Unit) } === suspended) {
                                return suspended
                            }
                            return Unit
                        }
                        // Start once the first subscriber appears.
                        val countFlow = stateFlow.subscriptionCount
                        // Example: with no collectors the count is 0 and first keeps waiting. When
                        // the first collector arrives the count becomes 1, first returns, and
                        // collection starts below.
                        val firstSubscriber: suspend (Int) -> Boolean = { it > 0 }
                        label = 2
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
                // This is reached only after the Lazily wait completes. label = 3 marks the next
                // resume as final.
                label = 3
                // Collection continues for as long as upstream does, and the block returns Unit
                // only if upstream completes.
                if (call { upstream.collect(stateFlow) } === suspended) {
                    return suspended
                }
                return Unit
            }

            else -> {
                // The remaining kind, which create rebuilds as kind 13, lasts as long as
                // runRecomposeAndApplyChanges does. slot1 is an ObjectRef whose element may be
                // null, in which case no scope is set.
                val observer = slot4 as LifecycleObserver
                val owner = slot3 as LifecycleOwner
                val recomposer = slot2 as Recomposer
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val pausableClock = (slot1 as Ref.ObjectRef<*>).element as WindowMotionDurationScale?
                        if (pausableClock != null) {
                            // When slot1 holds a WindowMotionDurationScale, its scope is set from the recomposer's effect
                            // context before the run starts.
                            pausableClock.scope = CoroutineScope(recomposer.effectCoroutineContext)
                        }
                        // The observer is removed from the owner's lifecycle on every exit: after completion,
                        // on failure before suspending, and on failure at resume.
                        try {
                            // label is set first, so any resume goes to state 1 whatever the call
                            // below does.
                            label = 1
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
                // This is the normal exit, reached when the recomposer call returned without
                // suspending or when state 1 resumed without a failure.
                owner.lifecycle.removeObserver(observer)
                return Unit
            }
        }
    }
}
