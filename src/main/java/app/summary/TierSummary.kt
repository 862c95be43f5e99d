/*
 * Groups a verdict's probe results by the tiers of a region profile. Each tier is filtered on its
 * own, so the rows follow the order of profile.tiers, one per tier.
 */
package app.summary

import app.netcheck.report.RegionProfile
import app.netcheck.report.Verdict
import stats.ProbeStat

object TierSummary {
    /**
     * One row per tier of [profile]: how many of its probes (those in [probeIds]) ran in [verdict]
     * and how many failed. None ran: no data; none failed: stable; all failed: blocked; else flaky.
     */
    @JvmStatic
    fun summarize(profile: RegionProfile, verdict: Verdict, probeIds: Set<String>): List<ProbeStat> =
        profile.tiers.map { tier ->
            val ids = tier.probes.map { it.id }.filter { it in probeIds }.toSet()
            // A result whose id sits in two tiers counts in both. A tier with no requested ids
            // gets zero runs and NO_DATA.
            val ran = verdict.results.filter { it.spec.id in ids }
            val failed = ran.count { !it.outcome.isOk() }
            val type = when {
                ran.isEmpty() -> ProbeStat.Type.NO_DATA
                failed == 0 -> ProbeStat.Type.STABLE
                failed == ran.size -> ProbeStat.Type.BLOCKED
                else -> ProbeStat.Type.FLAKY
            }
            ProbeStat(tier.title, type, ran.size, failed)
        }
}
