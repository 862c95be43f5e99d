/*
 * Renders the body of the selected tab: invoke receives the Composer and a change mask, reads the
 * shared StatusInput fields and takes one branch per Tab value. The HOME, DIAGNOSTICS, JOURNAL,
 * STATS and SETTINGS branches each open a replace group, reuse or build handlers from remembered
 * slots where needed, and pass state, theme and handlers to a screen function. The category,
 * snapshot and settings-sheet handlers are StateSetter instances over the one sheetState, each
 * with its own code, while JOURNAL and STATS read the same journal list. Remembered slots are read
 * in call order, so the sequence of rememberedValue calls within a branch must stay fixed.
 */
@file:OptIn(InternalComposeApi::class)

package app.category

import android.content.Context
import app.connectivity.ConnectivityReport
import app.connectivity.NetworkInfoFormatter
import app.connectivity.StatusInput
import app.connectivity.StatusSummary
import app.drops.HomeProState
import app.drops.HomeSimpleState
import app.health.HealthState
import app.netmode.AppSettings
import app.netmode.SpeedState
import app.netcheck.report.RegionProfile
import app.status.CategoryRow
import app.status.EventHolder
import app.status.NavLayout
import app.status.Tab
import app.ui.util.AdaptiveHomeCard
import compose.FoundationLayout
import prompts.NotificationPrompt
import app.util.CommonUtils
import compose.emit
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import name.dortalio.netmode.NetModeApp
import theme.NetModeColors
import androidx.compose.runtime.InternalComposeApi

/**
 * Holds every value the tab body needs; the MutableState and State fields are typed Any?, so each
 * read below casts to the expected type and throws ClassCastException if the stored value differs.
 */
