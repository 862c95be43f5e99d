package app.connectivity

import app.drops.SiteRow
import app.health.HealthState
import app.netcheck.report.ProbeOutcome
import app.netcheck.report.ProbeSpec
import app.netcheck.report.RegionProfile
import app.netcheck.report.Verdict

/** The rows of a check's sheet: each planned or personal site with its status in [verdict]. */
object SiteStatus {
    fun buildRows(planned: List<ProbeSpec>, profile: RegionProfile, verdict: Verdict?, language: String, personalSpecs: List<ProbeSpec>): List<SiteRow> {
        val results = verdict?.results.orEmpty().associateBy { it.spec.id }
        return (planned + personalSpecs).distinctBy { it.id }.map { spec ->
            // As on the category sheet: a result for another target, an ERROR or none shows UNKNOWN.
            val outcome = results[spec.id]?.takeIf { it.spec.target == spec.target }?.outcome
            val state = when {
                outcome == null || outcome == ProbeOutcome.ERROR -> HealthState.UNKNOWN
                outcome.isOk() -> HealthState.WORKS
                else -> HealthState.DOWN
            }
            SiteRow(spec.title, state, StatusSummary.statusLabel(state, language), null)
        }
    }
}
