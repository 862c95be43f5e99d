/*
 * Wraps another X509TrustManager, copying each server chain it is handed before passing the check
 * on, refusing every client chain, and reporting the delegate's accepted issuers.
 */
package tornera

import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Delegating trust manager that records the chain the server presented,
 * before the delegate checks it.
 */
internal class ChainCapturingTrustManager(
    private val delegate: X509TrustManager,
) : X509TrustManager {
    /**
     * Volatile so a chain written during a handshake is seen by other threads reading it later;
     * empty until a server check runs.
     */
    @Volatile
    var acceptedChain: List<X509Certificate> = emptyList()
        private set

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        throw CertificateException("client certificates are not accepted")
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        // Stored before the delegate runs, so the chain stays readable even when the delegate
        // throws and the handshake fails.
        acceptedChain = chain.toList()
        delegate.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
}
