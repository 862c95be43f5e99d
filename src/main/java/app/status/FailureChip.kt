/*
 * Value holder for a chip: title, count and optional probe outcome.
 */
package app.status

import app.netcheck.report.ProbeOutcome

data class FailureChip(val title: String, val count: Int, val kind: ProbeOutcome?)
