@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package androidx.lifecycle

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
import ui.motion.ScrollController
import ui.motion.WheelDelta
import ui.motion.MouseWheelScrollingLogic
import app.proxycheck.WindowMotionDurationScale

/**
 * A suspend function whose behaviour is chosen by kind. Each branch casts its arguments to fixed
 * types, so a kind paired with the wrong argument types throws ClassCastException at call time.
 */
class i0_2(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves firstArg null. That only suits the kinds that take their first argument from the call
     * parameter.
     */
    constructor(secondArg: Any?, kind: Int) : this(null, secondArg, kind)

    override suspend fun invoke(p1: Any?): Any? {
        // These kinds receive their first argument at call time; the others use the one captured on construction.
        val arg = when (kind) {
            0, 6, 9, 10, 12, 16, 17, 18 -> p1
            else -> firstArg
        }
        val arg2 = secondArg
        when (kind) {
            0 -> {
                val function2 = arg2 as suspend (Any?) -> Any?
                function2.invoke(arg)
                return Unit
            }
            2 -> {
                val a1 = Unit
                // The capture's end as the callback makes it: scrolled back, session ended, then
                // the runnable.
                (arg as ScrollCaptureCallback).onScrollCaptureEnd(arg2 as Runnable)
                return a1
            }
            3 -> {
                val l = arg2 as BroadcastReceiver.PendingResult
                try {
                    val d = AppLocator.netModeApp(arg as Context).monitor
                    d.refreshWithMode(RefreshTrigger.WIDGET)
                } finally {
                    // Runs even if handling throws, so the broadcast's pending result is always
                    // finished.
                    l.finish()
                }
                return Unit
            }
            4 -> {
                (arg as Flow<Any?>).collect { (arg2 as ProduceStateScope<Any?>).value = it }
                return Unit
            }
            5 -> {
                // Waits 1000 ms before reporting, as the log message states.
                delay(1000L)
                Logger.get().debug(
                    Logger.tagWithPrefix("WorkConstraintsTracker"),
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                (arg2 as SendChannel<Any?>).trySend(ConstraintsState.ConstraintsNotMet(7))
                return Unit
            }
            6 -> {
                val k = arg as ProducerScope<Any?>
                val l = arg2 as ConstraintController<Any?>
                val a = app.request.ConditionalEmitter(l, k) as ConstraintListener<Any?>
                val a1 = l.tracker as androidx.work.impl.constraints.trackers.ConstraintTracker<Any?>
                // Under the lock, only the first listener added starts tracking: it computes the
                // initial state and calls c(). Every newly added listener is handed the current
                // state at once. A duplicate add returns false and gets nothing.
                a1.addListener(a)
                k.awaitClose { a1.removeListener(a) }
                return Unit
            }
            7 -> {
                (arg as MutableInteractionSource).emit(
                    arg2 as Interaction
                )
                return Unit
            }
            8 -> {
                (arg as MutableInteractionSource).emit(
                    arg2 as Interaction
                )
                return Unit
            }
            9 -> {
                val k = arg as CoroutineScope
                val y0 = Dispatchers.IO
                val l = arg2 as suspend () -> Any?
                val y = k.async(
                    y0
                ) { l() }
                return withTimeout(
                    20000L
                ) { y.await() }
            }
            10 -> {
                val l = arg2 as MouseWheelScrollingLogic
                try {
                    val k = arg as CoroutineScope
                    // Repeats until the scope is cancelled. The finally block clears l.receivingJob whether
                    // the loop ends by cancellation or by an exception.
                    while (k.coroutineContext.isActive) {
                        val g = l.channel
                        val o2 = g.receive()
                        val o0 = o2 as WheelDelta
                        val a1 = l.scrollingLogic
                        MouseWheelScrollingLogic.dispatchDelta(
                            l,
                            a1,
                            o0
                        )
                    }
                    return Unit
                } finally {
                    l.receivingJob = null
                }
            }
            11 -> {
                val a1 = arg as ScrollingLogic
                a1.scroll(
                    MutatePriority.UserInput,
                    arg2 as suspend NestedScrollScope.() -> Unit
                )
                return Unit
            }
            12 -> {
                val k = (arg as CoroutineScope).launch {
                    while (isActive) withFrameNanos { }
                }
                try {
                    val l = arg2 as ReceiveChannel<Any?>
                    return l.receive()
                } finally {
                    // Runs whether l.receive() returns or throws.
                    k.cancel(null)
                }
            }
            13 -> {
                val k = arg as DragEvent.DragStopped
                val f1 = if (k.isIndirectPointerEvent) -1.0f else 1.0f
                val q1 = arg2 as ScrollingLogic
                val a1 = k.velocity
                // Scales both packed float halves of the velocity by the direction sign.
                val f2 = a1.x * f1
                val f3 = a1.y * f1
                val l = f2.toRawBits().toLong()
                val l2 = l shl 32
                // The mask is needed because toLong sign-extends. Without it, a negative second
                // float would fill the upper 32 bits and corrupt the first half when the two are
                // combined with or.
                val l1 = f3.toRawBits().toLong() and 0xffffffffL
                q1.onScrollStopped(Velocity(l2 or l1), false)
                return Unit
            }
            14 -> {
                (arg as SharedFlow<Float>).collect {
                    (arg2 as WindowMotionDurationScale).scaleFactor = it
                }
                // Reaching this point after collect returns always throws.
                throw NoWhenBranchMatchedException()
            }
            15 -> {
                val k = arg as Recomposer
                val l = arg2 as View
                try {
                    k.join()
                    return Unit
                } finally {
                    // Clears the tag only if it still refers to this k, so a newer value stored on
                    // the view meanwhile is kept.
                    if (l.compositionContext === k) {
                        l.compositionContext = null
                    }
                }
            }
            16 -> {
                val collectTo: suspend (ProducerScope<Any?>) -> Unit = (arg2 as ChannelFlow<Any?>).collectToFun
                collectTo(
                    arg as ProducerScope<Any?>
                )
                return Unit
            }
            17 -> {
                (arg2 as ChannelFlowOperator<Any?, Any?>).collect(
                    arg as FlowCollector<Any?>
                )
                return Unit
            }
            18 -> {
                (arg2 as FlowCollector<Any?>).emit(
                    arg
                )
                return Unit
            }
            19 -> {
                val k = arg as Context
                val list = arg2 as List<Pair<String, ByteArray>>
                // Any failure while creating the directory or writing the archive gives null, and
                // the branch returns false without sharing. A repeated entry name makes
                // putNextEntry throw, which also ends here. An empty list still produces and
                // shares an empty archive.
                val file = runCatching {
                    val cacheDir = k.cacheDir
                    val file = File(cacheDir, "reports")
                    file.mkdirs()
                    CacheCleaner.deleteOldFiles(file)
                    // A random name keeps separate reports from overwriting each other.
                    val s = "netmode-journal-${UUID.randomUUID()}.zip"
                    val file1 = File(file, s)
                    ZipOutputStream(
                        BufferedOutputStream(
                            FileOutputStream(
                                file1
                            ), 8192
                        )
                    ).use {
                        for (entry in list) {
                            val i1 = entry.first
                            val j2 = entry.second
                            it.putNextEntry(ZipEntry(i1))
                            it.write(j2)
                            it.closeEntry()
                        }
                    }
                    file1
                }.getOrNull()
                if (file == null) {
                    return false
                }
                // The authority must match the declared provider. getUriForFile throws if the file
                // lies outside the paths that provider exposes.
                val uri: Uri = FileProvider.getUriForFile(
                    k,
                    "${k.packageName}.fileprovider",
                    file
                )
                val intent = Intent("android.intent.action.SEND")
                    .setType("application/zip")
                    .putExtra("android.intent.extra.STREAM", uri)
                    .addFlags(1)
                withContext(
                    Dispatchers.Main,
                    ShareChooserCoroutine(
                        k,
                        intent,
                        null,
                        0
                    ) as suspend CoroutineScope.() -> Unit
                )
                return true
            }
            20 -> {
                val k = arg as AppCompatActivity
                // The journal's files are read on the IO dispatcher before the dialog is built.
                val b = withContext(
                    Dispatchers.IO
                ) { (arg2 as NetModeApp).collectReportEntries() }
                val string = k.getString(2131755373)
                val b1 = MaterialAlertDialogBuilder(k)
                b1.setTitle(k.getText(2131755374))
                b1.setMessage(string)
                b1.setNegativeButton(k.getText(2131755035), null)
                b1.setPositiveButton(
                    2131755380,
                    DialogLaunchListener(
                        k,
                        arg2 as NetModeApp,
                        b
                    )
                )
                b1.create().show()
                return Unit
            }
            else -> {
                val k = arg as EventHolder
                delay(4000L)
                val value = k.latest.value as Pair<*, *>?
                if (value != null) {
                    // After 4000 ms, the message is cleared only if the one showing has the same
                    // numeric second component. A newer message posted during the delay stays
                    // visible.
                    if ((value.second as Number).toLong() == ((arg2 as Pair<*, *>).second as Number).toLong()) {
                        k.latest.value = null
                    }
                }
                return Unit
            }
        }
    }
}
