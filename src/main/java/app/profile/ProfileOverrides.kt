package app.profile

import app.netcheck.report.ProbePreset
import app.netcheck.report.ProbeSpec
import app.netcheck.report.RegionProfile

/**
 * A user's choices on top of the region profile. A probe id listed in [disabledProbeIds] is always
 * excluded; one listed in [enabledProbeIds] is always included; otherwise [preset] decides by the
 * probe's set.
 */
data class ProfileOverrides(
    val disabledProbeIds: Set<String>,
    val customProbes: List<CustomProbe>,
    val preset: ProbePreset,
    val enabledProbeIds: Set<String>,
) {
    fun isEnabled(spec: ProbeSpec): Boolean {
        // Disabled is checked first, so an id in both sets counts as disabled.
        if (spec.id in disabledProbeIds) return false
        if (spec.id in enabledProbeIds) return true
        return preset.isEnabled(spec.set)
    }

    /**
     * True when nothing is manually enabled and every manually disabled id is a custom probe id.
     */
    fun hasOnlyCustomProbesDisabled(): Boolean = enabledProbeIds.isEmpty() && disabledProbeIds.all { it.startsWith("custom_") }

    /**
     * Moves manual enable/disable overrides from a probe's former ids onto its current id. The old id is
     * always dropped; the new id only takes over the old override when it has no override of its own yet.
     * Returns `this` unchanged when nothing was remapped.
     */
    fun remapFormerIds(profile: RegionProfile): ProfileOverrides {
        val remap = (profile.tiers.flatMap { it.probes } + profile.standaloneProbes)
            .flatMap { p -> p.formerIds.map { it to p.id } }.toMap()
        if (remap.isEmpty()) return this
        // Disabled ids come before enabled ones here, so when two stale ids map to one new id, a
        // disabled override claims it first.
        val staleIds = (disabledProbeIds + enabledProbeIds).filter { remap.containsKey(it) }
        if (staleIds.isEmpty()) return this
        var migratedDisabled = disabledProbeIds
        var migratedEnabled = enabledProbeIds
        for (oldId in staleIds) {
            val newId = remap.getValue(oldId)
            if (newId !in migratedDisabled && newId !in migratedEnabled) {
                // Reads the original sets, so a new id added earlier in this loop never changes
                // how a later stale id is classified.
                if (oldId in disabledProbeIds) migratedDisabled = migratedDisabled + newId
                if (oldId in enabledProbeIds) migratedEnabled = migratedEnabled + newId
            }
            migratedDisabled = migratedDisabled - oldId
            migratedEnabled = migratedEnabled - oldId
        }
        return copy(disabledProbeIds = migratedDisabled, enabledProbeIds = migratedEnabled)
    }
}
