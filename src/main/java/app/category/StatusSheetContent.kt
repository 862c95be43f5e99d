/*
 * Renders the status sheet for one snapshot. It settles which probe mode to show, builds the site
 * status rows from the planned probes and the current verdict, and heads them with a line of
 * relative time and network type before passing everything to StatusDetails. A check-now button is
 * added only while eventState holds an event. The button's click lambda is kept in the composer's
 * remembered slot, so it is rebuilt only when its inputs change.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.category

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.checks.CheckPlanner
import app.connectivity.NetworkInfoFormatter
import app.connectivity.SiteStatus
import app.connectivity.UiStrings
import app.netcheck.report.NetEvent
import app.netcheck.report.RegionProfile
import app.netcheck.report.Verdict
import app.netmode.StatusSnapshot
import app.ui.util.StatusDetails
import app.ui2.ViewUtils
import theme.NetModeColors

/**
 * key must be a SnapshotKey; any other SheetItem fails the cast in invoke.
 */
internal class StatusSheetContent(
    private val snapshot: StatusSnapshot,
    private val profile: RegionProfile,
    private val language: String,
    private val key: SheetItem,
    private val palette: NetModeColors,
    private val proMode: Boolean,
    private val eventState: State<NetEvent?>,
    private val verdictState: State<Verdict?>,
    private val onClick: () -> Unit,
    private val context: Context
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val run = eventState.value
            // The mode falls back in order: first the event's toProbeMode, then the verdict's
            // mode, then the snapshot's mode.
            var resolvedMode = run?.toProbeMode
            if (resolvedMode == null) {
                val verdict = verdictState.value
                resolvedMode = if (verdict != null) verdict.mode else snapshot.mode
            }

            // buildRows receives the planned probes, the verdict and the specs of its personal
            // results; a null verdict or null personalResults gives an empty personal spec list.
            val plannedProbes = CheckPlanner.plannedProbes(profile, verdictState.value, null)
            val resultVerdict = verdictState.value
            val personalVerdict = verdictState.value
            val personalSpecs = (personalVerdict?.personalResults ?: emptyList()).map { it.spec }

            val mappedStatus = SiteStatus.buildRows(plannedProbes, profile, resultVerdict, language, personalSpecs)

            // The time is measured against the clock at the moment this body runs, so the text
            // only moves on when the content is composed again.
            val timestampText = NetworkInfoFormatter.formatRelativeTime(
                (key as SnapshotKey).timestamp,
                System.currentTimeMillis(),
                language
            )

            val event = eventState.value
            // listOfNotNull drops a null network description, so the header can be the time alone
            // without a trailing separator.
            val headerText = listOfNotNull(
                timestampText,
                NetworkInfoFormatter.describeNetworkType(event?.connection, null, null, language, true)
            ).joinToString(" \u00b7 ")

            StatusDetails(resolvedMode, profile, language, headerText, mappedStatus, palette, proMode, composer, 0)

            val stateVal = eventState.value
            // Each branch opens a group with its own key, so the composer can tell the state with
            // the button apart from the state without it when the event appears or disappears.
            if (stateVal == null) {
                composer.startReplaceableGroup(1802452778)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(1802452779)
                val checkNowText = UiStrings.checkNow.localize(language)
                // The remembered lambda is rebuilt when onClick, context or the event instance has
                // changed, or when the slot is still empty on first composition.
                val composerCheckNow = composer.changed(onClick) or composer.changedInstance(context) or
                    composer.changedInstance(stateVal)
                var lambdaCheckNow = composer.rememberedValue()
                if (composerCheckNow || lambdaCheckNow === Composer.Empty) {
                    lambdaCheckNow = { onClick() }
                    composer.updateRememberedValue(lambdaCheckNow)
                }
                // The cast is needed because rememberedValue hands back an untyped value.
                ViewUtils.outlinedButton(checkNowText, palette, lambdaCheckNow as () -> Unit, null, composer, 0)
                composer.endReplaceableGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
