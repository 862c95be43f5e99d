package androidx.lifecycle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import control.Trigger
import h0.c2_2
import h0.r1_2
import h0.z1
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import message.MessageState
import name.dortalio.netmode.NetModeApp
import report.prepareReportDir
import ui.motion.j1
import app.proxycheck.d2_2
import app.proxycheck.l1_2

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

    @Suppress("UNCHECKED_CAST")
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
            1 -> {
                g5.v_2.o(
                    arg as b0.e_2,
                    arg2 as b0.a_2
                )
                return Unit
            }
            2 -> {
                val a1 = Unit
                val k = arg as c2.e_2
                k.f.a(0.0f - k.f.c)
                k.c.a.value = false
                (arg2 as Runnable).run()
                return a1
            }
            3 -> {
                val l = arg2 as BroadcastReceiver.PendingResult
                try {
                    val d = g5.v_2.app(arg as Context).controller()
                    d.handle(Trigger.WIDGET)
                } finally {
                    // Runs even if handling throws, so the broadcast's pending result is always
                    // finished.
                    l.finish()
                }
                return Unit
            }
            4 -> {
                (arg as Flow<Any?>).collect(f4.a_2(arg2 as r1_2, 1))
                return Unit
            }
            5 -> {
                // Waits 1000 ms before reporting, as the log message states.
                delay(1000L)
                f5.w_2.e().a(
                    k5.n_2.a,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                (arg2 as v7.r_2).s(k5.b_2(7))
                return Unit
            }
            6 -> {
                val k = arg as v7.s_2
                val l = arg2 as l5.b_2
                val a = l5.a_2(l, k)
                val a1 = l.a
                // Under the lock, only the first listener added starts tracking: it computes the
                // initial state and calls c(). Every newly added listener is handed the current
                // state at once. A duplicate add returns false and gets nothing.
                synchronized(a1.c) {
                    if (a1.d.add(a)) {
                        if (a1.d.size == 1) {
                            a1.e = a1.a()
                            f5.w_2.e().a(
                                m5.f.a,
                                "${a1.javaClass.simpleName}: initial state = ${a1.e}"
                            )
                            a1.c()
                        }
                        a.a(a1.e)
                    }
                }
                r6.q_2.l(
                    k,
                    a2.b_2(3, l, a)
                )
                return Unit
            }
            7 -> {
                (arg as n2.h_2).y(
                    arg2 as x.d_2
                )
                return Unit
            }
            8 -> {
                (arg as n2.h_2).y(
                    arg2 as x.e_2
                )
                return Unit
            }
            9 -> {
                val k = arg as CoroutineScope
                val y0 = t7.u_2.b()
                val l = arg2 as Function1<*, *>
                val y = t7.u_2.d(
                    k,
                    y0,
                    q1.u_2(
                        l,
                        null,
                        4
                    ),
                    2
                )
                val i = r8.i_2(y, null, 1)
                return t7.u_2.C(
                    20000L,
                    i
                )
            }
            10 -> {
                val l = arg2 as w.t0_2
                try {
                    val k = arg as CoroutineScope
                    // Repeats until the scope is cancelled. The finally block clears l.h whether
                    // the loop ends by cancellation or by an exception.
                    while (k.coroutineContext.isActive) {
                        val g = l.g
                        val o2 = g.v()
                        val o0 = o2 as w.o0_2
                        val u = l.c.u(w.u0_2.a)
                        val u1 = l.c.u(w.u0_2.b)
                        val a1 = l.a
                        w.t0_2.c(
                            l,
                            a1,
                            o0,
                            u,
                            u1
                        )
                    }
                    return Unit
                } finally {
                    l.h = null
                }
            }
            11 -> {
                val a1 = (arg as w.w0_2).a
                a1.f(
                    v.p0_2.UserInput,
                    arg2 as suspend (Any?) -> Unit
                )
                return Unit
            }
            12 -> {
                val k = t7.u_2.u(
                    arg as CoroutineScope,
                    null,
                    null,
                    q1.u_2(2, null),
                    3
                )
                try {
                    val l = arg2 as v7.i_2
                    return l.v()
                } finally {
                    // Runs whether l.v() returns or throws.
                    k.a(null)
                }
            }
            13 -> {
                val k = arg as w.u_2
                val f1 = if (k.b) -1.0f else 1.0f
                val q1 = (arg2 as j1).U
                val a1 = k.a
                // Scales both packed float halves of the offset by the direction sign.
                val f2 = Float.fromBits((a1 shr 32).toInt()) * f1
                val f3 = Float.fromBits((a1 and 0xffffffffL).toInt()) * f1
                val l = f2.toRawBits().toLong()
                val l2 = l shl 32
                // The mask is needed because toLong sign-extends. Without it, a negative second
                // float would fill the upper 32 bits and corrupt the first half when the two are
                // combined with or.
                val l1 = f3.toRawBits().toLong() and 0xffffffffL
                q1.b(l2 or l1, false)
                return Unit
            }
            14 -> {
                (arg as w7.j0_2).collect(
                    v8.q0_2(
                        1,
                        arg2 as l1_2
                    )
                )
                // Reaching this point after collect returns always throws c4.r_2.
                throw c4.r_2()
            }
            15 -> {
                val k = arg as c2_2
                val l = arg2 as View
                try {
                    w7.c0_2.h(
                        k.u,
                        z1(2, null, 0)
                    )
                    return Unit
                } finally {
                    // Clears the tag only if it still refers to this k, so a newer value stored on
                    // the view meanwhile is kept.
                    if (d2_2.a(l) === k) {
                        l.setTag(2131230804, null)
                    }
                }
            }
            16 -> {
                (arg2 as x7.e_2).b(
                    arg as v7.s_2
                )
                return Unit
            }
            17 -> {
                (arg2 as x7.f).e(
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
                    prepareReportDir(file)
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
                    x8.f(
                        k,
                        intent,
                        null,
                        0
                    )
                )
                return true
            }
            20 -> {
                val k = arg as i.i_2
                // p_2 runs on the IO dispatcher before the dialog is built.
                val b = withContext(
                    Dispatchers.IO,
                    p_2(
                        k,
                        null,
                        5
                    )
                )
                val string = k.getString(2131755373)
                val b1 = d6.b_2(k)
                val j2 = b1.j as i.b_2
                j2.d = j2.a.getText(2131755374)
                j2.f = string
                j2.i = j2.a.getText(2131755035)
                b1.u(
                    2131755380,
                    x8.z_2(
                        k,
                        arg2 as NetModeApp,
                        b
                    )
                )
                b1.h().show()
                return Unit
            }
            else -> {
                val k = arg as MessageState
                delay(4000L)
                val value = k.current.value as Pair<*, *>?
                if (value != null) {
                    // After 4000 ms, the message is cleared only if the one showing has the same
                    // numeric second component. A newer message posted during the delay stays
                    // visible.
                    if ((value.second as Number).toLong() == ((arg2 as Pair<*, *>).second as Number).toLong()) {
                        k.current.value = null
                    }
                }
                return Unit
            }
        }
    }
}
