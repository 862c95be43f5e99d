package app.netcheck.report

/**
 * The single value the verdict engine produces: a snapshot of one check run,
 * with every probe result alongside the link, [simLabel], [connection] and
 * [mechanism] it was measured with.
 */
data class Verdict(
    val mode: NetworkMode,
    val profileId: String,
    val tierId: String?,
    val transport: TransportType,
    val checkedAt: Long,
    val durationMs: Long,
    val tierScores: List<TierScore>,
    /** Every probe result, unsorted. */
    val results: List<ProbeResult>,
    val ladderAnomaly: Boolean,
    val link: LinkState,
    val simLabel: String?,
    val personalIds: Set<String>,
    val connection: ConnectionInfo?,
    val mechanism: MechanismInfo?,
    /** Ids of probes counted as standalone. */
    val standaloneIds: Set<String>,
) {
    /** Results that are neither personal nor standalone. */
    fun unclaimedResults(): List<ProbeResult> =
        results.filter { it.spec.id !in personalIds && it.spec.id !in standaloneIds }

    val personalResults: List<ProbeResult>
        get() = results.filter { it.spec.id in personalIds }

    val unclaimedCount: Int
        get() = unclaimedResults().size

    /**
     * Counts unclaimed results whose outcome succeeded, so a probe that gets through is what gets
     * flagged. Each read filters [results] again.
     */
    val flaggedCount: Int
        get() = unclaimedResults().count { it.outcome.isOk() }

    /**
     * An id in both [personalIds] and [standaloneIds] shows up here and in [personalResults], and
     * never counts as unclaimed.
     */
    val standaloneResults: List<ProbeResult>
        get() = results.filter { it.spec.id in standaloneIds }
}
