/*
 * Lays out the main screen's frame in Compose. NavScaffold picks a stacked phone frame or a
 * rail-beside-column frame from NavLayout. TabRail builds the rail from
 * NavigationContentComposable inside MainScreenParts.CenteredRow. ColorMark paints a square
 * through a BoundLambda remembered per colour set. The JvmName annotations set the names Java
 * callers use (the file class NavScaffold, and scaffold, railHeader and TabRail), so renaming them
 * changes every Java call site.
 */
@file:JvmName("NavScaffold")

package app.status

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.lambda.BoundLambda
import app.ui.util.MainScreenParts
import theme.AccentColor
import theme.Dimens
import theme.NetModeColors

/** Accent colours, one per tier. */
val tierColors: List<Color> = listOf(
    AccentColor.RED.color,
    Color(0xFFEF9F27),
    AccentColor.GREEN.color,
    AccentColor.TEAL.color,
)

/** A square canvas of [size] painted from [colors]. */
@Composable
@JvmName("railHeader")
fun ColorMark(size: Dp, colors: NetModeColors, modifier: Modifier?) {
    // Keyed on colors, so the painter is rebuilt only when the colour set changes, not on every
    // recomposition.
    Canvas((modifier ?: Modifier).size(size), remember(colors) { BoundLambda(25, colors) as (DrawScope) -> Unit })
}

/**
 * Screen frame on the background colour. On [NavLayout.PHONE] the top bar, content and bottom bar are stacked;
 * otherwise the rail sits beside a column of top bar and content, and on [NavLayout.TWO_PANE] a given [detail]
 * becomes a second pane behind a 1dp divider. [overlay] is drawn last, over everything.
 */
@Composable
@JvmName("scaffold")
fun NavScaffold(
    layout: NavLayout,
    colors: NetModeColors,
    topBar: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit,
    rail: @Composable () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier?,
    detail: (@Composable () -> Unit)?,
    overlay: @Composable () -> Unit,
) {
    // A null modifier falls back to an empty Modifier. The background fills the whole frame, so
    // any area the layout leaves uncovered shows colors.background.
    Box((modifier ?: Modifier).fillMaxSize().background(colors.background)) {
        // PHONE has its own branch and TWO_PANE shares one with RAIL. A NavLayout value in neither
        // would draw only the background and the overlay.
        when (layout) {
            NavLayout.PHONE -> Column(Modifier.fillMaxSize()) {
                topBar()
                // Weight 1 gives the content whatever height the top and bottom bars leave. The
                // bottom bar is placed after it and stays pinned at the bottom.
                Box(Modifier.fillMaxWidth().weight(1f)) {
                    content()
                }
                bottomBar()
            }
            // Neither non-phone layout calls bottomBar. The rail takes its own width at the start
            // of the row.
            NavLayout.TWO_PANE, NavLayout.RAIL -> Row(Modifier.fillMaxSize()) {
                rail()
                // weight(1f) gives the column all the width the rail leaves, so the rail is
                // measured first at its own width.
                Column(Modifier.fillMaxHeight().weight(1f)) {
                    topBar()
                    // On TWO_PANE without a detail pane, the layout falls back to the same single
                    // content box as RAIL.
                    if (layout == NavLayout.TWO_PANE && detail != null) {
                        Row(Modifier.fillMaxWidth().weight(1f)) {
                            // The list pane keeps a fixed width, and the detail pane after the
                            // divider takes all remaining width.
                            Box(Modifier.width(NavLayout.expandedWidth.dp).fillMaxHeight()) {
                                content()
                            }
                            Box(Modifier.width(1.dp).fillMaxHeight().background(colors.line))
                            // Each side of the detail pane is inset by Dimens.margin minus
                            // Dimens.inset, the same on left and right.
                            Box(
                                Modifier.weight(1f).fillMaxHeight()
                                    .padding(horizontal = Dimens.margin - Dimens.inset),
                            ) {
                                detail()
                            }
                        }
                    } else {
                        Box(Modifier.fillMaxWidth().weight(1f)) {
                            content()
                        }
                    }
                }
            }
        }
        // Drawn last inside the Box, so it sits above every pane, rail and bar in both layouts.
        overlay()
    }
}

/** Side rail of tabs and the check action, closed by a 1dp divider on its trailing edge. */
@Composable
@JvmName("TabRail")
fun TabRail(
    selected: Tab,
    labels: ArrayList<*>,
    tabSpoken: (Tab) -> String,
    checkLabel: String,
    checkingLabel: String,
    checking: Boolean,
    colors: NetModeColors,
    onSelect: (Tab) -> Unit,
    onCheck: () -> Unit,
    modifier: Modifier?,
) {
    // A null modifier falls back to an empty Modifier. The row takes the full height so the
    // divider can span it.
    Row((modifier ?: Modifier).fillMaxHeight()) {
        MainScreenParts.CenteredRow {
            // Built fresh on each recomposition of this block and invoked at once with the current
            // composer and changed flags of 0, so it is never stored.
            NavigationContentComposable(colors, checking, checkingLabel, checkLabel, onCheck, selected, onSelect, tabSpoken, labels)
                .invoke(currentComposer, 0)
        }
        // The trailing divider sits outside the tab content and always spans the full rail height.
        Box(Modifier.width(1.dp).fillMaxHeight().background(colors.line))
    }
}
