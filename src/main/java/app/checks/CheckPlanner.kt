package app.checks

import app.netcheck.report.ProbeSpec
import app.netcheck.report.RegionProfile
import app.netcheck.report.Verdict
import app.profile.ProfileOverrides

/** The probes a check covers: those [verdict] ran, else the profile's tiers and standalone probes, less those [overrides] turn off. */
object CheckPlanner {
    fun plannedProbes(profile: RegionProfile, verdict: Verdict?, overrides: ProfileOverrides?): List<ProbeSpec> =
        (verdict?.results?.map { it.spec } ?: (profile.tiers.flatMap { it.probes } + profile.standaloneProbes))
            .filter { overrides?.isEnabled(it) ?: true }
}
