/*
 * Emits a check's details by passing a group key and a DeferredRenderer to composer.emit. The
 * renderer holds the arguments, with the rows copied into a new ArrayList. homeCard draws the mode
 * title and the header, and SiteStatusList lists the rows below.
 */
package app.ui.util

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.category.DeferredRenderer
import app.drops.SiteRow
import app.netcheck.report.NetworkMode
import app.netcheck.report.RegionProfile
import app.util.homeCard
import compose.emit
import theme.NetModeColors

/** A check's details: the mode's title over [header], then its sites. */
fun StatusDetails(
    mode: NetworkMode, profile: RegionProfile, language: String, header: String, rows: List<SiteRow>, colors: NetModeColors,
    proMode: Boolean, composer: Composer, changed: Int,
) = composer.emit(2_141_602_361, DeferredRenderer(mode, profile, language, header, ArrayList(rows), colors, proMode, changed)) {
    // The header becomes homeCard's single line.
    homeCard(mode, profile, language, listOf(header), colors, Modifier)
    // A null modifier gives the list the default Modifier.
    SiteStatusList(rows, colors, null, currentComposer, 0)
}
