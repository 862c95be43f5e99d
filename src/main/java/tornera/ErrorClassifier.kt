/*
 * Turns a probe's failure into a readable one-line description and a ProbeOutcome category, and
 * can tell whether certificate checking was involved. Each public function first flattens the
 * exception with causeChain and then looks at every link, so a wrapped cause counts as much as the
 * outer exception.
 */
package tornera

import app.netcheck.report.ProbeOutcome
import java.io.EOFException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import java.security.cert.CertPathBuilderException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.util.concurrent.TimeoutException
import java.util.regex.Pattern
import javax.net.ssl.SSLException

object ErrorClassifier {
    /**
     * Matches errno names only as whole words, plus a few OS error phrases, in any letter case.
     */
    val errorPattern: Regex = Pattern.compile(
        "\\b(?:EPERM|EACCES|ENETUNREACH|ENETDOWN|EHOSTUNREACH|EBADF|EINVAL|ECONNRESET|ECONNREFUSED|ETIMEDOUT)\\b|permission denied|operation not permitted|network is unreachable|network is down|socket closed|no route to host",
        Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
    ).toRegex()

    fun describe(error: Throwable, phase: ProbeStage): String {
        val chain = causeChain(error)
        // Uses the first match from the outermost link that has one; a null message is searched as
        // an empty string, so it never matches.
        val rawCode = chain.firstNotNullOfOrNull { throwable -> 
            errorPattern.find(throwable.message.orEmpty())?.let { it.value }
        }
        
        val chainDescription = chain.joinToString(separator = " -> ") { throwable -> 
            "${throwable::class.java.simpleName}: ${throwable.message ?: "(no message)"}"
        }
        
        val suffix = if (rawCode != null) ": $rawCode" else ""
        // Example: a ConnectException with a message containing "ECONNREFUSED" at stage CONNECT
        // gives "ConnectException: <message> [CONNECT: ECONNREFUSED]"; with no match the bracket
        // holds only the stage name.
        return "$chainDescription [${phase.name}$suffix]"
    }

    fun isCertificateError(error: Throwable): Boolean {
        val chain = causeChain(error)
        return chain.any { throwable ->
            throwable is CertificateException || 
            throwable is CertPathBuilderException || 
            throwable is CertPathValidatorException
        }
    }

    /**
     * The checks run in a fixed order and the first hit wins, so a chain holding both an
     * UnknownHostException and a timeout is DNS_BLOCKED, and a SocketTimeoutException (an
     * InterruptedIOException) is TIMEOUT before ConnectException is tested.
     */
    fun classify(error: Throwable, phase: ProbeStage, checkTlsReset: Boolean): ProbeOutcome {
        val chain = causeChain(error)
        
        // Check for DNS blocked
        if (chain.any { throwable -> throwable is UnknownHostException }) {
            return ProbeOutcome.DNS_BLOCKED
        }
        
        // Check for timeout
        if (chain.any { throwable -> 
            throwable is TimeoutException || 
            throwable is InterruptedIOException 
        }) {
            return ProbeOutcome.TIMEOUT
        }
        
        // Check for connection refused
        if (chain.any { throwable -> throwable is ConnectException }) {
            return ProbeOutcome.CONNECT_REFUSED
        }
        
        // Check for TLS reset (only if applicable phases)
        if (checkTlsReset && (phase == ProbeStage.TLS_HANDSHAKE || phase == ProbeStage.CONNECT && error is SSLException)) {
            val hasReset = chain.isNotEmpty() && chain.any { throwable ->
                throwable is EOFException ||
                (throwable is SocketException && throwable.message?.contains("reset", ignoreCase = true) == true)
            }
            if (hasReset) {
                return ProbeOutcome.TLS_RESET
            }
        }
        
        // Default to ERROR
        return ProbeOutcome.ERROR
    }

    fun causeChain(error: Throwable?): kotlin.collections.ArrayList<Throwable> {
        val result = ArrayList<Throwable>()
        var current = error
        // Stops at a null cause, at a link already collected (a cyclic cause), or after 16 links;
        // a null error gives an empty list.
        while (current != null && !result.contains(current) && result.size < 16) {
            result.add(current)
            current = current.cause
        }
        return result
    }
}
