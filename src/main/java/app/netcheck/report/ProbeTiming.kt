/*
 * Phase durations of one probe in milliseconds; any phase may be null.
 */
package app.netcheck.report

data class ProbeTiming(val dnsMs: Long?, val connectMs: Long?, val responseMs: Long?)
