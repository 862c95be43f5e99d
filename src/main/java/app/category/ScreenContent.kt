/*
 * Builds the app's Compose screens and the two helpers they share. showApp mirrors the settings
 * store and the monitor's status into states, then passes them down with the resolved profile and
 * the theme colours; the content it calls shows onboarding or the main screen. showMainScreen then
 * owns the tab, sheet, snackbar, speed-test, journal and clock states and hands them to the tab
 * and sheet renderers below. Settings edits go through updateSettings into the store, whose flow
 * showApp collects, so each edit recomposes the tree from the root. The tab functions give emit a
 * group key and a restart object that holds their arguments.
 */
package app.category

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import app.connectivity.LocalDefaultProvider
import app.connectivity.NetworkInfoFormatter
import app.connectivity.SpanGrouper
import app.content.ContentScreens
import app.drops.TierLane
import app.netcheck.report.Span
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.connectivity.StatusInput
import app.connectivity.StatusSummary
import app.connectivity.UiStrings
import app.drops.OnboardingPage
import app.netcheck.report.NetEvent
import app.netcheck.report.Verdict
import app.netcheck.report.RegionProfile
import app.netmode.AppSettings
import app.netmode.StatusSnapshot
import app.screens.renderOnboardingPage
import app.speedtest.SpeedTestReport
import app.status.EventHolder
import app.netmode.SpeedState
import app.status.Tab
import app.ui.helpers.AppUtils
import app.ui2.ViewUtils
import app.util.SettingsRows
import compose.emit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import name.dortalio.netmode.NetModeApp
import prompts.NotificationPrompt
import theme.NetModeColors

/**
 * The main screen's composables as the screens' lambda classes call them (each with the caller's
 * composer) and its settings and permission helpers: the app root, the onboarding, the main screen,
 * its sheets and the diagnostics, journal, stats and settings tabs.
 */
object ScreenContent {
    /** Whether the app may post notifications (always before Android 13). */
    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    /** Applies [update] to the stored settings. */
    @JvmStatic
    fun updateSettings(app: NetModeApp, update: (AppSettings) -> AppSettings) = app.settingsStore.update(update)

    /**
     * The app root: the settings and the status as states, the profile and the language; nothing
     * without a profile, else the onboarding or the main screen on the theme's background.
     */
    @JvmStatic
    fun showApp(app: NetModeApp, prompt: NotificationPrompt, composer: Composer, changed: Int) = composer.emit {
        val context = LocalContext.current
        // Seeded at once with the store's current settings, so the first frame can cast the value
        // to AppSettings before the flow has emitted anything.
        val settingsState = remember { mutableStateOf<Any?>(app.settingsStore.current()) }
        val statusState = remember { mutableStateOf<Any?>(app.monitor.readOnlyState.value) }
        // Keyed on app, so each collector starts once and restarts only for a different app
        // instance; every emission overwrites the state and recomposes from here down.
        LaunchedEffect(app) { app.settingsStore.flow.collect { settingsState.value = it } }
        LaunchedEffect(app) { app.monitor.readOnlyState.collect { statusState.value = it } }
        val settings = settingsState.value as AppSettings
        val snapshot = statusState.value as StatusSnapshot
        // Resolved from the snapshot and cached until either profile id changes, so ordinary
        // status updates, such as a new verdict, reuse the same profile object.
        val profile = remember(snapshot.profileId, settings.profileId) { AppUtils.resolveProfile(context, snapshot) }
        val colors = if (settings.lightTheme) NetModeColors.LIGHT else NetModeColors.DARK
        val scope = rememberCoroutineScope()
        val language = prompt.activity.language.value
        NetModeScreenContent(colors, profile, app, prompt, language, scope, context, settings.proMode, settingsState, statusState)
            .invoke(currentComposer, 0)
    }

