/*
 * Pairs a probe title and its pass flag with the outcome text and an optional timing.
 */
package app.drops

data class ProbeLine(val title: String, val ok: Boolean, val outcome: String, val timing: String?)
