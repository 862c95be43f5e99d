/*
 * Turns spans into each connection state's share of their total duration, and clamps a timeline
 * offset to a ratio between 0 and 1.
 */
package app.connectivity

import app.netcheck.report.ConnectionState
import app.netcheck.report.RegionProfile
import app.netcheck.report.Span

internal object SpanGrouper {
    fun sumByState(spans: List<Span>, profile: RegionProfile):
            Map<ConnectionState, Float> {
        // A total of 0 or less returns an empty map; spans whose mode maps to no state are
        // dropped, so the shares can sum to less than 1.
        val total = spans.sumOf(selector = Span::duration).takeIf { it > 0 } ?: return emptyMap()
        return spans
            .groupBy(keySelector = { profile.stateFor(mode = it.mode)?.id })
            .mapNotNull {
                val key = it.key ?: return@mapNotNull null
                key to (it.value.sumOf(selector = Span::duration).toFloat() / total)
            }
            .toMap()
    }

    // Срезы для часовой оси.
    val HOUR_LABELS = listOf("0", "6", "12", "18", "24")

    /**
     * For example, offset 150, start 100 and total 200 give 0.25; an offset before start gives 0.
     */
    fun clampedRatio(offset: Long, start: Long, total: Long) =
        (offset - start).toFloat().div(other = total).coerceIn(0f, 1f)
}
