/*
 * Shows a dialog for one probe result when its view is clicked. Rows are gathered as label-value
 * pairs in a fixed order (target, status, optional HTTP code, TLS version and phase timings, total
 * latency, optional detail), then joined one "label: value" per line into the message.
 */
package app.checks

import android.content.Context
import android.view.View
import app.netcheck.report.ProbeOutcome
import app.netcheck.report.ProbeResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import name.dortalio.netmode.R

internal class ResultDialogListener(
    private val context: Context,
    private val result: ProbeResult,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val builder = MaterialAlertDialogBuilder(context)
        val spec = result.spec
        builder.setTitle(spec.title)
        val lines = ArrayList<Pair<String, String>>()
        lines.add(context.getString(R.string.probe_dialog_target) to spec.target)
        // Exhaustive when: a new ProbeOutcome value must get its status string here.
        val statusRes = when (result.outcome) {
            ProbeOutcome.REACHABLE -> R.string.outcome_ok
            ProbeOutcome.ERROR -> R.string.outcome_blocked
            ProbeOutcome.TLS_UNTRUSTED -> R.string.outcome_banner
            ProbeOutcome.UNEXPECTED_RESPONSE -> R.string.outcome_unexpected
            ProbeOutcome.DNS_BLOCKED -> R.string.outcome_dns
            ProbeOutcome.TIMEOUT -> R.string.outcome_timeout
            ProbeOutcome.CONNECT_REFUSED -> R.string.outcome_refused
            ProbeOutcome.TLS_RESET -> R.string.outcome_tls_fail
        }
        lines.add(context.getString(R.string.probe_dialog_status) to context.getString(statusRes))
        // Each nullable field adds its row only when present, so the row count varies per result.
        result.httpStatus?.let {
            lines.add(context.getString(R.string.probe_dialog_http) to it.toString())
        }
        result.tlsVersion?.let {
            lines.add(context.getString(R.string.probe_dialog_tls) to it)
        }
        // A missing phase prints a dash instead of dropping the row: dns 12, connect null,
        // response 40 formats as 12, —, 40.
        result.timing?.let { t ->
            lines.add(
                context.getString(R.string.probe_dialog_time_phases) to context.getString(
                    R.string.probe_dialog_time_phases_format,
                    t.dnsMs?.toString() ?: "—",
                    t.connectMs?.toString() ?: "—",
                    t.responseMs?.toString() ?: "—",
                ),
            )
        }
        // Total latency is always listed, even when no phase timing exists.
        lines.add(
            context.getString(R.string.probe_dialog_time) to context.getString(
                R.string.probe_dialog_time_total_ms,
                result.latencyMs,
            ),
        )
        result.detail?.let { lines.add(context.getString(R.string.probe_dialog_detail) to it) }
        builder.setMessage(lines.joinToString("\n") { (k, v) -> "$k: $v" })
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null)
        builder.create().show()
    }
}
