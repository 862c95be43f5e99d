/*
 * Builds and draws the settings tab. SettingsScreen turns AppSettings into (section title, rows)
 * pairs, where each row is a Toggle or a Link carrying its localised title, optional subtitle and
 * callback. SectionsScreen scrolls the sections and wraps each in Section and ItemsCard, and
 * ItemsCard insets ItemsColumn, which draws the rows as one card with dividers. Nothing is stored
 * here. Every switch takes its checked value from settings at composition, so it shows a change
 * only once SettingsScreen is recomposed with settings its callback has updated.
 */
package app.util

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.drops.BranchLambda
import app.drops.IndicatorDrawer
import app.drops.Link
import app.category.ActivityNavigator
import app.category.SettingsSheetOpener
import app.category.ScreenContent
import app.category.SettingToggleAction
import app.category.SettingsUpdateLambda
import app.components.Section
import app.connectivity.UiStrings
import app.drops.Titled
import app.netcheck.report.LocalizedText
import app.netcheck.report.RegionProfile
import app.netmode.AppSettings
import app.drops.Toggle
import app.ui2.ViewUtils
import theme.TextSizes
import theme.Dimens
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.service.MonitorService
import name.dortalio.netmode.ui.MainActivity
import theme.NetModeColors

/**
 * The settings tab's rows: titled sections of cards, each row a toggle with a switch or a link.
 */
object SettingsRows {
    /**
     * The settings tab's sections: each toggle stores its setting (SettingToggleAction, or
     * SettingsUpdateLambda for the monitor and the re-check on a network change), the interval,
     * region and about rows hand their sheet keys to [openSheet] (SettingsSheetOpener 0, 1, 2), the
     * sites row opens the probe editor (ActivityNavigator 0).
     */
    @JvmStatic
    @Composable
    fun SettingsScreen(
        app: NetModeApp, activity: MainActivity, settings: AppSettings, profile: RegionProfile, language: String,
        colors: NetModeColors, openSheet: (Any?) -> Unit, exportJournal: () -> Unit, clearJournal: () -> Unit,
    ) {
        // Localises a LocalizedText into the language passed in.
        fun t(text: LocalizedText) = text.localize(language)
        // kind tells SettingToggleAction which setting to write, as paired below: 0 light theme, 5
        // expert mode, 2 tiers, 4 mode-change alert, 1 return sound and 3 icon rotation. A new
        // toggle needs a matching kind. subtitle defaults to null, and the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        fun toggle(title: LocalizedText, checked: Boolean, kind: Int, subtitle: String? = null) =
            Toggle(t(title), subtitle, checked, SettingToggleAction(app, kind) as (Boolean) -> Unit)
        // List order is display order. The region link shows the by-SIM text while profileId is
        // null and the profile's title otherwise.
        val sections = listOf(
            t(UiStrings.general) to listOf(
                toggle(UiStrings.lightTheme, settings.lightTheme, 0),
                Link(t(UiStrings.region), if (settings.profileId == null) t(UiStrings.bySimCard) else profile.title, SettingsSheetOpener(1, openSheet) as () -> Unit),
                toggle(UiStrings.expertMode, settings.proMode, 5, t(UiStrings.tiersFailureConnection)),
                toggle(UiStrings.tiers, settings.ladderExpanded, 2),
            ),
            t(UiStrings.checks) to listOf(
                Toggle(t(UiStrings.modeIconInStatusBar), null, settings.monitorEnabled) {
                    // The setting is written before the monitor is started or stopped.
                    ScreenContent.updateSettings(app, SettingsUpdateLambda(1, it))
                    // The monitor follows the switch; as in MainActivity, it starts only where
                    // notifications are allowed.
                    if (!it) MonitorService.stop(activity)
                    else if (ScreenContent.hasNotificationPermission(activity)) MonitorService.start(activity)
                },
                Link(t(UiStrings.checkInterval), UiStrings.formatInterval(language, settings.intervalMinutes), SettingsSheetOpener(0, openSheet) as () -> Unit),
                // The running monitor is restarted to take the setting up.
                Toggle(t(UiStrings.recheckOnNetworkChange), null, settings.probeOnNetworkChange, BranchLambda(3, app, activity) as (Boolean) -> Unit),
                Link(t(UiStrings.sitesToCheck), t(UiStrings.presetsAndMySites), ActivityNavigator(activity, 0) as () -> Unit),
            ),
            t(UiStrings.notification) to listOf(
                toggle(UiStrings.notifyOnModeChange, settings.alertOnModeChange, 4),
                toggle(UiStrings.soundWhenInternetReturns, settings.alertOnOpenReturn, 1),
                toggle(UiStrings.rotateAllowListIcon, settings.rotateWhitelistIcon, 3),
            ),
            t(UiStrings.data) to listOf(
                Link(t(UiStrings.exportJournal), null, exportJournal),
                Link(t(UiStrings.clearJournal), null, clearJournal),
                Link(t(UiStrings.aboutAndPrivacy), null, SettingsSheetOpener(2, openSheet) as () -> Unit),
            ),
        )
        // Sections get the default Modifier.
        SectionsScreen(sections, colors, Modifier)
    }

