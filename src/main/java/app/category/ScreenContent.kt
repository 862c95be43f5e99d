package app.category

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.internal.ComposableLambda
import app.ui.util.OptionPicker
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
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
import app.netcheck.report.RegionProfile
import app.netmode.Settings2
import app.netmode.StatusSnapshot
import app.screens.renderDetailRows
import app.speedtest.SpeedTestReport
import app.status.EventHolder
import app.status.Tab
import app.ui.helpers.AppUtils
import app.ui2.ViewUtils
import h0.emit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import name.dortalio.netmode.NetModeApp
import prompts.NotificationPrompt
import theme.ColorTokens
import theme.NetModeColors

/**
 * The main screen's composables as the lowered screens call them (each with the caller's composer)
 * and its settings and permission helpers. The tab bodies of the diagnostics, journal, stats and
 * settings tabs are placeholders here: their own screens fill showResults, showHistory,
 * showTimeline, showSettings and showStateScreen's sheets.
 */
object ScreenContent {
    /** Whether the app may post notifications (always before Android 13). */
    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < 33 ||
            context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    /** Applies [update] to the stored settings. */
    @JvmStatic
    fun registerCallback(app: NetModeApp, update: (Settings2) -> Settings2) = app.modeRepository.update(update)

    /**
     * The app root: the settings and the status as states, the profile and the language; nothing
     * without a profile, else the onboarding or the main screen on the theme's background.
     */
    @JvmStatic
    fun showApp(app: NetModeApp, prompt: NotificationPrompt, composer: Composer, changed: Int) = composer.emit {
        val context = LocalContext.current
        val settingsState = remember { mutableStateOf<Any?>(app.modeRepository.current()) }
        val statusState = remember { mutableStateOf<Any?>(app.notifier.readOnlyState.value) }
        LaunchedEffect(app) { app.modeRepository.flow.collect { settingsState.value = it } }
        LaunchedEffect(app) { app.notifier.readOnlyState.collect { statusState.value = it } }
        val settings = settingsState.value as Settings2
        val snapshot = statusState.value as StatusSnapshot
        val profile = remember(snapshot.profileId, settings.profileId) { AppUtils.resolveProfile(context, snapshot) }
        val colors = if (settings.lightTheme) NetModeColors.LIGHT else NetModeColors.DARK
        LaunchedEffect(settings.lightTheme) { prompt.activity.applySystemBarStyle(settings.lightTheme) }
        val scope = rememberCoroutineScope()
        val language = prompt.activity.language.value
        NetModeScreenContent(colors, profile, app, prompt, language, scope, context, settings.proMode, settingsState, statusState)
            .invoke(currentComposer, 0)
    }

