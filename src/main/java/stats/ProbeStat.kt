package stats

/**
 * One tier of a check, as the event screen and its share text show it: of the [checked] probes
 * that ran, [failed] did not reach their site.
 */
data class ProbeStat(val name: String, val type: Type, val checked: Int, val failed: Int) {
    /** The labels and colours follow this order. */
    enum class Type { STABLE, FLAKY, BLOCKED, NO_DATA }
}