class StatusScreenContent(
    val tab: Tab,
    val proMode: Boolean,
    val input: StatusInput,
    val profile: RegionProfile,
    val language: String,
    val theme: NetModeColors,
    val expanded: Boolean,
    val context: Context,
    val tabState: MutableState<Any?>,
    val app: NetModeApp,
    val scope: CoroutineScope,
    val layout: NavLayout,
    val prompt: NotificationPrompt,
    val settings: AppSettings,
    val snackbar: EventHolder,
    val sheetState: MutableState<Any?>,
    val speedState: MutableState<Any?>,
    val journal: MutableState<Any?>,
    val clock: State<Any?>,
    val journalVersion: MutableIntState
) : (Any?, Any?) -> Any {
    /**
     * p1 must be the Composer and p2 the Int change mask, or the casts throw; every path that does
     * not throw returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // The four input fields are read before shouldExecute, so they are read even when the body
        // is then skipped.
        val lastCheckedAt = input.lastCheckedAt
        val items = input.categories
        val probes = input.personalProbes
        val verdict = input.verdict
        val composer = p1 as Composer
        // The low two bits of changed decide skipping. Example: changed = 2 gives (2 and 3) == 2,
        // so the first shouldExecute argument is false and the composer may skip; with 0 or 1 that
        // argument is true and the body runs.
        val changed = p2 as Int

        // Runs the content unless the composer allows skipping it.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Composer.Empty is what rememberedValue returns for a slot with nothing stored yet;
            // each handler check below compares against it by identity to detect that first pass.
            val empty = Composer.Empty
            // Each branch pairs its opening composer.startReplaceGroup with a composer.endReplaceGroup() before it leaves.
            // SETTINGS also opens another, so it closes with two. Keep these counts matched when editing
            // a branch.
            when (tab) {
                Tab.HOME -> {
                    // Each branch uses its own fixed group key, so when the tab changes the
                    // composer replaces the previous branch's slots instead of reusing them for
                    // different handlers.
                    composer.startReplaceGroup(1416154746)
                    // proMode selects the detailed HomeProState card. Otherwise the simpler
                    // HomeSimpleState row is built.
                    if (proMode) {
                        composer.startReplaceGroup(951143233)
                        // theme.dark only feeds buildResultRows; the other builders here take just
                        // verdict, profile, language, probes or the formatter.
                        val isDark = theme.dark
                        val formatter = NetworkInfoFormatter.clock
                        val statusSummary = NetworkInfoFormatter.buildStatusSummary(lastCheckedAt, verdict, language, formatter)
                        val tierTitle = ConnectivityReport.formatTierTitle(input.mode, language)
                        val resultRows = ConnectivityReport.buildResultRows(verdict, profile, language, isDark)
                        val failureLabel = ConnectivityReport.labelFailureType.localize(language)
                        val outcomes = ConnectivityReport.countOutcomes(verdict, language)
                        val whatWorksNowLabel = ConnectivityReport.labelWhatWorksNow.localize(language)
                        // When personalProbes is null the profile's extraProbes are used; a
                        // non-null empty list is kept as is and does not fall back.
                        val combinedProbes = probes ?: profile.extraProbes
                        // Category statuses are derived from items and verdict first, then
                        // expanded into rows together with the probes; the simple branch repeats
                        // this same call.
                        val statusItems = StatusSummary.buildStatusItems(StatusSummary.categoryStatuses(items, verdict), profile, verdict, language, combinedProbes)
                        val connectionLabel = ConnectivityReport.labelConnection.localize(language)
                        val detailItems = NetworkInfoFormatter.buildDetailItems(verdict, language)
                        val sectionLabels = ConnectivityReport.sectionLabels.map { it.localize(language) }
                        // The state object is built anew on every execution of this branch, not
                        // remembered, so every builder above runs each time the body executes.
                        val state = HomeProState(
                            input.mode,
                            profile,
                            language,
                            input.checking,
                            statusSummary,
                            tierTitle,
                            resultRows,
                            failureLabel,
                            outcomes,
                            whatWorksNowLabel,
                            statusItems,
                            connectionLabel,
                            detailItems,
                            sectionLabels
                        )
                        val statePadding = FoundationLayout.fillMaxSize
                        // The action handler is rebuilt when context, tabState, app, scope or
                        // language changes, or when nothing is stored yet.
                        val actionKeysChanged = composer.changedInstance(context) or composer.changed(tabState) or composer.changedInstance(app) or
                            composer.changedInstance(scope) or composer.changed(language)
                        var actionDispatch = composer.rememberedValue()
                        if (actionKeysChanged || actionDispatch === empty) {
                            // snackbar goes into the handler but is not a key, so a new snackbar
                            // alone keeps the old handler and the snackbar it captured.
                            actionDispatch = ActionDispatcher(context, tabState, app, scope, snackbar, language, 0)
                            composer.updateRememberedValue(actionDispatch)
                        }
                        val onAction = actionDispatch as (Any?) -> Unit
                        // This read takes the slot after the action handler's, which is why the
                        // two remember blocks must keep their order.
                        var categoryAction = composer.rememberedValue()
                        // StateSetter handlers have no key check, so the first instance stored
                        // here is reused. Each tab passes a different second argument (4, 5, 6, 7)
                        // to the same sheetState.
                        if (categoryAction === empty) {
                            categoryAction = StateSetter(sheetState, 4)
                            composer.updateRememberedValue(categoryAction)
                        }
                        val onCategory = categoryAction as (Any?) -> Unit
                        composer.emit {
                            CommonUtils.DetailsScreen(
                                state,
                                theme,
                                statePadding,
                                expanded,
                                onAction,
                                onCategory
                            )
                        }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(951900656)
                        val formatter = NetworkInfoFormatter.clock
                        val combinedProbes = probes ?: profile.extraProbes
                        val statusItems = StatusSummary.buildStatusItems(StatusSummary.categoryStatuses(items, verdict), profile, verdict, language, combinedProbes)
                        val statusSummary = NetworkInfoFormatter.buildStatusSummary(lastCheckedAt, verdict, language, formatter)
                        val shortSummary = NetworkInfoFormatter.buildShortSummary(lastCheckedAt, verdict, language, formatter)
                        val whatWorksNowLabel = ConnectivityReport.labelWhatWorksNow.localize(language)
                        // Only rows whose state is HealthState.DOWN are collected; rows in any
                        // other state stay out of the callout.
                        val blockedItems = ArrayList<CategoryRow>()
                        for (item in statusItems) {
                            if (item.state == HealthState.DOWN) {
                                blockedItems.add(item)
                            }
                        }
                        // lowercase() uses the invariant locale, so titles are lowercased the same
                        // way whatever the device locale.
                        val blockedTitles = blockedItems.map { it.title.lowercase() }
                        // Example: DOWN rows titled Video and Chat give the localized
                        // notWorkingTitle followed by "video, chat"; with no DOWN rows the callout
                        // is null.
                        val blockedCallout = if (blockedTitles.isEmpty()) null else "${StatusSummary.notWorkingTitle.localize(language)} ${blockedTitles.joinToString(", ")}"
                        val state = HomeSimpleState(
                            input.mode,
                            profile,
                            language,
                            input.checking,
                            statusSummary,
                            shortSummary,
                            whatWorksNowLabel,
                            statusItems,
                            blockedCallout
                        )
                        val statePadding = FoundationLayout.fillMaxSize
                        // Every NavLayout value except PHONE counts as wide.
                        val isWide = layout != NavLayout.PHONE
                        var categoryAction = composer.rememberedValue()
                        if (categoryAction === empty) {
                            categoryAction = StateSetter(sheetState, 5)
                            composer.updateRememberedValue(categoryAction)
                        }
                        val onCategory = categoryAction as (Any?) -> Unit
                        // Unlike the pro path, the card is called directly with this composer and
                        // a fixed change mask rather than through composer.emit.
                        AdaptiveHomeCard(
                            state,
                            theme,
                            statePadding,
                            expanded,
                            isWide,
                            null,
                            onCategory,
                            composer,
                            1573256
                        )
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                }
                Tab.DIAGNOSTICS -> {
                    composer.startReplaceGroup(1416194894)
                    // speedState.value must hold a SpeedState; it is read twice, so running and
                    // result come from separate reads of the state.
                    val isRunning = (speedState.value as SpeedState).running
                    val result = (speedState.value as SpeedState).result
                    // The measure handler is keyed on app alone; it is rebuilt only when a
                    // different app instance arrives or the slot is empty.
                    val appChanged = composer.changedInstance(app)
                    var measureAction = composer.rememberedValue()
                    if (appChanged || measureAction === empty) {
                        measureAction = MeasureAction(app, 0)
                        composer.updateRememberedValue(measureAction)
                    }
                    val onAction = measureAction as () -> Unit
                    ScreenContent.showDiagnostics(
                        app,
                        context,
                        input,
                        profile,
                        language,
                        theme,
                        proMode,
                        isRunning,
                        result,
                        expanded,
                        onAction,
                        composer,
                        512
                    )
                    composer.endReplaceGroup()
                }
                Tab.JOURNAL -> {
                    composer.startReplaceGroup(1416199797)
                    // journal.value must be a List, or the cast throws. JOURNAL and STATS
                    // read the same list.
                    val list = journal.value as List<*>
                    var snapshotAction = composer.rememberedValue()
                    if (snapshotAction === empty) {
                        snapshotAction = StateSetter(sheetState, 6)
                        composer.updateRememberedValue(snapshotAction)
                    }
                    val onSnapshot = snapshotAction as (Any?) -> Unit
                    ScreenContent.showJournal(
                        context,
                        list,
                        profile,
                        language,
                        theme,
                        proMode,
                        onSnapshot,
                        composer,
                        1572864
                    )
                    composer.endReplaceGroup()
                }
                Tab.STATS -> {
                    composer.startReplaceGroup(1416203822)
                    val list = journal.value as List<*>
                    // clock.value must be a Number; toLong() drops any fractional part before the
                    // value is passed as nowMs.
                    val nowMs = (clock.value as Number).toLong()
                    ScreenContent.showStats(
                        list,
                        nowMs,
                        profile,
                        language,
                        theme,
                        proMode,
                        composer,
                        0
                    )
                    composer.endReplaceGroup()
                }
                Tab.SETTINGS -> {
                    composer.startReplaceGroup(937817418)
                    composer.startReplaceGroup(1416208032)
                    var openSheetAction = composer.rememberedValue()
                    if (openSheetAction === empty) {
                        openSheetAction = StateSetter(sheetState, 7)
                        composer.updateRememberedValue(openSheetAction)
                    }
                    val onOpenSheet = openSheetAction as (Any?) -> Unit
                    // The export handler is rebuilt when scope, context, app or language changes,
                    // or when nothing is stored yet.
                    val exportKeysChanged = composer.changedInstance(scope) or composer.changedInstance(context) or composer.changedInstance(app) or
                        composer.changed(language)
                    var exportAction = composer.rememberedValue()
                    if (exportKeysChanged || exportAction === empty) {
                        exportAction = ExportJournalAction(scope, context, app, snackbar, language)
                        composer.updateRememberedValue(exportAction)
                    }
                    val onExportJournal = exportAction as () -> Unit
                    // The clear handler is rebuilt only when app or language changes, or when
                    // nothing is stored yet.
                    val clearKeysChanged = composer.changedInstance(app) or composer.changed(language)
                    var clearAction = composer.rememberedValue()
                    if (clearKeysChanged || clearAction === empty) {
                        // journalVersion is passed as the MutableIntState itself, not its current
                        // int, so the handler holds the state object.
                        clearAction = CombinedAction(app, snackbar, language, journalVersion, 0)
                        composer.updateRememberedValue(clearAction)
                    }
                    val onClearJournal = clearAction as () -> Unit
                    ScreenContent.showSettings(
                        app,
                        prompt,
                        settings,
                        profile,
                        language,
                        theme,
                        proMode,
                        onOpenSheet,
                        onExportJournal,
                        onClearJournal,
                        composer,
                        12582912
                    )
                    composer.endReplaceGroup()
                    composer.endReplaceGroup()
                }
                else -> {
                    // A tab matching none of the branches above still opens and closes a group,
                    // keeping the counts balanced, then throws NoWhenBranchMatchedException out of
                    // invoke.
                    composer.startReplaceGroup(1416154358)
                    composer.endReplaceGroup()
                    throw NoWhenBranchMatchedException()
                }
            }
        } else {
            // When skipped, the composer keeps the previous output and no handler or state object
            // is built.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
