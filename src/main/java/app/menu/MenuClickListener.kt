/*
 * Builds a plain-text summary of one check and offers it through the system share sheet when the
 * toolbar's share item is tapped. Each line comes from a string resource filled with the verdict's
 * values, so the wording follows the device language. The verdict supplies the status, time,
 * network, VPN flag, pass count, tier scores and mechanism. The stat list decides whether the
 * summary shows per-stat failure lines or per-tier lines.
 */
package app.menu

import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.probe.ui.ProbeUtils
import app.netcheck.report.TransportType
import app.netcheck.report.Verdict
import name.dortalio.netmode.R
import name.dortalio.netmode.ui.EventActivity
import stats.ProbeStat
import java.util.Date

/**
 * The event screen's toolbar menu (menu_res_detail): Share sends the check as plain text. [kind]
 * is always 2 here (this menu).
 */
class MenuClickListener(
    val activity: EventActivity,
    val verdict: Verdict,
    val stats: List<ProbeStat>,
    val kind: Int,
) : Toolbar.OnMenuItemClickListener {
    /**
     * Only the share item is handled, and it returns true. Any other item returns false, so the
     * toolbar treats it as not consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val context: Context = activity
        if (item.itemId == R.id.action_share) {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            val network = verdict.transport
            val activeNetwork = verdict.connection
            val details = activeNetwork?.cellular
            val status = verdict.mode
            val timestamp = verdict.checkedAt
            // The active network's own type and VPN flag take precedence over the verdict's
            // network.
            val shownNetwork = activeNetwork?.effectiveTransport ?: network
            // Without connection details, VPN is inferred only from the verdict's own transport
            // being VPN.
            val isVpn = if (activeNetwork != null) activeNetwork.isVpn else network == TransportType.VPN
            val name = verdict.simLabel
            // The slot is stored zero-based and shown one-based, so slot 0 is shown as 1.
            val slot = details?.slotIndex?.let { it + 1 }
            val operator = details?.operator
            // Passed counts outcomes where isOk holds, so an untrusted-certificate result counts
            // as a pass.
            val passed = verdict.results.count { it.outcome.isOk() }
            val total = verdict.results.size
            val checkLines = verdict.tierScores
            val hint = verdict.mechanism
            val date = Date(timestamp)
            // Parts missing from the verdict are dropped rather than shown empty. With no SIM
            // label, slot or operator, the line is just the transport label.
            val networkLine = buildList {
                add(context.getString(ProbeUtils.transportLabelRes(shownNetwork)))
                if (name != null) add(name)
                if (slot != null) add(context.getString(R.string.share_line_sim, slot))
                if (operator != null) add(operator)
            }.joinToString(" \u00b7 ")
            val lines = buildList {
                add(context.getString(R.string.share_line_status, context.getString(ProbeUtils.modeLabelRes(status))))
                add(
                    context.getString(
                        R.string.share_line_time,
                        "${DateFormat.getDateFormat(context).format(date)} ${DateFormat.getTimeFormat(context).format(date)}",
                    ),
                )
                add(context.getString(R.string.share_line_network, networkLine))
                add(context.getString(if (isVpn) R.string.share_line_vpn else R.string.share_line_no_vpn))
                // The passed/total line is left out when there are no checks, which avoids
                // showing "0 of 0".
                if (total > 0) {
                    add(context.getString(R.string.share_line_passed, passed, total))
                }
                // Only stats with at least one failure get a line. The stability label comes from
                // the ordinal of the stat's type.
                for (stat in stats.filter { it.failed > 0 }) {
                    // Any type ordinal beyond 3 throws NoWhenBranchMatchedException.
                    val typeLabel = when (stat.type.ordinal) {
                        0 -> R.string.stability_stable
                        1 -> R.string.stability_flaky
                        2 -> R.string.stability_blocked
                        3 -> R.string.stability_no_data
                        else -> throw NoWhenBranchMatchedException()
                    }
                    add(context.getString(R.string.share_line_stat, stat.name, context.getString(typeLabel), stat.checked, stat.failed))
                }
                // Per-check lines are only listed when no stat reports failures
                for (line in checkLines.filter { line -> line.total > 0 && stats.none { it.failed != 0 } }) {
                    // A tier whose isOk is false, such as 1 of 4 against a 0.5 ratio, uses the
                    // flagged template.
                    add(context.getString(if (!line.isOk) R.string.share_line_tier_flagged else R.string.share_line_tier, line.title, line.passed, line.total))
                }
                if (hint != null) {
                    // Only hint ordinals 0 and 1 are handled; any other throws.
                    val hintLabel = when (hint.ordinal) {
                        0 -> R.string.mechanism_network
                        1 -> R.string.mechanism_direct
                        else -> throw NoWhenBranchMatchedException()
                    }
                    add(context.getString(hintLabel))
                }
            }
            // All lines are joined with newlines into a single text extra.
            val shareIntent = intent.putExtra(Intent.EXTRA_TEXT, lines.joinToString("\n"))
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_event_title)))
            return true
        }
        return false
    }
}