    /**
     * Draws the rows as one card: each row takes a toggleable or clickable modifier from its type,
     * shows its title and optional subtitle, and toggles also show the switch. Three items give
     * two dividers, each inset by the row's start padding so it lines up with the text.
     */
    @JvmStatic
    @Composable
    fun ItemsColumn(items: List<Titled>, colors: NetModeColors, modifier: Modifier = Modifier) {
        Column(ViewUtils.cardBackground(modifier.fillMaxWidth(), colors)) {
            // Dividers go before every item but the first, so none appears at the edges.
            items.forEachIndexed { index, item ->
                if (index > 0) {
                    Spacer(
                        Modifier
                            .padding(start = Dimens.rowPaddingHorizontal)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(colors.line, RectangleShape)
                    )
                }
                // This when is an expression without else, so every Titled subtype needs a
                // branch here.
                val interaction = when (item) {
                    is Toggle -> Modifier.toggleable(
                        value = item.checked,
                        role = Role.Switch,
                        onValueChange = item.onChange,
                    )
                    is Link -> Modifier.clickable(role = Role.Button, onClick = item.onClick)
                }
                // The interaction modifier comes first, so the whole row, padding included and at
                // least rowMinHeight tall, is the touch target.
                Row(
                    modifier = interaction
                        .fillMaxWidth()
                        .heightIn(min = Dimens.rowMinHeight)
                        .padding(horizontal = Dimens.rowPaddingHorizontal, vertical = Dimens.rowPaddingVertical),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text all remaining width, which keeps the switch at the
                    // end.
                    Column(Modifier.weight(1f)) {
                        // TextSizes pairs hold the font size first and the line height second.
                        BasicText(
                            item.title,
                            style = TextStyle(
                                color = colors.text,
                                fontSize = TextSizes.tier6.first,
                                fontWeight = FontWeight.Medium,
                                lineHeight = TextSizes.tier6.second,
                            ),
                        )
                        // Copied to a local so the null check can smart-cast it.
                        val subtitle = item.subtitle
                        if (subtitle != null) {
                            BasicText(
                                subtitle,
                                style = TextStyle(
                                    color = colors.text2,
                                    fontSize = TextSizes.tier7.first,
                                    lineHeight = TextSizes.tier7.second,
                                ),
                            )
                        }
                    }
                    // Only toggle items show the 36x20 dp switch, drawn from the same checked
                    // value the toggleable modifier uses.
                    if (item is Toggle) {
                        // The indicator handles no input of its own, so taps toggle through the
                        // row's toggleable.
                        SwitchIndicator(item.checked, colors)
                    }
                }
            }
        }
    }

    /**
     * Lists the sections in one vertical scroll, each titled by Section and holding its rows'
     * card.
     */
    @JvmStatic
    @Composable
    fun SectionsScreen(sections: List<Pair<String, List<Titled>>>, colors: NetModeColors, modifier: Modifier) {
        // verticalScroll comes before padding, so the margin scrolls with the content, and
        // sections sit Dimens.margin apart.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Dimens.margin, vertical = Dimens.margin),
            verticalArrangement = Arrangement.spacedBy(Dimens.margin),
            horizontalAlignment = Alignment.Start,
        ) {
            for ((title, items) in sections) {
                Section(title, colors) {
                    ItemsCard(items, colors)
                }
            }
        }
    }

    /**
     * Insets the rows' card by Dimens.margin on each side before drawing it.
     */
    @JvmStatic
    @Composable
    fun ItemsCard(items: List<Titled>, colors: NetModeColors, modifier: Modifier = Modifier) {
        ItemsColumn(items, colors, Modifier.padding(horizontal = Dimens.margin))
    }

    /**
     * Draws the switch for a toggle row.
     */
    @JvmStatic
    @Composable
    fun SwitchIndicator(checked: Boolean, colors: NetModeColors) {
        Canvas(Modifier.size(36.dp, 20.dp)) {
            // IndicatorDrawer draws the on or off look for checked in the canvas's DrawScope.
            IndicatorDrawer(checked, colors).invoke(this)
        }
    }
}
