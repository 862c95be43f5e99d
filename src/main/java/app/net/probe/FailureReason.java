/*
 * Enumerates the failure categories that ProbeException carries as its reason and its message.
 */
package app.net.probe;

public enum FailureReason
{
    DNS,
    CONNECT,
    AUTH,
    PROXY,
    TLS,
    HTTP,
    TIMEOUT,
    ERROR
}
