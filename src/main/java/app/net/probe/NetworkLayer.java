/*
 * Names the network layers from interface up to HTTP, plus NONE and UNKNOWN.
 */
package app.net.probe;

public enum NetworkLayer
{
    INTERFACE,
    DNS,
    ROUTE,
    TCP,
    TLS,
    HTTP,
    NONE,
    UNKNOWN
}
