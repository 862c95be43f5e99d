/*
 * Lists the proxy protocols a probe can use: HTTP and SOCKS5.
 */
package app.net.probe;

public enum ProxyType
{
    HTTP,
    SOCKS5
}
