/*
 * Routes one suspend call to one of about twenty unrelated coroutine bodies, chosen by the integer
 * kind fixed at construction. invoke first picks where the primary argument comes from: the call
 * parameter for some kinds, and the value captured in the constructor for the rest. The second
 * argument always comes from the constructor. Each branch then casts both values and runs its own
 * body, covering flow collection, interaction emission, wheel and fling scrolling, WorkManager
 * constraint tracking, a widget-triggered refresh, journal export and clearing a held event.
 * Instances hold only their three final values and share no mutable state. Most branches return
 * Unit; kind 9 returns the awaited block result, kind 12 the received channel element and kind 19
 * a Boolean.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.lambda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ScrollCaptureCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.compositionContext
import androidx.core.content.FileProvider
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.ConstraintListener
import app.checks.CacheCleaner
import app.checks.DialogLaunchListener
import app.checks.ShareChooserCoroutine
import app.core.AppLocator
import app.netmode.RefreshTrigger
import app.request.ConstraintController
import app.status.EventHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import androidx.compose.runtime.withFrameNanos
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.R
import ui.motion.ScrollController
import ui.motion.WheelDelta
import ui.motion.MouseWheelScrollingLogic
import app.proxycheck.WindowMotionDurationScale

/**
 * A suspend function whose behaviour is chosen by kind. Each branch casts its arguments to fixed
 * types, so a kind paired with the wrong argument types throws ClassCastException at call time.
 */