    /** The onboarding pages: next, back, skip; the last page's button finishes (MonitorStartCheck). */
    @JvmStatic
    fun showOnboarding(app: NetModeApp, prompt: NotificationPrompt, profile: RegionProfile, language: String, colors: NetModeColors, composer: Composer, changed: Int) = composer.emit {
        val step = remember { mutableIntStateOf(0) }
        val pages = onboardingPages(language)
        val index = step.intValue.coerceIn(0, pages.lastIndex)
        val finish = MonitorStartCheck(pages, !hasNotificationPermission(prompt.activity), prompt, step, app)
        @Suppress("UNCHECKED_CAST")
        renderDetailRows(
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
        settings: Settings2, profile: RegionProfile, language: String, colors: NetModeColors, compact: Boolean,
        composer: Composer, changed: Int,
    ) = composer.emit {
        val tabState = remember { mutableStateOf<Any?>(Tab.HOME.name) }
        val sheetState = remember { mutableStateOf<Any?>(null) }
        val snackbar = remember { EventHolder() }
        val speedState = remember { mutableStateOf<Any?>(app.speedTests.stateFlow.value) }
        LaunchedEffect(app) { app.speedTests.stateFlow.collect { speedState.value = it } }
        val journalVersion = remember { mutableIntStateOf(0) }
        val journal = remember { mutableStateOf<Any?>(emptyList<NetEvent>()) }
        LaunchedEffect(journalVersion.intValue, snapshot.lastCheckedAt) {
            journal.value = withContext(Dispatchers.IO) { app.historyStore.getEntries() }
        }
        val clock = remember { mutableStateOf<Any?>(System.currentTimeMillis()) }
        LaunchedEffect(Unit) {
            while (true) {
                delay(60_000)
                clock.value = System.currentTimeMillis()
            }
        }
        val tab = Tab.valueOf(tabState.value as String)
        val input = StatusInput(
            snapshot.mode, snapshot.verdict, snapshot.checking, snapshot.lastCheckedAt, profile.categories,
            StatusSummary.mapUnnamedEntries(app.probeRepository.getProbeConfig().customProbes),
        )
        BoxWithConstraints(Modifier.fillMaxSize()) {
            NetModeScreen(
                language, settings, profile, snapshot, colors, tab, context, app, snackbar, sheetState, tabState, scope,
                compact, input, settings.ladderExpanded, prompt, speedState, journal, clock, journalVersion,
            ).invoke(this, currentComposer, 0)
        }
    }

    /** The sheet for [item]; the sheets themselves are the home, journal and settings screens' own. */
    @JvmStatic
    fun showStateScreen(
        app: NetModeApp, prompt: NotificationPrompt, scope: CoroutineScope, context: Context, item: CategoryItem,
        snapshot: StatusSnapshot, settings: Settings2, profile: RegionProfile, language: String, colors: NetModeColors,
        compact: Boolean, snackbar: EventHolder, close: (CategoryItem?) -> Unit, composer: Composer, changed: Int,
    ) = composer.emit {
        val onClose = { close(null) }
        // The settings rows send NodeTraversal (interval), EventSelected (region) and EventCleared (about).
        val title = when (item) {
            is Category -> item.title
            DefaultSelection -> UiStrings.share.localize(language)
            NodeTraversal -> UiStrings.checkInterval.localize(language)
            EventSelected -> UiStrings.region.localize(language)
            EventCleared -> UiStrings.aboutAndPrivacy.localize(language)
            else -> null
        }
        val content: @Composable ColumnScope.() -> Unit = when (item) {
            is Category -> { { CategorySheetContent(app, item, snapshot, language, settings.proMode, colors).invoke(this, currentComposer, 0) } }
            DefaultSelection -> { { FilterSheetContent(language, colors, onClose, scope, context, snapshot, snackbar, prompt, app).invoke() } }
            ScreenState.PermissionDenied -> { { HeaderSheetContent(language, colors, onClose, context).invoke(this, currentComposer, 0) } }
            NodeTraversal -> { { ModeListSheetContent(settings, colors, app, onClose, language).invoke(this, currentComposer, 0) } }
            EventSelected -> { { regionPicker(app, settings, language, colors, onClose) } }
            else -> { { TitleSheetContent(language, colors, 0).invoke(this, currentComposer, 0) } }
        }
        BoxWithConstraints(Modifier.fillMaxSize()) {
            HeaderSheetContent(colors, onClose, title, content as ComposableLambda)
                .invoke(this, currentComposer, 0)
        }
    }

    /** The bundled region profiles, after the choice by SIM card; a pick stores its id. */
    @Composable
    private fun regionPicker(app: NetModeApp, settings: Settings2, language: String, colors: NetModeColors, close: () -> Unit) {
        val profiles = remember { app.settingsStore.profiles() }
        val labels = listOf(UiStrings.bySimCard.localize(language)) + profiles.map { it.title }
        val selected = profiles.indexOfFirst { it.id == settings.profileId } + 1
        OptionPicker(labels, selected, colors, { index: Int ->
            registerCallback(app) { it.copy(profileId = profiles.getOrNull(index - 1)?.id) }
            close()
        }, null, currentComposer, 0)
    }

    /** The diagnostics tab (its own screen fills it). */
    @JvmStatic
    fun showResults(
        app: NetModeApp, context: Context, input: StatusInput, profile: RegionProfile, language: String, colors: NetModeColors,
        compact: Boolean, running: Boolean, result: SpeedTestReport?, expanded: Boolean, onMeasure: () -> Unit,
        composer: Composer, changed: Int,
    ) = composer.emit { placeholder(Tab.DIAGNOSTICS, language, colors) }

    /** The journal tab (its own screen fills it). */
    @JvmStatic
    fun showHistory(
        context: Context, events: List<*>, profile: RegionProfile, language: String, colors: NetModeColors, compact: Boolean,
        onOpen: (Any?) -> Unit, composer: Composer, changed: Int,
    ) = composer.emit { placeholder(Tab.JOURNAL, language, colors) }

    /** The stats tab (its own screen fills it). */
    @JvmStatic
    fun showTimeline(
        events: List<*>, now: Long, profile: RegionProfile, language: String, colors: NetModeColors, compact: Boolean,
        composer: Composer, changed: Int,
    ) = composer.emit { placeholder(Tab.STATS, language, colors) }

    /** The settings tab (its own screen fills it). */
    @JvmStatic
    fun showSettings(
        app: NetModeApp, prompt: NotificationPrompt, settings: Settings2, profile: RegionProfile, language: String,
        colors: NetModeColors, compact: Boolean, openSheet: (Any?) -> Unit, exportJournal: () -> Unit, clearJournal: () -> Unit,
        composer: Composer, changed: Int,
    ) = composer.emit { placeholder(Tab.SETTINGS, language, colors) }

    @Composable
    private fun placeholder(tab: Tab, language: String, colors: NetModeColors) {
        Column(Modifier.padding(16.dp)) {
            BasicText(UiStrings.tabLabels.getValue(tab).localize(language), style = ViewUtils.textStyle(colors.text, ColorTokens.tier3, null))
        }
    }

    private fun onboardingPages(language: String): List<OnboardingPage> {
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
