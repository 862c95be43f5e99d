/*
 * Indexes the checks outside the path ladders. NetworkProbe's kind switch relies on these
 * ordinals, so reordering the constants changes which check runs.
 */
package app.netmode

/**
 * The tech checks besides the path ladders, in the order of [NetworkProbe]'s kinds (the ordinal is
 * the kind).
 */
enum class CheckType {
    AKAMAI_RESOLVER,
    CAPTIVE_PORTAL,
    EXTERNAL_IPV4,
    EXTERNAL_IPV6,
    DNS_LEAK,
    PATH_MTU,
    RUSSIAN_IPV4,
}
