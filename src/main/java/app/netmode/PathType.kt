/*
 * Selects the IPv4 or IPv6 variant of a path ladder.
 */
package app.netmode

/** The address family a path ladder probes. */
enum class PathType {
    IPV4,
    IPV6,
}