    /** The onboarding pages: next, back, skip; the last page's button finishes (MonitorStartCheck). */
    @JvmStatic
    fun showOnboarding(app: NetModeApp, prompt: NotificationPrompt, profile: RegionProfile, language: String, colors: NetModeColors, composer: Composer, changed: Int) = composer.emit {
        // The page index lives in a remembered int state, so it survives recomposition; the back,
        // next and finish actions below all receive this one state.
        val step = remember(LocalDefaultProvider(4)) as MutableIntState
        val pages = onboardingPages(language)
        // Clamped to the page range: with the three pages of onboardingPages, a step of 5 shows
        // page 2 and a step of -1 shows page 0.
        val index = step.intValue.coerceIn(0, pages.lastIndex)
        // The finish action gets the page list, whether the notification permission is still
        // missing (never missing before Android 13, per hasNotificationPermission), the prompt and
        // the step state.
        val finish = MonitorStartCheck(pages, !hasNotificationPermission(prompt.activity), prompt, step, app)
        @Suppress("UNCHECKED_CAST")
        renderOnboardingPage(
            pages[index], index, pages.lastIndex, profile, language, colors, Modifier,
            CounterStepAction(index, step, 0) as () -> Unit, finish as () -> Unit, MeasureAction(app, 2) as () -> Unit,
        )
    }

    /**
     * The main screen: the tab, the sheet, the snackbar, the speed test, the journal and a clock as
     * states, laid out by NetModeScreen for the width it gets.
     */
    @JvmStatic
    fun showMainScreen(
        app: NetModeApp, prompt: NotificationPrompt, scope: CoroutineScope, context: Context, snapshot: StatusSnapshot,
        settings: AppSettings, profile: RegionProfile, language: String, colors: NetModeColors, proMode: Boolean,
        composer: Composer, changed: Int,
    ) = composer.emit {
        // The tab's name (HOME first) and the open sheet (none); the int states start at 0.
        @Suppress("UNCHECKED_CAST")
        val tabState = remember(LocalDefaultProvider(7)) as MutableState<Any?>
        // Holds the open SheetItem or null; the top bar receives this same state object.
        @Suppress("UNCHECKED_CAST")
        val sheetState = remember(LocalDefaultProvider(3)) as MutableState<Any?>
        // One event holder per main screen, shared by the sheets, the tabs and the cancellation
        // coroutine below.
        val snackbar = remember { EventHolder() }
        // Seeded with the speed-test holder's current value, so the cast in the next effect's key
        // works on the first frame.
        val speedState = remember { mutableStateOf<Any?>(app.speedTests.stateFlow.value) }
        LaunchedEffect(app) { app.speedTests.stateFlow.collect { speedState.value = it } }
        // Keyed on the cancelledByNetwork flag alone, so the coroutine is cancelled and started
        // again each time that flag changes, and other speed-test progress does not restart it.
        LaunchedEffect((speedState.value as SpeedState).cancelledByNetwork) { NetModeCoroutine(snackbar, language, speedState, 0).invoke(this) }
        // A version counter used only as a produceState key: incrementing it makes the journal
        // read again even when no new check happened.
        val journalVersion = remember(LocalDefaultProvider(5)) as MutableIntState
        // The journal's events, read in the background (InitialLoader's journal kind) anew after
        // each check and each clearing.
        val journal = produceState<Any?>(emptyList<NetEvent>(), journalVersion.intValue, snapshot.lastCheckedAt) { InitialLoader(2, app).load(this) }
        // Milliseconds of the last tick; the loop below updates it once a minute, so times shown
        // relative to it move on without a new check, e.g. a time shown as two minutes old becomes
        // three within a minute.
        val clock = remember { mutableStateOf<Any?>(System.currentTimeMillis()) }
        // Keyed on Unit, so one loop runs for as long as the main screen stays composed and is
        // cancelled with it.
        LaunchedEffect(Unit) {
            while (true) {
                delay(60_000)
                clock.value = System.currentTimeMillis()
            }
        }
        // The tab is stored by enum name, so anything written to tabState must be the name of a
        // Tab constant, or valueOf throws IllegalArgumentException.
        val tab = Tab.valueOf(tabState.value as String)
        // Rebuilt on every recomposition from the snapshot, the profile's categories and the
        // custom probes read from the probe repository at that moment.
        val input = StatusInput(
            snapshot.mode, snapshot.verdict, snapshot.checking, snapshot.lastCheckedAt, profile.categories,
            StatusSummary.mapUnnamedEntries(app.probeRepository.getProbeConfig().customProbes),
        )
        BoxWithConstraints(Modifier.fillMaxSize()) {
            NetModeScreen(
                language, settings, profile, snapshot, colors, tab, context, app, snackbar, sheetState, tabState, scope,
                proMode, input, settings.ladderExpanded, prompt, speedState, journal as MutableState<Any?>, clock, journalVersion,
            ).invoke(this, currentComposer, 0)
        }
    }

