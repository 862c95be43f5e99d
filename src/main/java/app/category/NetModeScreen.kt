/*
 * Lays out the main screen inside a BoxWithConstraints: it picks a navigation layout from the
 * available width and builds the header, bottom bar, rail, content, optional detail and overlay as
 * composable lambdas. These lambdas are handed to NavScaffoldComposable, which places them for
 * that layout. All slot contents take their data from the constructor fields, so a new instance
 * carries the new state into composition. The detail pane exists only on the HOME tab.
 */
@file:OptIn(InternalComposeApi::class)

package app.category

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.unit.dp
import app.connectivity.StatusInput
import app.connectivity.UiStrings
import app.netcheck.report.ConnectionState
import app.netcheck.report.RegionProfile
import app.netmode.AppSettings
import app.netmode.StatusSnapshot
import app.netmode.bell.BellDirection
import androidx.compose.runtime.InternalComposeApi
import prompts.NotificationPrompt
import app.status.EventHolder
import app.status.NavLayout
import app.status.NavScaffoldComposable
import app.status.Tab
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import name.dortalio.netmode.NetModeApp
import theme.NetModeColors

class NetModeScreen(
    val language: String,
    val settings: AppSettings,
    val profile: RegionProfile,
    val snapshot: StatusSnapshot,
    val palette: NetModeColors,
    val tab: Tab,
    val context: Context,
    val app: NetModeApp,
    val snackbar: EventHolder,
    val sheetState: MutableState<Any?>,
    val tabState: MutableState<Any?>,
    val coroutineScope: CoroutineScope,
    val proMode: Boolean,
    val input: StatusInput,
    val expanded: Boolean,
    val prompt: NotificationPrompt,
    val speedState: MutableState<Any?>,
    val journal: MutableState<Any?>,
    clock: MutableState<Any?>,
    val journalVersion: MutableIntState,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    /**
     * The clock is kept only as a read-only State, so this screen can read it but never write it.
     */
    val clock: State<Any?> = clock

    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            // The scope bits of changed are filled in only when the caller left them at zero. In
            // that case the result is 4 if the composer sees a changed scope and 2 if it does not.
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Trace: with changed 0 and an unchanged scope, dirty becomes 2, and dirty and 0x13 gives
        // 2, which is not 18, so the body runs. The body is skipped only when the masked value is
        // exactly 18 and shouldExecute agrees.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            // Layout mode follows the available width
            val maxWidth = scope.maxWidth
            // The bounds are exclusive. For example, 599dp gives PHONE, 600dp and 700dp give RAIL,
            // and 840dp gives TWO_PANE.
            val layout = if (maxWidth < 600.dp) {
                NavLayout.PHONE
            } else if (maxWidth < 840.dp) {
                NavLayout.RAIL
            } else {
                NavLayout.TWO_PANE
            }
            // One label per Tab entry, in entry order. getValue throws if any tab has no label in
            // UiStrings.tabLabels.
            val labels = ArrayList(Tab.entries.map { tab -> UiStrings.tabLabels.getValue(tab).localize(language) })
            val bell = settings.bell
            // A bell set in the settings decides the direction. Otherwise the profile's state for
            // the current mode does.
            val direction = if (bell != null) {
                bell.direction
            } else {
                val state = profile.stateFor(snapshot.mode)?.id
                // Only DOMESTIC or OPEN gives RETURN. Any other state, including no state for the
                // mode, gives LIFT.
                if (state != ConnectionState.DOMESTIC && state != ConnectionState.OPEN) BellDirection.LIFT else BellDirection.RETURN
            }
            val header = composableLambda(
                composer, -1561726731, true,
                TopBarContent(palette, settings, snapshot, profile, language, context, app, direction, snackbar, sheetState),
            )
            val bottomBar = composableLambda(
                composer, -1015334090, true,
                NetworkListContent(tab, labels, language, palette, tabState, snapshot, coroutineScope, app),
            )
            // Built from the same inputs as bottomBar, but with snapshot passed before palette.
            val rail = composableLambda(
                composer, -468941449, true,
                NetworkListContent(tab, labels, language, snapshot, palette, tabState, coroutineScope, app),
            )
            val content = composableLambda(
                composer, 77451192, true,
                StatusScreenContent(
                    tab, proMode, input, profile, language, palette, expanded, context,
                    tabState, app, coroutineScope, layout, prompt, settings, snackbar, sheetState, speedState,
                    journal, this.clock, journalVersion,
                ),
            )
            val detail: ComposableLambda?
            if (tab == Tab.HOME) {
                // Each branch opens its own replace group with a distinct key, so switching tabs
                // replaces the detail's composition instead of reusing it. The else branch opens
                // an empty group so both paths keep the same group structure.
                composer.startReplaceGroup(1941330057)
                val diagnostics = DiagnosticsTabContent(app, context, input, profile, language, palette, proMode, expanded, speedState)
                detail = composableLambda(composer, -1751934059, true, diagnostics)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1941485119)
                composer.endReplaceGroup()
                detail = null
            }
            val overlay = composableLambda(
                composer, 1716629115, true,
                MainScreenContent2(
                    snackbar, palette, layout, sheetState, app, prompt, coroutineScope, context, snapshot, settings,
                    profile, language, proMode,
                ),
            )
            // The null slot and the trailing constant are passed exactly as NavScaffoldComposable
            // expects. The scaffold is then composed in place with this composer.
            NavScaffoldComposable(layout, palette, header, bottomBar, rail, content, null, detail, overlay, 100887936)
                .invoke(composer, 0)
        } else {
            // When nothing changed, the previous output of this group is kept without rebuilding
            // any lambdas.
            composer.skipToGroupEnd()
        }
    }
}
