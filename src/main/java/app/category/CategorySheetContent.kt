/*
 * Builds the body of a category sheet. It reads the current probe state and the snapshot's
 * verdict, picks the probe results for one category, and maps each spec to a SiteRow with a health
 * state, a localized status label and an optional subtitle. The rows then go to SiteStatusList.
 * The class serves as the content lambda of a column, so invoke receives the composer and changed
 * flags and either renders or skips the group.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.category

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import app.connectivity.StatusSummary
import app.drops.SiteRow
import app.netcheck.report.ProbeOutcome
import app.netcheck.report.ProbeResult
import app.netcheck.report.ProbeSpec
import app.netmode.StatusSnapshot
import app.health.HealthState
import app.ui.util.SiteStatusList
import name.dortalio.netmode.NetModeApp
import theme.NetModeColors

internal class CategorySheetContent(
    private val app: NetModeApp,
    private val category: SheetItem,
    private val snapshot: StatusSnapshot,
    private val language: String,
    private val proMode: Boolean,
    private val palette: NetModeColors
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // When shouldExecute says the body need not run, the group is skipped and its earlier
        // output is kept.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val probeState = app.probeRepository.probeStateFlow
            // category must be a Category; any other SheetItem fails this cast.
            val categoryId = (category as Category).id
            val verdict = snapshot.verdict
            // Custom probes whose probeId is in disabledProbeIds are left out. These specs only
            // survive for _personal, since other categories replace them with the specs of their
            // own results below.
            var specs: List<ProbeSpec> = StatusSummary.mapUnnamedEntries(
                probeState.value.customProbes.filter { it.probeId !in probeState.value.disabledProbeIds },
            )
            var results: Iterable<ProbeResult> = emptyList()
            // A null verdict or null result list leaves results empty, so a normal category shows
            // no rows while _personal still lists every enabled custom probe as UNKNOWN.
            if (categoryId == "_personal") {
                val personal = verdict?.personalResults
                if (personal != null) {
                    results = personal
                }
            } else {
                val all = verdict?.results
                if (all != null) {
                    results = all
                }
                results = results.filter { it.spec.category == categoryId }
            }
            // associateBy keeps the last result per spec id, so when two results share an id both
            // rows look up the later one, and the earlier row turns UNKNOWN if its target differs.
            val resultsById = results.associateBy { it.spec.id }
            if (categoryId != "_personal") {
                specs = results.map { it.spec }
            }
            val rows = specs.map { spec ->
                var result = resultsById[spec.id]
                // A result only counts if it was made for the same target.
                if (result == null || result.spec.target != spec.target) {
                    result = null
                }
                // A missing result and an ERROR outcome both give UNKNOWN; any other outcome is
                // WORKS when isOk holds and DOWN otherwise.
                val state = if (result != null) {
                    val outcome = result.outcome
                    if (outcome != ProbeOutcome.ERROR) {
                        if (outcome.isOk()) HealthState.WORKS else HealthState.DOWN
                    } else {
                        HealthState.UNKNOWN
                    }
                } else {
                    HealthState.UNKNOWN
                }
                val details = if (result != null) StatusSummary.describe(result, language) else null
                // A subtitle appears only with proMode. The summary and extra are joined with
                // " · ", and if both are absent the subtitle is null rather than empty.
                val subtitle = if (proMode && details != null) {
                    // With summaryHidden only extra remains, e.g. summary "Blocked" with extra "12
                    // ms" gives "Blocked · 12 ms", but a hidden summary gives "12 ms".
                    val summary = if (details.summaryHidden) null else details.summary
                    listOfNotNull(summary, details.extra).joinToString(" \u00b7 ").ifEmpty { null }
                } else {
                    null
                }
                SiteRow(spec.title, state, StatusSummary.statusLabel(state, language), subtitle)
            }
            SiteStatusList(rows, palette, null, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
