package app.menu

import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.checks.EventDetailBinder
import app.netcheck.report.TransportType
import app.netcheck.report.Verdict
import name.dortalio.netmode.ui.EventActivity
import stats.ProbeStat
import java.util.Date

/**
 * The event screen's toolbar menu (menu_res_detail): Share sends the check as plain text. [kind]
 * is the listener's number in the merged class it comes from (2: this menu).
 */
class MenuClickListener(
    val activity: EventActivity,
    val verdict: Verdict,
    val stats: List<ProbeStat>,
    val kind: Int,
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val shareListener = this
        val context: Context = shareListener.activity
        val verdict = shareListener.verdict
        val stats = shareListener.stats
        if (item.itemId == 2131230788) {
            val intent = Intent("android.intent.action.SEND").setType("text/plain")
            val network = verdict.transport
            val activeNetwork = verdict.connection
            val details = activeNetwork?.cellular
            val status = verdict.mode
            val timestamp = verdict.checkedAt
            // The active network's own type and VPN flag take precedence over the verdict's
            // network.
            val shownNetwork = activeNetwork?.effectiveTransport ?: network
            val isVpn = if (activeNetwork != null) activeNetwork.isVpn else network == TransportType.VPN
            val name = verdict.simLabel
            // The slot is stored zero-based and shown one-based, so slot 0 is shown as 1.
            val slot = details?.slotIndex?.let { it + 1 }
            val operator = details?.operator
            val passed = verdict.results.count { it.outcome.isOk() }
            val total = verdict.results.size
            val checkLines = verdict.tierScores
            val hint = verdict.mechanism
            val date = Date(timestamp)
            val networkLine = buildList {
                add(context.getString(EventDetailBinder.resId(shownNetwork)))
                if (name != null) add(name)
                if (slot != null) add(context.getString(2131755386, slot))
                if (operator != null) add(operator)
            }.joinToString(" \u00b7 ")
            val lines = buildList {
                add(context.getString(2131755383, context.getString(EventDetailBinder.resId(status))))
                add(
                    context.getString(
                        2131755382,
                        "${DateFormat.getDateFormat(context).format(date)} ${DateFormat.getTimeFormat(context).format(date)}",
                    ),
                )
                add(context.getString(2131755384, networkLine))
                add(context.getString(if (isVpn) 2131755391 else 2131755390))
                // The passed/total line is left out when there are no checks, which avoids
                // showing "0 of 0".
                if (total > 0) {
                    add(context.getString(2131755385, passed, total))
                }
                for (stat in stats.filter { it.failed > 0 }) {
                    // Any type ordinal beyond 3 throws NoWhenBranchMatchedException.
                    val typeLabel = when (stat.type.ordinal) {
                        0 -> 2131755060
                        1 -> 2131755057
                        2 -> 2131755056
                        3 -> 2131755058
                        else -> throw NoWhenBranchMatchedException()
                    }
                    add(context.getString(2131755381, stat.name, context.getString(typeLabel), stat.checked, stat.failed))
                }
                // Per-check lines are only listed when no stat reports failures
                for (line in checkLines.filter { line -> line.total > 0 && stats.none { it.failed != 0 } }) {
                    add(context.getString(if (!line.isOk) 2131755389 else 2131755388, line.title, line.passed, line.total))
                }
                if (hint != null) {
                    // Only hint ordinals 0 and 1 are handled; any other throws.
                    val hintLabel = when (hint.ordinal) {
                        0 -> 2131755195
                        1 -> 2131755196
                        else -> throw NoWhenBranchMatchedException()
                    }
                    add(context.getString(hintLabel))
                }
            }
            val shareIntent = intent.putExtra("android.intent.extra.TEXT", lines.joinToString("\n"))
            context.startActivity(Intent.createChooser(shareIntent, context.getString(2131755037)))
            return true
        }
        return false
    }
}
