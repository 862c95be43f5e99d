/*
 * Gathers behind one interface the three network steps a probe uses: resolving a host, opening an
 * HTTP connection, and creating a TLS socket from a given SSLContext.
 */
package tornera;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public interface NetworkTransport {
    SSLSocket createSslSocket(SSLContext sslContext, String host, int port) throws IOException;

    HttpURLConnection openConnection(URL url) throws IOException;

    InetAddress[] resolve(String host) throws UnknownHostException;
}
