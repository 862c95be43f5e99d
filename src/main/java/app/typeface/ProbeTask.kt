/*
 * Resolves a host to its addresses through the checker's network transport when an executor calls
 * it. kind picks how the host is taken from the argument.
 */
package app.typeface

import app.netcheck.report.ProbeSpec
import java.net.InetAddress
import java.net.URL
import java.util.concurrent.Callable
import tornera.ReachabilityChecker

/**
 * A name lookup through the checker's transport, run on its resolver pool: kind 1 resolves the
 * host of a [URL], kind 2 the target of a [ProbeSpec].
 */
class ProbeTask(val kind: Int, val checker: ReachabilityChecker, val argument: Any) : Callable<Array<InetAddress>> {
    override fun call(): Array<InetAddress> {
        // Any kind other than 1 reads a ProbeSpec, and an argument of the wrong type throws
        // ClassCastException.
        val host = if (kind == 1) (argument as URL).host else (argument as ProbeSpec).target
        return checker.networkTransport.resolve(host)
    }
}
