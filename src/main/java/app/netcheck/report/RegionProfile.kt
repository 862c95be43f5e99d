/*
 * Region profile that bundles a probe tier tree, standalone and extra probes, categories and
 * simple-mode states, and is tagged with mcc codes and locales.
 */
package app.netcheck.report

data class RegionProfile(
    val schemaVersion: Int,
    val id: String,
    val title: String,
    val mcc: List<String>,
    val locales: List<String>,
    val updatedAt: String,
    val captiveProbe: ProbeSpec?,
    val tiers: List<ProfileNode>,
    val extraProbes: List<ProbeSpec>,
    val categories: List<CategorySpec>,
    /** Probes outside the tier tree. */
    val standaloneProbes: List<ProbeSpec>,
    val simpleStates: List<SimpleStateSpec>,
    val bell: BellTexts?,
) {
    /** All probes: tree probes, then standalone probes, then extras. */
    @Suppress("ktlint:standard:function-signature")
    val allProbes: List<ProbeSpec> get() = tiers.flatMap { it.probes } + standaloneProbes + extraProbes

    /**
     * Returns the first state whose modes contain mode, so list order decides when modes overlap,
     * and null when none matches.
     */
    fun stateFor(mode: NetworkMode): SimpleStateSpec? =
        simpleStates.firstOrNull { mode in it.modes }
}
