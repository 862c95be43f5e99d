package app.content

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.drops.ContentListLambda
import app.drops.DiagnosticsLambda
import app.drops.ListLambda
import app.drops.SectionLambda
import app.drops.TierLane
import app.netcheck.report.RegionProfile
import app.ui.helpers.AppUtils
import app.ui.util.OptionPicker
import app.ui2.ViewUtils
import compose.emit
import theme.TextSizes
import theme.NetModeColors

/**
 * The time share per mode as lists of lanes (TierLane, drawn by SectionLambda kind 0) under a picker;
 * each restarts through its lambda class of app.drops.
 */
@Suppress("UNCHECKED_CAST")
object ContentScreens {
    /**
     * The picker over [entries] ([onSelect] gets the index), then [title] over the share bar of the
     * profile's simple states (DiagnosticsLambda kind 0, each state at its lane's share), [lanes] and
     * [notes], [subtitle] over [extraLanes] and [extraNotes], and [caption].
     */
    @JvmStatic
    fun renderDetailedList(
        entries: List<*>, index: Int, title: String, lanes: ArrayList<*>, notes: List<*>, subtitle: String, extraLanes: ArrayList<*>,
        caption: String, extraNotes: List<*>, profile: RegionProfile, language: String, colors: NetModeColors, modifier: Modifier,
        onSelect: (Any?) -> Any?, composer: Composer, changed: Int, changed1: Int,
    ) {
        composer.emit(-1_127_584_920, ContentListLambda(entries, index, title, lanes, notes, subtitle, extraLanes, caption, extraNotes, profile, language, colors, modifier, onSelect, changed, changed1)) {
            val heading = ViewUtils.textStyle(colors.text, TextSizes.tier6, FontWeight.SemiBold)
            Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
                OptionPicker(entries.map { it.toString() }, index, colors, { onSelect(it) }, null, currentComposer, 0)
                BasicText(title, style = heading)
                val shares = lanes.flatMap { lane -> (lane as TierLane).spans.map { it.id.key to lane.share } }.toMap()
                Canvas(Modifier.fillMaxWidth().height(10.dp), DiagnosticsLambda(profile.simpleStates, shares, profile, colors, 0) as (DrawScope) -> Unit)
                SectionLambda(colors, lanes, profile, language, notes).invoke(currentComposer, 0)
                BasicText(subtitle, style = heading)
                SectionLambda(colors, extraLanes, profile, language, extraNotes).invoke(currentComposer, 0)
                BasicText(caption, style = ViewUtils.secondaryTextStyle(colors.text2))
            }
        }
    }

    /**
     * The picker over [labels] ([onAction] gets the index), the lanes of [items] in the app's language
     * and [caption].
     * [onSecondaryAction] is only kept for the restart.
     */
    @JvmStatic
    fun renderCompactList(
        items: ArrayList<*>, index: Int, labels: ArrayList<*>, caption: String, profile: RegionProfile, colors: NetModeColors,
        modifier: Modifier, onAction: (Any?) -> Any?, onSecondaryAction: (Any?) -> Any?, composer: Composer, changed: Int,
    ) {
        composer.emit(671_305_553, ListLambda(items, index, labels, caption, profile, colors, modifier, onAction, onSecondaryAction, changed)) {
            Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
                OptionPicker(labels.map { it.toString() }, index, colors, { onAction(it) }, null, currentComposer, 0)
                SectionLambda(colors, items, profile, AppUtils.appLanguage(), emptyList<String>()).invoke(currentComposer, 0)
                BasicText(caption, style = ViewUtils.secondaryTextStyle(colors.text2))
            }
        }
    }
}
