/*
 * Groups probe results, column count and empty text into one value-compared key.
 */
package app.checks

import app.netcheck.report.ProbeResult

data class GridKey(
    val results: List<ProbeResult>,
    val columns: Int,
    val emptyText: String,
)