    /** The sheet for [item]; the sheets themselves are the home, journal and settings screens' own. */
    @JvmStatic
    fun showSheet(
        app: NetModeApp, prompt: NotificationPrompt, scope: CoroutineScope, context: Context, item: SheetItem,
        snapshot: StatusSnapshot, settings: AppSettings, profile: RegionProfile, language: String, colors: NetModeColors,
        proMode: Boolean, snackbar: EventHolder, close: (SheetItem?) -> Unit, composer: Composer, changed: Int,
    ) = composer.emit {
        // Closing passes null to close, which the caller receives as the next sheet item.
        val onClose = { close(null) }
        // The settings rows send IntervalSheet, RegionSheet and AboutSheet (SettingsSheetOpener).
        val title = when (item) {
            is Category -> item.title
            // Items without a title of their own, the permission notice, journal rows and any
            // unknown item, fall to the else branch and get null.
            ShareOptionsSheet -> UiStrings.share.localize(language)
            IntervalSheet -> UiStrings.checkInterval.localize(language)
            RegionSheet -> UiStrings.region.localize(language)
            AboutSheet -> UiStrings.aboutAndPrivacy.localize(language)
            else -> null
        }
        // Category and SnapshotKey are matched by type because they carry data, the other items
        // are singletons matched by equality; anything unmatched gets the generic
        // TitleSheetContent body.
        val content: @Composable ColumnScope.() -> Unit = when (item) {
            is Category -> { { CategorySheetContent(app, item, snapshot, language, settings.proMode, colors).invoke(this, currentComposer, 0) } }
            // ShareSheetContent is a plain @Composable invoke, so unlike the other bodies it takes
            // no ColumnScope or composer.
            ShareOptionsSheet -> { { ShareSheetContent(language, colors, onClose, scope, context, snapshot, snackbar, prompt, app).invoke() } }
            ScreenState.PermissionDenied -> { { BottomSheetContent(language, colors, onClose, context).invoke(this, currentComposer, 0) } }
            IntervalSheet -> { { IntervalSheetContent(settings, colors, app, onClose, language).invoke(this, currentComposer, 0) } }
            // The profiles, read in the background (InitialLoader 0).
            RegionSheet -> { {
                // Starts as an empty list, so the region list first composes with no profiles and
                // fills in when the loader sets the state.
                val profiles = produceState<Any?>(emptyList<RegionProfile>()) { InitialLoader(0, app).load(this) }
                @Suppress("UNCHECKED_CAST")
                JournalOrRegionList(language, settings, colors, profiles as MutableState<List<RegionProfile>>, app, onClose).invoke(this)
            } }
            // A journal row: the check logged at its time (SnapshotLoader 0) and its event (1); "Check now" checks anew.
            is SnapshotKey -> { {
                // Both loads are keyed on the item, so opening another journal row restarts them;
                // each stays null until its load completes, so the status sheet first sees null
                // for both.
                val verdict = produceState<Any?>(null, item) { CategoryLoader(0, app, item).load(this) }
                val event = produceState<Any?>(null, item) { CategoryLoader(1, app, item).load(this) }
                @Suppress("UNCHECKED_CAST")
                StatusSheetContent(snapshot, profile, language, item, colors, proMode, event as State<NetEvent?>, verdict as State<Verdict?>,
                    { RefreshAction(scope, app, 0).invoke(); onClose() }, context).invoke(this, currentComposer, 0)
            } }
            else -> { { TitleSheetContent(language, colors, 0).invoke(this, currentComposer, 0) } }
        }
        // The shared sheet frame fills the screen and places the title above the chosen body;
        // onClose goes to the frame as well as to the bodies that close themselves.
        BoxWithConstraints(Modifier.fillMaxSize()) {
            BottomSheetContent(colors, onClose, title, content as ComposableLambda)
                .invoke(this, currentComposer, 0)
        }
    }

    /** The diagnostics tab (DiagnosticsContent); NetModeScreenWrapper repeats the call on recomposition. */
    @JvmStatic
    fun showDiagnostics(
        app: NetModeApp, context: Context, input: StatusInput, profile: RegionProfile, language: String, colors: NetModeColors,
        proMode: Boolean, running: Boolean, result: SpeedTestReport?, expanded: Boolean, onMeasure: () -> Unit,
        composer: Composer, changed: Int,
    ) {
        // The number is this group's key; the wrapper holds every argument and the changed flags,
        // so the same content can be composed again from them without the caller.
        composer.emit(1633093415, NetModeScreenWrapper(app, context, input, profile, language, colors, proMode, running, result, expanded, onMeasure, changed)) {
            DiagnosticsContent(input, profile, language, colors, running, result, onMeasure)
        }
    }

