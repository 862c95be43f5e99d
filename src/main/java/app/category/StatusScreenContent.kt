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
import app.netmode.Settings2
import app.netmode.SpeedState
import app.netcheck.report.RegionProfile
import app.status.CategoryRow
import app.status.EventHolder
import app.status.NavLayout
import app.status.Tab
import app.ui.util.ActionRow
import prompts.NotificationPrompt
import app.util.CommonUtils
import h0.emit
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import name.dortalio.netmode.NetModeApp
import theme.NetModeColors
import z.n0_2
import androidx.compose.runtime.InternalComposeApi

class StatusScreenContent(
    val status: Tab,
    val compact: Boolean,
    val content: StatusInput,
    val profile: RegionProfile,
    val language: String,
    val theme: NetModeColors,
    val isTablet: Boolean,
    val context: Context,
    val pageState: MutableState<Any?>,
    val app: NetModeApp,
    val scope: CoroutineScope,
    val deviceType: NavLayout,
    val host: NotificationPrompt,
    val settingsState: Settings2,
    val filters: EventHolder,
    val callbackState: MutableState<Any?>,
    val speedState: MutableState<Any?>,
    val listState: MutableState<Any?>,
    val elapsedTime: State<Any?>,
    val clock: MutableIntState
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        // These fields are read before the skip check, so they are read even when the body is
        // skipped.
        val lastCheckedAt = content.lastCheckedAt
        val items = content.categories
        val probes = content.personalProbes
        val verdict = content.verdict
        val composer = p1 as Composer
        val changed = p2 as Int

        // Runs the content unless the composer allows skipping it.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val empty = Composer.Empty
            // Each branch pairs its opening composer.startReplaceGroup with a composer.endReplaceGroup() before it leaves.
            // SETTINGS also opens another, so it closes with two. Keep these counts matched when editing
            // a branch.
            when (status) {
                Tab.HOME -> {
                    composer.startReplaceGroup(1416154746)
                    // compact selects the detailed HomeProState card. Otherwise the simpler
                    // HomeSimpleState row is built.
                    if (compact) {
                        composer.startReplaceGroup(951143233)
                        val isDark = theme.dark
                        val formatter = NetworkInfoFormatter.clock
                        val statusSummary = NetworkInfoFormatter.buildStatusSummary(lastCheckedAt, verdict, language, formatter)
                        val tierTitle = ConnectivityReport.formatTierTitle(content.mode, language)
                        val resultRows = ConnectivityReport.buildResultRows(verdict, profile, language, isDark)
                        val failureLabel = ConnectivityReport.labelFailureType.localize(language)
                        val outcomes = ConnectivityReport.countOutcomes(verdict, language)
                        val whatWorksNowLabel = ConnectivityReport.labelWhatWorksNow.localize(language)
                        // Probes from the input take precedence. The profile's extra probes are
                        // used only when those are null.
                        val combinedProbes = probes ?: profile.extraProbes
                        val statusItems = StatusSummary.buildStatusItems(StatusSummary.categoryStatuses(items, verdict), profile, verdict, language, combinedProbes)
                        val connectionLabel = ConnectivityReport.labelConnection.localize(language)
                        val detailItems = NetworkInfoFormatter.buildDetailItems(verdict, language)
                        val sectionLabels = ConnectivityReport.sectionLabels.map { it.localize(language) }
                        val state = HomeProState(
                            content.mode,
                            profile,
                            language,
                            content.checking,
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
                        val statePadding = n0_2.c
                        // The dismiss handler is rebuilt when context, pageState, app, scope or
                        // language changes, or when nothing is stored yet.
                        val dismissKeysChanged = composer.changedInstance(context) or composer.changed(pageState) or composer.changedInstance(app) or
                            composer.changedInstance(scope) or composer.changed(language)
                        var dismissAction = composer.rememberedValue()
                        if (dismissKeysChanged || dismissAction === empty) {
                            dismissAction = ActionDispatcher(context, pageState, app, scope, filters, language, 0)
                            composer.updateRememberedValue(dismissAction)
                        }
                        val onVerdictDismiss = dismissAction as (Any?) -> Unit
                        var recheckAction = composer.rememberedValue()
                        // StateSetter handlers have no key check, so the first instance stored
                        // here is reused. Each tab passes a different second argument (4, 5, 6, 7)
                        // to the same callbackState.
                        if (recheckAction === empty) {
                            recheckAction = StateSetter(callbackState, 4)
                            composer.updateRememberedValue(recheckAction)
                        }
                        val onForceRecheck = recheckAction as (Any?) -> Unit
                        composer.emit {
                            CommonUtils.DetailsScreen(
                                state,
                                theme,
                                statePadding,
                                isTablet,
                                onVerdictDismiss,
                                onForceRecheck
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
                        // Only items whose state is DOWN go into the callout.
                        val blockedItems = ArrayList<CategoryRow>()
                        for (item in statusItems) {
                            if (item.state == HealthState.DOWN) {
                                blockedItems.add(item)
                            }
                        }
                        val blockedTitles = blockedItems.map { it.title.lowercase() }
                        // With no DOWN items the callout is null. Otherwise titles "Video" and
                        // "Maps" give the not-working label followed by "video, maps".
                        val blockedCallout = if (blockedTitles.isEmpty()) null else "${StatusSummary.notWorkingTitle.localize(language)} ${blockedTitles.joinToString(", ")}"
                        val state = HomeSimpleState(
                            content.mode,
                            profile,
                            language,
                            content.checking,
                            statusSummary,
                            shortSummary,
                            whatWorksNowLabel,
                            statusItems,
                            blockedCallout
                        )
                        val statePadding = n0_2.c
                        // Every layout other than PHONE counts as wide.
                        val isWide = deviceType != NavLayout.PHONE
                        var recheckAction = composer.rememberedValue()
                        if (recheckAction === empty) {
                            recheckAction = StateSetter(callbackState, 5)
                            composer.updateRememberedValue(recheckAction)
                        }
                        val onForceRecheck = recheckAction as (Any?) -> Unit
                        ActionRow(
                            state,
                            theme,
                            statePadding,
                            isTablet,
                            isWide,
                            null,
                            onForceRecheck,
                            composer,
                            1573256
                        )
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                }
                Tab.DIAGNOSTICS -> {
                    composer.startReplaceGroup(1416194894)
                    // speedState.value is cast to SpeedState on both reads, so a value of any
                    // other type throws here.
                    val isRunning = (speedState.value as SpeedState).running
                    val result = (speedState.value as SpeedState).result
                    val appChanged = composer.changedInstance(app)
                    var measureAction = composer.rememberedValue()
                    // The measure handler is rebuilt only when app changes, or when nothing is
                    // stored yet.
                    if (appChanged || measureAction === empty) {
                        measureAction = MeasureAction(app, 0)
                        composer.updateRememberedValue(measureAction)
                    }
                    val onAction = measureAction as () -> Unit
                    ScreenContent.showResults(
                        app,
                        context,
                        content,
                        profile,
                        language,
                        theme,
                        compact,
                        isRunning,
                        result,
                        isTablet,
                        onAction,
                        composer,
                        512
                    )
                    composer.endReplaceGroup()
                }
                Tab.JOURNAL -> {
                    composer.startReplaceGroup(1416199797)
                    // listState.value must be a List, or the cast throws. HISTORY and TIMELINE
                    // read the same list.
                    val list = listState.value as List<*>
                    var startAction = composer.rememberedValue()
                    if (startAction === empty) {
                        startAction = StateSetter(callbackState, 6)
                        composer.updateRememberedValue(startAction)
                    }
                    val onStart = startAction as (Any?) -> Unit
                    ScreenContent.showHistory(
                        context,
                        list,
                        profile,
                        language,
                        theme,
                        compact,
                        onStart,
                        composer,
                        1572864
                    )
                    composer.endReplaceGroup()
                }
                Tab.STATS -> {
                    composer.startReplaceGroup(1416203822)
                    val list = listState.value as List<*>
                    // Any Number is accepted. toLong drops a fractional part.
                    val nowMs = (elapsedTime.value as Number).toLong()
                    ScreenContent.showTimeline(
                        list,
                        nowMs,
                        profile,
                        language,
                        theme,
                        compact,
                        composer,
                        0
                    )
                    composer.endReplaceGroup()
                }
                Tab.SETTINGS -> {
                    composer.startReplaceGroup(937817418)
                    composer.startReplaceGroup(1416208032)
                    var stateUpdateAction = composer.rememberedValue()
                    if (stateUpdateAction === empty) {
                        stateUpdateAction = StateSetter(callbackState, 7)
                        composer.updateRememberedValue(stateUpdateAction)
                    }
                    val onStateUpdate = stateUpdateAction as (Any?) -> Unit
                    // The import handler is rebuilt when scope, context, app or language changes,
                    // or when nothing is stored yet.
                    val importKeysChanged = composer.changedInstance(scope) or composer.changedInstance(context) or composer.changedInstance(app) or
                        composer.changed(language)
                    var importAction = composer.rememberedValue()
                    if (importKeysChanged || importAction === empty) {
                        importAction = ExportJournalAction(scope, context, app, filters, language)
                        composer.updateRememberedValue(importAction)
                    }
                    val onImport = importAction as () -> Unit
                    // The export handler is rebuilt only when app or language changes, or when
                    // nothing is stored yet.
                    val exportKeysChanged = composer.changedInstance(app) or composer.changed(language)
                    var exportAction = composer.rememberedValue()
                    if (exportKeysChanged || exportAction === empty) {
                        exportAction = CombinedAction(app, filters, language, clock, 0)
                        composer.updateRememberedValue(exportAction)
                    }
                    val onExport = exportAction as () -> Unit
                    ScreenContent.showSettings(
                        app,
                        host,
                        settingsState,
                        profile,
                        language,
                        theme,
                        compact,
                        onStateUpdate,
                        onImport,
                        onExport,
                        composer,
                        12582912
                    )
                    composer.endReplaceGroup()
                    composer.endReplaceGroup()
                }
                else -> {
                    // Any Tab value not listed above closes its group first and then throws
                    // NoWhenBranchMatchedException.
                    composer.startReplaceGroup(1416154358)
                    composer.endReplaceGroup()
                    throw NoWhenBranchMatchedException()
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
