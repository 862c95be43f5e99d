/*
 * Backs two pieces of UI with one class. The first is a paged journal that turns mode events into
 * rows, fitting as many per page as the available width allows. The second is a sheet for picking
 * either the region entry or a saved profile. The kind, fixed by whichever constructor is used,
 * makes invoke run Content or Sheet, and each reads only the fields its own constructor filled,
 * asserting them with !!. Content keeps the page index in a MutableIntState owned by the caller
 * and moved by CounterStepAction, and hands row taps, together with the matching page events, to a
 * SelectionHandler and the callback.
 */
package app.category

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.connectivity.NetworkInfoFormatter
import app.connectivity.UiStrings
import app.drops.BranchLambda
import app.drops.JournalRow
import app.netcheck.report.ChangeKind
import app.netcheck.report.NetEvent
import app.netcheck.report.RegionProfile
import app.netmode.AppSettings
import app.ui.util.OptionPicker
import java.util.Locale
import name.dortalio.netmode.NetModeApp
import theme.TextSizes
import theme.NetModeColors

// kind 0: paged journal content, kind 1: profile picker sheet
class JournalOrRegionList private constructor(
    private val kind: Int,
    private val language: String,
    private val colors: NetModeColors,
    private val events: List<NetEvent>?,
    private val profile: RegionProfile?,
    private val callback: ((Any?) -> Unit)?,
    private val pageState: MutableIntState?,
    private val settings: AppSettings?,
    private val profilesState: MutableState<List<RegionProfile>>?,
    private val app: NetModeApp?,
    private val onDismiss: (() -> Unit)?,
) {
    /**
     * Journal mode: the sheet fields stay null, so only Content may run.
     */
    constructor(
        events: List<NetEvent>,
        language: String,
        colors: NetModeColors,
        profile: RegionProfile,
        callback: (Any?) -> Unit,
        pageState: MutableIntState,
    ) : this(0, language, colors, events, profile, callback, pageState, null, null, null, null)

    /**
     * Sheet mode: the journal fields stay null, so only Sheet may run.
     */
    constructor(
        language: String,
        settings: AppSettings,
        colors: NetModeColors,
        profilesState: MutableState<List<RegionProfile>>,
        app: NetModeApp,
        onDismiss: () -> Unit,
    ) : this(1, language, colors, null, null, null, null, settings, profilesState, app, onDismiss)

    /**
     * Only kind 0 uses the scope; Sheet ignores it.
     */
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            // Kind 0 needs a BoxWithConstraintsScope; any other scope throws ClassCastException.
            0 -> (scope as BoxWithConstraintsScope).Content()
            else -> Sheet()
        }
    }

    @Composable
    fun BoxWithConstraintsScope.Content() {
        val records = events!!
        // now is read on each composition, so the relative times only move forward when the page
        // recomposes.
        val now = System.currentTimeMillis()
        // Only MODE events with a probe mode become rows, so the later !! on toProbeMode cannot
        // fail.
        val rows = records
            .filter { it.type == ChangeKind.MODE && it.toProbeMode != null }
            .sortedWith(EventComparator(3))
            .map {
                val connection = NetworkInfoFormatter.describeNetworkType(it.connection, null, null, language, true)
                JournalRow(
                    at = it.at,
                    mode = it.toProbeMode!!,
                    caption = listOfNotNull(
                        NetworkInfoFormatter.formatRelativeTime(it.at, now, language),
                        connection,
                    ).joinToString(" · "),
                )
            }
        if (rows.isEmpty()) {
            Empty(
                UiStrings.noEventsYet.localize(language),
                Modifier.padding(16.dp),
                TextStyle(
                    color = colors.text2,
                    fontSize = TextSizes.tier6.first,
                    lineHeight = TextSizes.tier6.second,
                ),
            )
        } else {
            // items per page from the available width: 64dp reserved, 60dp per item
            val perPage = ((maxWidth.value - 64) / 60).toInt().coerceAtLeast(1)
            // Ceiling division. With a maxWidth of 304dp, perPage is 4, and ten rows give 3 pages.
            val pageCount = (rows.size + perPage - 1) / perPage
            // This branch runs only when rows is not empty, so pageCount is at least 1 and
            // lastPage at least 0, which gives coerceIn a valid range.
            val lastPage = pageCount - 1
            // Clamps a stale index, for example after the row count shrinks; the stored value is
            // left unchanged.
            val page = pageState!!.intValue.coerceIn(0, lastPage)
            // With perPage 4 and page 2, offset is 8, so the last of three pages shows rows 9 and
            // 10 out of ten.
            val offset = page * perPage
            val pageRows = rows.drop(offset).take(perPage)
            // Sliced with the same offset and page size as the rows.
            val pageEvents = records
                .filter { it.toProbeMode != null }
                .sortedWith(EventComparator(6))
                .drop(offset)
                .take(perPage)
            // pageNumber is one-based for display, while page stays zero-based for slicing.
            val pageNumber = page + 1
            // Locale.ROOT keeps the language comparison independent of the device locale.
            val pageLabel = if (language.lowercase(Locale.ROOT) == "ru") {
                "$pageNumber \u0438\u0437 $pageCount"
            } else {
                "$pageNumber of $pageCount"
            }
            // A null label hides the control: there is no newer on the first page and no older on
            // the last.
            val previousLabel = if (page > 0) UiStrings.newer.localize(language) else null
            val nextLabel = if (page < lastPage) UiStrings.older.localize(language) else null
            // Keyed on the page slices, so the handler is rebuilt whenever the visible page
            // changes.
            val onRowClick = remember(pageEvents, pageRows, callback) { SelectionHandler(pageEvents, pageRows, callback!!, 6) }
            // Keyed on page, so each step starts from the current page.
            val onPrevious = remember(pageState, page) { CounterStepAction(page, pageState, 0) }
            val onNext = remember(pageState, page) { CounterStepAction(page, pageState, 1) }
            // A row's event screen.
            val context = LocalContext.current
            // The detail action receives the full records list rather than the page slice.
            val onDetail = remember(records, context) { BranchLambda(4, records, context) }
            // profile!! holds for kind 0, whose constructor requires a non-null profile.
            History(pageRows, profile!!, language, colors, pageLabel, previousLabel, nextLabel, onDetail, onRowClick, onPrevious, onNext)
        }
    }

    @Composable
    fun Sheet() {
        // These !! assertions hold only for kind 1, whose constructor set profilesState, settings,
        // app and onDismiss.
        val profiles = profilesState!!
        // With profiles A and B, items reads region, A, B, and the picker index of B is 2.
        val items = listOf(UiStrings.region.localize(language)) + profiles.value.map { it.title }
        val activeId = settings!!.profileId
        // Index 0 is the region entry, so profiles shift by one. An unknown id also gives 0,
        // because indexOfFirst returns -1.
        val selected = if (activeId != null) profiles.value.indexOfFirst { it.id == activeId } + 1 else 0
        // The handler is keyed on the state holder rather than on its list, and it receives the
        // holder itself, so replacing the list does not rebuild it.
        val onSelect = remember(profiles, app, onDismiss) { SelectionHandler(app!!, onDismiss!!, profiles, 7) }
        // items and selected both shift profiles by one, so index 0 always refers to the region
        // entry.
        OptionPicker(items, selected, colors, onSelect, null, currentComposer, 0)
    }
}