    /** The journal tab (its own screen fills it). */
    @JvmStatic
    fun showJournal(
        context: Context, events: List<*>, profile: RegionProfile, language: String, colors: NetModeColors, proMode: Boolean,
        onOpen: (Any?) -> Unit, composer: Composer, changed: Int,
    ) = composer.emit(-1_544_605_122, DeferredRenderer(context, events, profile, language, colors, proMode, onOpen, changed, 0)) {
        // The journal's page index is remembered here, so paging is kept across recompositions
        // while the tab stays composed and starts over when it leaves.
        val page = remember(LocalDefaultProvider(6)) as MutableIntState
        @Suppress("UNCHECKED_CAST")
        BoxWithConstraints(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            // The events are cast to NetEvent elements; the list sits inside a vertically
            // scrolling box filling the tab.
            JournalOrRegionList(events as List<NetEvent>, language, colors, profile, onOpen, page).invoke(this)
        }
    }

    /**
     * The stats tab: the picker of the last day or week (its index in a remembered int state), each
     * tier's share of that window over the share bar, the connection states' share (the service modes,
     * which no simple state holds: no network, airplane mode, radios off, sign-in) and the journal's age and count;
     * the compact list puts both sections' lanes in one.
     */
    @JvmStatic
    fun showStats(
        events: List<*>, now: Long, profile: RegionProfile, language: String, colors: NetModeColors, proMode: Boolean,
        composer: Composer, changed: Int,
    ) {
        // Keyed group whose restart object holds the events, the time, the profile, the language,
        // the colours, the mode flag and the changed flags.
        composer.emit(1416203823, ListCardContent(events, now, profile, language, colors, proMode, changed)) {
            // 0 picks the last day, any other value the last week; the picker writes its chosen
            // index back through select.
            val period = remember(LocalDefaultProvider(8)) as MutableIntState
            // For example, with now at 1_000_000_000 ms the day window starts at 913_600_000 and
            // the week window at 395_200_000.
            val from = now - if (period.intValue == 0) 86_400_000L else 7 * 86_400_000L
            // Only events that name a target mode count, and they are put in time order because
            // each span's length depends on the next event.
            val modeEvents = events.filterIsInstance<NetEvent>().filter { it.toProbeMode != null }.sortedBy { it.at }
            // Each mode lasts until the next mode event, the last one until now (the clock may lag the journal),
            // clipped to the window.
            val spans = modeEvents.mapIndexed { i, e -> Span(e.toProbeMode!!, ((modeEvents.getOrNull(i + 1)?.at ?: now) - maxOf(e.at, from)).coerceAtLeast(0)) }
                .filter { it.duration > 0 }
            // Example: mode A logged one hour before the window, B two hours into it, now five
            // hours in: A gets 2 h, B 3 h, total 5 h. A span ending before the window start gets a
            // negative length, which becomes 0 and is dropped.
            val total = spans.sumOf { it.duration }
            // Total is 0 when no event names a mode or every span ended before the window; the
            // else branch can therefore rely on modeEvents being non-empty for its caption.
            if (total == 0L) {
                Empty(UiStrings.noDataYet.localize(language), Modifier.padding(16.dp), ViewUtils.secondaryTextStyle(colors.text2))
            } else {
                // One lane per simple mode of the profile, named by the mode that held it longest.
                val lanes = ArrayList(SpanGrouper.sumByState(spans, profile).entries.sortedByDescending { it.key }.map { (state, share) ->
                    val spec = profile.simpleStates.first { it.id == state }
                    // Example: a state covering modes X and Y, with X held 2 h and Y 1 h in the
                    // window, gives a lane labelled X; the lane's share comes from sumByState, not
                    // from these sums.
                    val mode = spans.filter { it.mode in spec.modes }.groupBy { it.mode }.maxBy { (_, s) -> s.sumOf { it.duration } }.key
                    TierLane(mode, arrayListOf(spec), share)
                })
                // Spans whose mode maps to no simple state become connection lanes, one per mode,
                // each holding its fraction of the window's total: one hour of such a mode out of
                // five gives 0.2.
                val connections = ArrayList(spans.filter { profile.stateFor(it.mode) == null }.groupBy { it.mode }
                    .map { (mode, s) -> TierLane(mode, arrayListOf(), s.sumOf { it.duration }.toFloat() / total) })
                // modeEvents is sorted, so first is the oldest mode event, which may lie before
                // the window; the count also covers every mode event, not only those in the
                // window.
                val caption = UiStrings.journal.localize(language) + ": " + NetworkInfoFormatter.formatRelativeTime(modeEvents.first().at, now, language) +
                    " · " + UiStrings.events.localize(language) + ": " + modeEvents.size
                val entries = listOf(UiStrings.day.localize(language), UiStrings.week.localize(language))
                // Remembered against the period state, so the picker keeps one writer object that
                // stores the chosen index into period.
                val select = remember(period) { IntStateWriter(period, 0) }
                val modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)
                // In pro mode the tier and connection lanes share one compact list, with select
                // passed for both of its callbacks; otherwise tiers and connections get separately
                // titled sections.
                if (proMode) {
                    ContentScreens.renderCompactList(ArrayList(lanes + connections), period.intValue, ArrayList(entries), caption, profile, colors, modifier,
                        select, select, currentComposer, 0)
                } else {
                    ContentScreens.renderDetailedList(entries, period.intValue, UiStrings.tiers.localize(language), lanes, emptyList<String>(),
                        UiStrings.connections.localize(language), connections, caption, emptyList<String>(), profile, language, colors, modifier,
                        select, currentComposer, 0, 0)
                }
            }
        }
    }

    /**
     * The settings tab: each toggle stores its setting, the interval, region and about rows open
     * their sheets, the sites row opens the probe editor; the journal's export and clearing.
     * ScreenComposable restarts it.
     */
    @JvmStatic
    fun showSettings(
        app: NetModeApp, prompt: NotificationPrompt, settings: AppSettings, profile: RegionProfile, language: String,
        colors: NetModeColors, proMode: Boolean, openSheet: (Any?) -> Unit, exportJournal: () -> Unit, clearJournal: () -> Unit,
        composer: Composer, changed: Int,
    ) {
        composer.emit(-1_580_211_432, ScreenComposable(app, prompt, settings, profile, language, colors, proMode, openSheet, exportJournal, clearJournal, changed, 0)) {
            // Receives the prompt's activity rather than the prompt, with the three callbacks
            // passed on unchanged.
            SettingsRows.SettingsScreen(app, prompt.activity, settings, profile, language, colors, openSheet, exportJournal, clearJournal)
        }
    }

    /**
     * Three pages, built anew for the language on each call: the intro with next and skip, the
     * legend page with next, back and skip, and the monitor page, whose primary button reads Start
     * and which has back but no skip.
     */
    private fun onboardingPages(language: String): List<OnboardingPage> {
        // Builds a two-language string and picks the text for language, so each page follows the
        // current language.
        fun t(russian: String, english: String) = UiStrings.localize(russian, english).localize(language)
        val next = t("Дальше", "Next")
        val back = t("Назад", "Back")
        val skip = t("Пропустить", "Skip")
        return listOf(
            OnboardingPage(
                "NetMode",
                t(
                    "Показывает, в каком режиме сеть: открытый интернет, фильтрация, только национальные сайты, белый список, отключение.",
                    "Shows which mode the network is in: open internet, filtered, national sites only, a whitelist, a blackout.",
                ),
                next, skip = skip,
            ),
            OnboardingPage(t("Режимы", "Modes"), t("У каждого режима свой цвет и значок.", "Each mode has its colour and icon."), next, back, skip, showLegend = true),
            OnboardingPage(
                t("Наблюдение", "Monitor"),
                t(
                    "NetMode проверяет сеть в фоне, ведёт журнал смен режима и показывает режим в уведомлении.",
                    "NetMode checks the network in the background, keeps a journal of mode changes and shows the mode in a notification.",
                ),
                t("Начать", "Start"), back,
                checks = listOf(
                    t("Проверка раз в 15 минут и при смене сети", "A check every 15 minutes and when the network changes"),
                    t("Проверяются только сайты профиля региона", "Only the region profile's sites are checked"),
                ),
            ),
        )
    }
}