class SuspendDispatcher(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves firstArg null. That only suits the kinds that take their first argument from the call
     * parameter.
     */
    constructor(secondArg: Any?, kind: Int) : this(null, secondArg, kind)

    /**
     * Kind 1 is not listed in either when, so it falls to the final else branch together with any
     * other unlisted value.
     */
    override suspend fun invoke(p1: Any?): Any? {
        // These kinds receive their first argument at call time; the others use the one captured on construction.
        val arg = when (kind) {
            0, 6, 9, 10, 12, 16, 17, 18 -> p1
            else -> firstArg
        }
        val arg2 = secondArg
        when (kind) {
            0 -> {
                // The block's own result is discarded, so kind 0 always returns Unit to its
                // caller.
                val block = arg2 as suspend (Any?) -> Any?
                block.invoke(arg)
                return Unit
            }
            2 -> {
                // The capture's end as the callback makes it: scrolled back, session ended, then
                // the runnable.
                (arg as ScrollCaptureCallback).onScrollCaptureEnd(arg2 as Runnable)
                return Unit
            }
            3 -> {
                // A PendingResult comes from the receiver's goAsync, and the broadcast stays open
                // until finish is called on it.
                val pendingResult = arg2 as BroadcastReceiver.PendingResult
                try {
                    // The app-wide monitor is looked up through the receiver's context and asked
                    // for a refresh tagged with the WIDGET trigger.
                    val monitor = AppLocator.netModeApp(arg as Context).monitor
                    monitor.refreshWithMode(RefreshTrigger.WIDGET)
                } finally {
                    // Runs even if handling throws, so the broadcast's pending result is always
                    // finished.
                    pendingResult.finish()
                }
                return Unit
            }
            // Each value the flow emits replaces the produced state, so readers see only the
            // latest one. The branch suspends until the flow completes, and an exception from the
            // flow propagates to the caller.
            4 -> {
                (arg as Flow<Any?>).collect { (arg2 as ProduceStateScope<Any?>).value = it }
                return Unit
            }
            5 -> {
                // Waits 1000 ms before reporting, as the log message states.
                delay(1000L)
                // trySend below does not suspend and its result is not checked, so nothing is
                // delivered when the channel is already closed.
                Logger.get().debug(
                    Logger.tagWithPrefix("WorkConstraintsTracker"),
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                (arg2 as SendChannel<Any?>).trySend(ConstraintsState.ConstraintsNotMet(WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY))
                return Unit
            }
            6 -> {
                val producer = arg as ProducerScope<Any?>
                val controller = arg2 as ConstraintController<Any?>
                // A new listener is created for every collection, so each producer registers and
                // later removes its own instance by identity.
                val listener = app.request.ConditionalEmitter(controller, producer) as ConstraintListener<Any?>
                val tracker = controller.tracker as androidx.work.impl.constraints.trackers.ConstraintTracker<Any?>
                // Under the lock, only the first listener added starts tracking: it computes the
                // initial state and calls startTracking(). Every newly added listener is handed the current
                // state at once. A duplicate add returns false and gets nothing.
                tracker.addListener(listener)
                // awaitClose keeps this branch suspended while the producer's channel is open.
                // When the collector cancels or the channel closes, the same listener instance
                // that was added is removed.
                producer.awaitClose { tracker.removeListener(listener) }
                return Unit
            }
            7 -> {
                (arg as MutableInteractionSource).emit(
                    arg2 as Interaction
                )
                return Unit
            }
            // Same as kind 7. emit is a suspend call, so the branch finishes only once the
            // interaction has been handed to the source.
            8 -> {
                (arg as MutableInteractionSource).emit(
                    arg2 as Interaction
                )
                return Unit
            }
            9 -> {
                val scope = arg as CoroutineScope
                // The block starts on the IO dispatcher as a child of the passed scope, not of
                // this call, and it is already running before the timeout begins.
                val block = arg2 as suspend () -> Any?
                val deferred = scope.async(
                    Dispatchers.IO
                ) { block() }
                // After 20000 ms, withTimeout throws TimeoutCancellationException to the caller
                // and cancels only the await, so the async job stays in the passed scope.
                // Otherwise the block's result, or its exception, comes back through await.
                return withTimeout(
                    20000L
                ) { deferred.await() }
            }
            10 -> {
                val wheel = arg2 as MouseWheelScrollingLogic
                try {
                    val scope = arg as CoroutineScope
                    // Repeats until the scope is cancelled. The finally block clears wheel.receivingJob whether
                    // the loop ends by cancellation or by an exception.
                    while (scope.coroutineContext.isActive) {
                        val channel = wheel.channel
                        // receive suspends until the next wheel delta arrives and throws if the
                        // channel is closed, which also ends the loop through finally. The
                        // scrolling logic is read from wheel for every delta, so a replaced logic
                        // takes effect on the next one.
                        val received = channel.receive()
                        val delta = received as WheelDelta
                        val logic = wheel.scrollingLogic
                        MouseWheelScrollingLogic.dispatchDelta(
                            wheel,
                            logic,
                            delta
                        )
                    }
                    return Unit
                } finally {
                    wheel.receivingJob = null
                }
            }
            11 -> {
                val scrollingLogic = arg as ScrollingLogic
                // The cast block runs with NestedScrollScope as its receiver at UserInput
                // priority, and the branch returns once that scroll finishes.
                scrollingLogic.scroll(
                    MutatePriority.UserInput,
                    arg2 as suspend NestedScrollScope.() -> Unit
                )
                return Unit
            }
            12 -> {
                // A child coroutine of the passed scope waits for frame after frame and does
                // nothing with them, which keeps frames coming while this call waits on the
                // channel. withFrameNanos needs a frame clock in that scope's context.
                val frameJob = (arg as CoroutineScope).launch {
                    while (isActive) withFrameNanos { }
                }
                try {
                    val channel = arg2 as ReceiveChannel<Any?>
                    // Only the first element received is returned. Each call takes exactly one
                    // element.
                    return channel.receive()
                } finally {
                    // Runs whether channel.receive() returns or throws.
                    frameJob.cancel(null)
                }
            }
            13 -> {
                val event = arg as DragEvent.DragStopped
                // Indirect pointer events flip both velocity components. Example: a stop with
                // velocity (120, -80) from an indirect pointer gives (-120, 80), while from a
                // direct pointer it stays (120, -80).
                val sign = if (event.isIndirectPointerEvent) -1.0f else 1.0f
                val scrollingLogic = arg2 as ScrollingLogic
                val velocity = event.velocity
                // Scales both packed float halves of the velocity by the direction sign.
                val x = velocity.x * sign
                val y = velocity.y * sign
                val xBits = x.toRawBits().toLong()
                // The raw bits of x go into the upper 32 bits and those of y into the lower 32, so
                // the packed Velocity reads back x first and y second.
                val highBits = xBits shl 32
                // The mask is needed because toLong sign-extends. Without it, a negative second
                // float would fill the upper 32 bits and corrupt the first half when the two are
                // combined with or.
                val lowBits = y.toRawBits().toLong() and 0xffffffffL
                // Worked mask example: for y = -1.0f the raw bits 0xBF800000 become
                // 0xFFFFFFFFBF800000 after toLong, and the mask cuts this to 0x00000000BF800000
                // before it is merged with the shifted x.
                scrollingLogic.onScrollStopped(Velocity(highBits or lowBits), false)
                return Unit
            }
            // SharedFlow.collect never completes normally, so this branch ends only when the
            // calling coroutine is cancelled or the assignment throws. Every emitted Float
            // overwrites scaleFactor in emission order.
            14 -> {
                (arg as SharedFlow<Float>).collect {
                    (arg2 as WindowMotionDurationScale).scaleFactor = it
                }
                // Reaching this point after collect returns always throws.
                throw NoWhenBranchMatchedException()
            }
            15 -> {
                val recomposer = arg as Recomposer
                val view = arg2 as View
                try {
                    // join suspends until the recomposer has finished. The finally also runs if
                    // this coroutine is cancelled first.
                    recomposer.join()
                    return Unit
                } finally {
                    // Clears the tag only if it still refers to this recomposer, so a newer value stored on
                    // the view meanwhile is kept.
                    if (view.compositionContext === recomposer) {
                        view.compositionContext = null
                    }
                }
            }
            16 -> {
                // collectToFun is the flow's collectTo as a function value. Kind 16 runs it with
                // the producer scope given at call time.
                val collectTo: suspend (ProducerScope<Any?>) -> Unit = (arg2 as ChannelFlow<Any?>).collectToFun
                collectTo(
                    arg as ProducerScope<Any?>
                )
                return Unit
            }
            // Collects the captured operator flow into the collector given at call time and
            // suspends until that collection ends.
            17 -> {
                (arg2 as ChannelFlowOperator<Any?, Any?>).collect(
                    arg as FlowCollector<Any?>
                )
                return Unit
            }
            // Emits the call parameter into the captured collector. This is the one branch that
            // forwards p1 as a plain value rather than as a scope, flow or collector.
            18 -> {
                (arg2 as FlowCollector<Any?>).emit(
                    arg
                )
                return Unit
            }
            19 -> {
                val context = arg as Context
                val list = arg2 as List<Pair<String, ByteArray>>
                // Any failure while creating the directory or writing the archive gives null, and
                // the branch returns false without sharing. A repeated entry name makes
                // putNextEntry throw, which also ends here. An empty list still produces and
                // shares an empty archive.
                val file = runCatching {
                    val cacheDir = context.cacheDir
                    val reportsDir = File(cacheDir, "reports")
                    // The result of mkdirs is ignored, so a directory that already exists is
                    // simply reused.
                    reportsDir.mkdirs()
                    // Old reports are pruned before the new archive is written, so the file
                    // created below is not yet among the files considered.
                    CacheCleaner.deleteOldFiles(reportsDir)
                    // A random name keeps separate reports from overwriting each other.
                    val fileName = "netmode-journal-${UUID.randomUUID()}.zip"
                    val zipFile = File(reportsDir, fileName)
                    // Bytes pass through an 8192-byte buffer. use closes the stream even on
                    // failure, and closing writes the zip's central directory, so zipFile is
                    // reached only once the archive is complete.
                    ZipOutputStream(
                        BufferedOutputStream(
                            FileOutputStream(
                                zipFile
                            ), 8192
                        )
                    ).use {
                        for (entry in list) {
                            val name = entry.first
                            val bytes = entry.second
                            // Each pair becomes one entry, named by its first element and holding
                            // all of its bytes, and entries are stored in list order.
                            it.putNextEntry(ZipEntry(name))
                            it.write(bytes)
                            it.closeEntry()
                        }
                    }
                    zipFile
                }.getOrNull()
                if (file == null) {
                    return false
                }
                // The authority must match the declared provider. getUriForFile throws if the file
                // lies outside the paths that provider exposes.
                val uri: Uri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    file
                )
                // The intent carries the archive as a content URI in the stream extra. The
                // read-grant flag lets the receiving app open that URI.
                val intent = Intent("android.intent.action.SEND")
                    .setType("application/zip")
                    .putExtra("android.intent.extra.STREAM", uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // ShareChooserCoroutine runs on the main dispatcher with the context and intent.
                // The branch reports true only after that block returns; an exception from the
                // block propagates instead.
                withContext(
                    Dispatchers.Main,
                    ShareChooserCoroutine(
                        context,
                        intent,
                        null,
                        0
                    ) as suspend CoroutineScope.() -> Unit
                )
                return true
            }
            20 -> {
                val activity = arg as AppCompatActivity
                // The journal's files are read on the IO dispatcher before the dialog is built.
                val entries = withContext(
                    Dispatchers.IO
                ) { (arg2 as NetModeApp).collectReportEntries() }
                // withContext resumes on the caller's dispatcher, so the dialog is built and shown
                // there. The caller must already be on the main thread.
                val message = activity.getString(R.string.export_journal_text)
                val builder = MaterialAlertDialogBuilder(activity)
                builder.setTitle(activity.getText(R.string.export_journal_title))
                builder.setMessage(message)
                builder.setNegativeButton(activity.getText(R.string.export_journal_cancel), null)
                // Sharing is handed to DialogLaunchListener together with the entries read above.
                // The cancel button has no listener and only dismisses the dialog.
                builder.setPositiveButton(
                    R.string.export_journal_share,
                    DialogLaunchListener(
                        activity,
                        arg2 as NetModeApp,
                        entries
                    )
                )
                builder.create().show()
                return Unit
            }
            else -> {
                // Reached for kind 1 and every unlisted kind, and it always uses the captured
                // first argument.
                val holder = arg as EventHolder
                delay(4000L)
                // The held value must be null or a Pair whose second element is a Number, and the
                // captured second argument must be such a Pair. Otherwise a cast throws after the
                // delay.
                val value = holder.latest.value as Pair<*, *>?
                if (value != null) {
                    // After 4000 ms, the message is cleared only if the one showing has the same
                    // numeric second component. A newer message posted during the delay stays
                    // visible.
                    if ((value.second as Number).toLong() == ((arg2 as Pair<*, *>).second as Number).toLong()) {
                        // Example: the captured pair's second element is 7. If the held pair still
                        // ends in 7 after the delay, it is set to null; if a newer pair ending in
                        // 8 replaced it, it stays. Comparing as Long lets an Int 7 match a Long 7.
                        holder.latest.value = null
                    }
                }
                return Unit
            }
        }
    }
}
