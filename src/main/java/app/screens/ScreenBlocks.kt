/*
 * Compose building blocks for onboarding pages and a restartable form. renderOnboardingPage lays
 * out one page in a scrolling column, with dots drawn by BarLambda, the legend from
 * ConnectivityStatus and buttons from ViewUtils. renderFormRows is not annotated composable and
 * drives the Composer itself. It opens a restart group, emits its content, and registers a
 * FormLambda for reruns. bodyTextStyle is the shared style of the form rows.
 */
@file:JvmName("ScreenBlocks")

package app.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.connectivity.ConnectivityStatus
import app.drops.BarLambda
import app.drops.FormLambda
import app.drops.OnboardingPage
import app.netcheck.report.NetworkMode
import app.netcheck.report.RegionProfile
import app.ui2.ViewUtils
import app.widgets.Widgets
import compose.emit
import icons.ModeIcons
import theme.TextSizes
import theme.NetModeColors

/**
 * One onboarding page: the page dots, title, text, the check lines, the mode legend when the page
 * asks for it, then the back, primary and skip buttons.
 */
@Composable
fun renderOnboardingPage(
    page: OnboardingPage, index: Int, lastIndex: Int, profile: RegionProfile, language: String, colors: NetModeColors,
    modifier: Modifier?, onPrevious: () -> Unit, onNext: () -> Unit, onFinish: () -> Unit,
) {
    // The page scrolls as a whole, so long check lists or legends stay reachable; the padding sits
    // inside the scrolled content.
    Column(
        (modifier ?: Modifier).fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One dot per page, 0 through lastIndex inclusive, so lastIndex 3 gives four dots;
            // BarLambda gets each dot and the current index.
            for (dot in 0..lastIndex) {
                @Suppress("UNCHECKED_CAST")
                Canvas(Modifier.size(8.dp), BarLambda(dot, index, colors) as (DrawScope) -> Unit)
            }
        }
        // Content is capped at 560 dp wide and fills narrower screens.
        Column(Modifier.widthIn(max = 560.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            BasicText(
                page.title, Modifier.semantics { heading() },
                style = ViewUtils.textStyle(colors.text, TextSizes.tier2, FontWeight.SemiBold),
            )
            BasicText(page.text, style = ViewUtils.textStyle(colors.text2, TextSizes.tier6, null))
            for (check in page.checks) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon has no content description, so only the check text is announced.
                    Image(rememberVectorPainter(ModeIcons.check.value), null, Modifier.size(20.dp), colorFilter = ColorFilter.tint(colors.text))
                    BasicText(check, Modifier.padding(start = 8.dp), style = ViewUtils.textStyle(colors.text, TextSizes.tier6, null))
                }
            }
            if (page.showLegend) {
                // Only modes with an openness value are listed, in reverse of their declaration
                // order.
                for (mode in NetworkMode.entries.filter { it.openness != null }.reversed()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A mode with no badge colour for this profile falls back to the secondary
                        // text colour.
                        val tint = ConnectivityStatus.getBadgeColor(mode, profile, false, true) ?: colors.text2
                        Image(rememberVectorPainter(ConnectivityStatus.getModeIcon(mode)), null, Modifier.size(24.dp), colorFilter = ColorFilter.tint(tint))
                        BasicText(
                            ConnectivityStatus.getDetailText(mode, profile, true, language), Modifier.padding(start = 8.dp),
                            style = ViewUtils.textStyle(colors.text, TextSizes.tier6, null),
                        )
                    }
                }
            }
        }
        Spacer(Modifier.weight(1f))
        Row(Modifier.widthIn(max = 560.dp).fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The back button appears only when the page has a secondary label.
            page.secondary?.let { ViewUtils.outlinedButton(it, colors, onPrevious, null, currentComposer, 0) }
            // The primary button takes the width the back button leaves.
            ViewUtils.filledButton(page.primary, colors, onNext, Modifier.weight(1f), currentComposer, 0)
        }
        // The skip text appears only when the page has one, and it calls onFinish, not onNext.
        page.skip?.let {
            BasicText(
                it, Modifier.clickable(role = Role.Button, onClick = onFinish).padding(8.dp),
                style = ViewUtils.textStyle(colors.text2, TextSizes.tier6, FontWeight.Medium),
            )
        }
    }
}

/** The body text style of [colors]: their text colour at the body size. */
fun bodyTextStyle(colors: NetModeColors): TextStyle = ViewUtils.textStyle(colors.text, TextSizes.tier6, null)

/**
 * A form: [label], the rows of [source] while [expanded], the given lines among [selection], [detail],
 * [primary] and [secondary], then the [tertiary] button, which runs [onClick] while [enabled].
 * FormLambda kind 1 restarts it.
 */
fun renderFormRows(
    label: String, source: ArrayList<*>, selection: String?, detail: String?, primary: String?, secondary: String?, tertiary: String?,
    colors: NetModeColors, modifier: Modifier?, onClick: () -> Unit, enabled: Boolean, expanded: Boolean,
    composer: Composer, changed: Int, defaults: Int,
) {
    // The returned composer is used for the content; changed and defaults are not read here and
    // only pass on to FormLambda.
    val restart = composer.startRestartGroup(-906_142_387)
    restart.emit {
        Column(modifier ?: Modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            BasicText(label, style = ViewUtils.textStyle(colors.text, TextSizes.tier6, FontWeight.SemiBold))
            // Rows are rendered with toString and only while expanded; otherwise source is
            // ignored.
            if (expanded) for (row in source) BasicText(row.toString(), style = bodyTextStyle(colors))
            // Null lines are skipped; for example, only detail and primary set gives two lines in
            // that order.
            for (line in listOfNotNull(selection, detail, primary, secondary)) BasicText(line, style = ViewUtils.secondaryTextStyle(colors.text2))
            // Without a tertiary text the button repeats the label.
            Widgets.renderLabelBox(tertiary ?: label, colors, onClick, Modifier.fillMaxWidth(), enabled, currentComposer, 0, 0)
        }
    }
    // endRestartGroup gives null when the group cannot be invalidated, and then nothing is
    // registered. Otherwise FormLambda holds every argument for the rerun.
    @Suppress("UNCHECKED_CAST")
    restart.endRestartGroup()?.updateScope(
        FormLambda(label, source, selection, detail, primary, secondary, tertiary, colors, modifier, onClick, enabled, expanded, changed, defaults)
            as (Composer, Int) -> Unit,
    )
}
