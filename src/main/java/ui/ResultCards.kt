/*
 * Lays out the simple mode's home card as a centred column of mode ring, title block and category
 * part. Each Drops flag skips its piece, and the DetailLevel sizes the ring and picks the check
 * line and the title's DisplaySize. The @JvmStatic entry points take a Composer for Java callers,
 * pass their arguments with a fixed key and slot object to compose.emit, and draw the matching
 * composable.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.connectivity.ConnectivityStatus
import app.drops.DetailLevel
import app.drops.Drops
import app.drops.DropsSectionSlot
import app.drops.HomeSimpleState
import app.drops.TextSlot
import app.probe.ui.ProbeUtils
import app.status.CategoryRow
import app.status.DisplaySize
import app.ui.helpers.AppUtils
import app.ui2.ViewUtils
import compose.emit
import theme.TextSizes
import theme.NetModeColors

/** The home card of the simple mode at a detail level, less the parts [Drops] drops. */
object ResultCards {
    /**
     * A null modifier becomes the plain Modifier; changed and defaults go only into the
     * DropsSectionSlot.
     */
    @JvmStatic
    fun ResultCard(
        section: HomeSimpleState, colors: NetModeColors, level: DetailLevel, drops: Drops, wide: Boolean, modifier: Modifier?,
        onAction: ((Any?) -> Unit)?, composer: Composer, changed: Int, defaults: Int,
    ) = composer.emit(-1_152_161_526, DropsSectionSlot(section, colors, level, drops, wide, modifier, onAction, changed, defaults)) {
        ResultCard(section, colors, level, drops, wide, modifier ?: Modifier, onAction)
    }

    /** The ring (badge), the mode's title, its description (summary), the check line and the categories (strip). */
    @Composable
    fun ResultCard(state: HomeSimpleState, colors: NetModeColors, level: DetailLevel, drops: Drops, wide: Boolean, modifier: Modifier, onAction: ((Any?) -> Unit)?) {
        val mode = state.mode
        val profile = state.profile
        Column(modifier.fillMaxWidth().padding(16.dp), Arrangement.spacedBy(12.dp), Alignment.CenterHorizontally) {
            if (!drops.badge) {
                // Size in dp by level, e.g. FULL gives 200 when wide and 160 otherwise; the when
                // names every DetailLevel, so a new level fails to compile until it is added here.
                val size = when (level) { DetailLevel.FULL -> if (wide) 200f else 160f; DetailLevel.COMPACT -> 112f; DetailLevel.MINIMAL -> 72f }
                AppUtils.modeRing(mode, profile, colors, state.language, Modifier, size, level == DetailLevel.FULL, state.checking, false, currentComposer, 0, 0)
            }
            // DisplaySize is taken by DetailLevel's ordinal, so the two enums must keep matching
            // orders and DisplaySize needs at least as many entries.
            AppUtils.titleBlock(
                ConnectivityStatus.getTitle(mode, profile, state.language), colors, ConnectivityStatus.getStatusColor(mode, profile), Modifier,
                DisplaySize.entries[level.ordinal], null,
                if (drops.summary) null else ConnectivityStatus.getDetailText(mode, profile, state.callout != null, state.language),
                if (drops.checkLine) null else if (level == DetailLevel.FULL) state.checkLine else state.shortLine,
                true, currentComposer, 0, 0,
            )
            // The strip flag removes the callout, the categories title and the rows together.
            if (!drops.strip) {
                // Shown only when non-null; its presence also reaches the detail text above as
                // getDetailText's third argument.
                state.callout?.let { BasicText(it, style = ViewUtils.textStyle(colors.text, TextSizes.tier6, null)) }
                // MINIMAL hides the categories title but keeps the rows.
                if (level != DetailLevel.MINIMAL) BasicText(state.categoriesTitle, style = ViewUtils.textStyle(colors.text2, TextSizes.tier7, null))
                // A null onAction passes null; otherwise each row given is forwarded to onAction
                // as Any?.
                ProbeUtils.CategoryRows(state.categories, colors, Modifier, onAction?.let { action -> { row: CategoryRow -> action(row) } })
            }
        }
    }

    /** A card's title: the text colour, semi-bold. */
    @JvmStatic
    fun SectionTitle(text: String, colors: NetModeColors, composer: Composer, changed: Int) =
        composer.emit(1_973_473_326, TextSlot(text, colors, changed, 0)) {
            BasicText(text, style = ViewUtils.textStyle(colors.text, TextSizes.tier5, FontWeight.SemiBold))
        }

    /** A section's header over its rows: the secondary text colour, semi-bold. */
    @JvmStatic
    fun SectionHeader(text: String, colors: NetModeColors, composer: Composer, changed: Int) =
        composer.emit(434_402_832, TextSlot(text, colors, changed, 1)) {
            // Headers use text2 and tier7, 13 sp on 18 sp; the slot's last argument is 1, against
            // 0 in SectionTitle.
            BasicText(text, style = ViewUtils.textStyle(colors.text2, TextSizes.tier7, FontWeight.SemiBold))
        }
}
