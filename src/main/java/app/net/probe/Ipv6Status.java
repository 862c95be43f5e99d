/*
 * Three IPv6 results, from working through local-only to absent.
 */
package app.net.probe;

/**
 * Declaration order sets ordinal(), so add new constants only at the end.
 */
public enum Ipv6Status
{
    WORKS,
    LOCAL_ONLY,
    ABSENT
}
