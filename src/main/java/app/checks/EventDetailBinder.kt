/*
 * Builds the event screen in one suspend call: it reads the event, its check result and the tier
 * rows on the IO dispatcher, then writes straight into the activity's view binding. Because every
 * view update happens after withContext returns to the caller's context, bind must be started from
 * a coroutine on the main thread. The screen is filled in a fixed order: title and time,
 * connection lines, tier scores, tier stability, the probe result grid, and finally the toolbar
 * menu. Containers are cleared before they are filled, so a repeated call replaces the rows rather
 * than adding to them.
 */
package app.checks

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.menu.MenuClickListener
import app.netcheck.report.ChangeKind
import app.netcheck.report.NetEvent
import app.netcheck.report.NetworkMode
import app.netcheck.report.TransportType
import app.netcheck.report.Verdict
import app.probe.ui.ProbeUtils
import app.ui2.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import name.dortalio.netmode.R
import name.dortalio.netmode.ui.EventActivity
import stats.ProbeStat
import java.util.Date
import java.util.Locale

/**
 * Loads a network-change event, the check run that belongs to it and the tier stability off the main thread,
 * then renders them into the event screen: a header (type, detection time), the connection details at the time,
 * and the trigger snapshot with its tier scores, tier stability and per-probe results.
 */
class EventDetailBinder(
  private val activity: EventActivity,
  private val eventAt: Long,
  private val eventType: String?,
) {
  /**
   * Suspends while the loader runs on the IO dispatcher, and only touches views once it resumes.
   */
  suspend fun bind() {
    // The journal event, the check logged at its time and the tiers' rows, read by HistoryDetailLoader.
    val (event, verdict, tiers) = withContext(Dispatchers.IO, HistoryDetailLoader(activity, eventAt, eventType, null) as suspend CoroutineScope.() -> Triple<NetEvent?, Verdict?, List<ProbeStat>>)
    // Without a journal event there is nothing to show, so the activity closes and no view is
    // bound.
    if (event == null) { activity.finish(); return }

    val detectedAt = Date(event.at)
    val typeLabel = when (event.type) {
      // A mode key that NetworkMode.fromKey cannot resolve is shown as the raw stored value
      // instead of a label.
      ChangeKind.MODE -> NetworkMode.fromKey(event.value)?.let { activity.getString(ProbeUtils.modeLabelRes(it)) } ?: event.value
      ChangeKind.TRANSPORT -> activity.getString(R.string.verdict_transport_is, activity.getString(ProbeUtils.transportLabelRes(TransportType.fromKey(event.value))))
      // Uses the event's own label when present, otherwise a default network name formatted with
      // the raw value.
      ChangeKind.NETWORK -> activity.getString(R.string.event_network_changed, event.label ?: activity.getString(R.string.network_default_ssid, event.value))
    }
    activity.binding.titleText.apply {
      text = typeLabel
      setTextColor(activity.getColor(when (event.type) {
        // An unresolved mode key counts as UNKNOWN; only ordinals 4 to 10 get a mode colour, and
        // every other ordinal falls back to status_unknown.
        ChangeKind.MODE -> when ((NetworkMode.fromKey(event.value) ?: NetworkMode.UNKNOWN).ordinal) {
          4 -> R.color.mode_captive
          5 -> R.color.mode_blackout
          6 -> R.color.mode_gov_only
          7 -> R.color.mode_whitelist
          8 -> R.color.mode_browse
          9 -> R.color.mode_filtered
          10 -> R.color.mode_open
          else -> R.color.status_unknown
        }
        ChangeKind.TRANSPORT -> R.color.mode_captive
        ChangeKind.NETWORK -> R.color.mode_browse
      }))
    }
    // Date and time are formatted separately with the system DateFormat helpers, so they follow
    // the device locale and its 12/24-hour setting.
    activity.binding.timeText.text = "${DateFormat.getLongDateFormat(activity).format(detectedAt)} ${DateFormat.getTimeFormat(activity).format(detectedAt)}"

    // Connection: prefer the event's own snapshot; fall back to the run's for older rows (both [ConnectionInfo]).
    val lines = (event.connection ?: verdict?.connection)?.let { c ->
      val wifi = c.wifi; val cellular = c.cellular; val link = c.link
      // Every element is destructured as a Pair when the lines are joined below, so anything
      // appended here through addIfNotBlank must be a Pair or that cast fails.
      ArrayList<Any?>().apply {
        val transport = mutableListOf<String>()
        when (c.effectiveTransport) {
          TransportType.WIFI -> {
            transport += activity.getString(R.string.conn_wifi)
            wifi?.band()?.let { transport += activity.getString(R.string.conn_band, it) }
            wifi?.standard?.let { transport += activity.getString(R.string.conn_standard, it) }
          }
          TransportType.CELLULAR -> {
            transport += cellular?.operator ?: activity.getString(R.string.transport_cellular)
            // The slot index is zero-based and is shown one-based, so slot 0 reads as SIM slot 1.
            cellular?.slotIndex?.let { transport += activity.getString(R.string.conn_sim_slot, it + 1) }
            cellular?.radio?.let { transport += it }
          }
          TransportType.ETHERNET, TransportType.BLUETOOTH, TransportType.USB -> {
            transport += activity.getString(ProbeUtils.transportLabelRes(c.effectiveTransport))
            link?.interfaceName?.let { transport += it }
          }
          else -> {
            transport += activity.getString(ProbeUtils.transportLabelRes(c.effectiveTransport))
          }
        }
        var transportLine = transport.joinToString(" · ")
        // With a VPN active, the joined transport text is wrapped in the via-VPN string rather
        // than replaced.
        if (c.isVpn) transportLine = activity.getString(R.string.event_via_vpn, transportLine)
        ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_transport, transportLine)
        if (c.isVpn) ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_vpn_app, c.vpnPackage ?: activity.getString(R.string.event_vpn_no_pkg))

        if (cellular != null) {
          ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_operator, cellular.operator)
          // Example: slot 1 and subId 3 give "SIM 2 / subId 3"; if both are null the string is
          // empty and ifEmpty turns it into null.
          val sim = listOfNotNull(cellular.slotIndex?.let { "SIM ${it + 1}" }, cellular.subscriptionId?.let { "subId $it" }).joinToString(" / ")
          ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_sim, sim.ifEmpty { null })
          ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_radio, cellular.radio)
          // A signal line is written only when both the dBm value and the level are known.
          cellular.signalDbm?.let { dbm -> cellular.signalLevel?.let { ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_signal, activity.getString(R.string.event_fmt_signal, dbm, it)) } }
          // The line depends on the MCC alone; a missing MNC leaves it as "mcc / ".
          cellular.mcc?.let { mcc -> ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_mccmnc, "$mcc / ${cellular.mnc.orEmpty()}") }
          cellular.roaming?.let { ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_roaming, activity.getString(if (it) R.string.conn_roaming_on else R.string.conn_roaming_off)) }
        }

        if (wifi != null) {
          val rssi = wifi.rssiDbm
          val band = wifi.frequencyMhz?.let { "$it MHz" }
          val standard = wifi.standard?.let { activity.getString(R.string.conn_standard, it) }
          val freqStd = listOfNotNull(band, standard).joinToString(" · ")
          ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_band, freqStd.ifEmpty { null })
          // If only one of link speed and RSSI is known, the other shows as a dash.
          if (wifi.linkSpeedMbps != null || rssi != null) ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_rate, activity.getString(R.string.event_fmt_link_rate, wifi.linkSpeedMbps?.toString() ?: "—", rssi?.toString() ?: "—"))
        }

        if (link != null) {
          ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_iface, link.interfaceName)
          ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_addrs, link.addresses.joinToString("\n").ifEmpty { null })
          ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_dns, link.dnsServers.joinToString("\n").ifEmpty { null })
          ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_private_dns, link.privateDns)
          ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_mtu, link.mtu?.toString())
          // Validated and metered report both states, while the captive-portal flag appears only
          // when it is true; false and null both leave it out.
          val flags = listOfNotNull(
            link.validated?.let { if (it) "VALIDATED" else "NOT VALIDATED" },
            if (link.captivePortal == true) "CAPTIVE_PORTAL" else null,
            link.metered?.let { if (it) "METERED" else "NOT_METERED" },
          ).joinToString(" ")
          ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_validation, flags.ifEmpty { null })
          // Capacity is converted from kbps to Mbps with one decimal in the default locale, so
          // 12345 kbps becomes "12.3" (or "12,3" in locales that use a comma); a missing side
          // shows a dash.
          if (link.downKbps != null || link.upKbps != null) ViewUtils.addIfNotBlank(this@apply, activity, R.string.event_line_capacity, activity.getString(R.string.event_fmt_capacity, link.downKbps?.let { "%.1f".format(Locale.getDefault(), it / 1000.0) } ?: "—", link.upKbps?.let { "%.1f".format(Locale.getDefault(), it / 1000.0) } ?: "—"))
        }
      }
    } ?: emptyList()
    // With no connection snapshot at all, or none of its fields set, a single no-information
    // message is shown.
    activity.binding.connectionText.text = if (lines.isEmpty()) activity.getString(R.string.results_no_info_network)
      else lines.joinToString("\n") { (it as Pair<*, *>).let { (label, value) -> "$label: $value" } }

    val container = activity.binding.tierScores
    container.removeAllViews()
    activity.binding.tierStability.removeAllViews()
    // Without a check result the summary explains that there is no trigger and the result grid is
    // emptied; the tier containers were already cleared above.
    if (verdict == null) {
      activity.binding.snapshotSummary.text = activity.getString(R.string.event_no_trigger)
      activity.binding.resultsGrid.removeAllViews()
    } else {
      // The summary is filled from the run's mode label, its duration in ms, the flagged count and
      // the unclaimed count, in that order.
      activity.binding.snapshotSummary.text = activity.getString(R.string.event_snapshot, activity.getString(ProbeUtils.modeLabelRes(verdict.mode)), verdict.durationMs, verdict.flaggedCount, verdict.unclaimedCount)

      for (tier in verdict.tierScores) {
        // Each tier shows passed/total, coloured ok or bad according to its isOk flag.
        ReportExporter.addInfoRow(container, tier.title, activity.getString(R.string.event_tier_score, tier.passed, tier.total), activity.getColor(if (tier.isOk) R.color.status_ok else R.color.status_bad))
      }

      val stabilityContainer = activity.binding.tierStability
      stabilityContainer.removeAllViews()
      // With no stored tier rows the whole stability section is hidden rather than left empty.
      if (tiers.isEmpty()) { stabilityContainer.visibility = View.GONE }
      else {
        stabilityContainer.visibility = View.VISIBLE
        for (t in tiers) {
          // Only ordinals 0 to 3 are mapped, and any other ordinal throws.
          var value = activity.getString(when (t.type.ordinal) {
            0 -> R.string.stability_stable
            1 -> R.string.stability_flaky
            2 -> R.string.stability_blocked
            3 -> R.string.stability_no_data
            else -> throw NoWhenBranchMatchedException()
          })
          // The failure ratio is appended only when something was checked; for example 2 failed of
          // 10 checked gives the stability label followed by 2 and 10. A check count of zero keeps
          // the plain label.
          if (t.checked != 0) value = activity.getString(R.string.stability_ratio, value, t.failed, t.checked)
          ReportExporter.addInfoRow(stabilityContainer, t.name, value, activity.getColor(when (t.type.ordinal) {
            0 -> R.color.status_ok
            1 -> R.color.status_warn
            2 -> R.color.status_bad
            3 -> R.color.status_unknown
            else -> throw NoWhenBranchMatchedException()
          }))
        }
      }

      val grid = activity.binding.resultsGrid
      val results = verdict.results
      val emptyText = activity.getString(R.string.event_no_trigger)
      // Wider screens get three result cards per row.
      val columns = if (grid.context.resources.configuration.screenWidthDp >= 600) 3 else 2
      // The view tag is compared with !=, so skipping a rebuild relies on GridKey's equals
      // covering results, column count and empty text.
      val gridTag = GridKey(results, columns, emptyText)
      // Rebuild only when the shown results or layout changed.
      if (grid.getTag(R.id.resultsGridTag) != gridTag) {
        grid.setTag(R.id.resultsGridTag, gridTag)
        grid.removeAllViews()
        if (results.isEmpty()) {
          // The item_proxy_target layout is reused as a placeholder, and its root must be a
          // TextView for the cast on the next line.
          val view = LayoutInflater.from(grid.context).inflate(R.layout.item_proxy_target, grid, false) ?: throw NullPointerException("rootView")
          val emptyView = view as TextView
          emptyView.text = emptyText
          grid.addView(emptyView)
        } else {
          val context = grid.context
          // Results are split into rows of the column count; for example 7 results in 3 columns
          // give rows of 3, 3 and 1, and the last row then gets two spacer views.
          for (row in results.chunked(columns)) {
            val rowLayout = LinearLayout(context)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            for (result in row) {
              val itemView = LayoutInflater.from(context).inflate(R.layout.item_result_card, rowLayout, false)
              // The card layout must contain the dot, name and status views; if any one is
              // missing, a NullPointerException naming that resource is thrown.
              val dot = ViewBindings.findChildViewById<View>(itemView, R.id.resultDot)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.resultDot))
              val nameView = ViewBindings.findChildViewById<TextView>(itemView, R.id.resultName)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.resultName))
              val statusView = ViewBindings.findChildViewById<TextView>(itemView, R.id.resultStatus)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.resultStatus))
              val root = itemView as LinearLayout
              nameView.text = result.spec.title
              val status = result.outcome
              // Ordinal 0 shows the total latency in ms instead of an outcome label; every other
              // ordinal up to 7 shows its outcome string.
              statusView.text = if (status.ordinal == 0) context.getString(R.string.probe_dialog_time_total_ms, result.latencyMs)
                else context.getString(when (status.ordinal) {
                  0 -> R.string.outcome_ok
                  1 -> R.string.outcome_banner
                  2 -> R.string.outcome_dns
                  3 -> R.string.outcome_refused
                  4 -> R.string.outcome_tls_fail
                  5 -> R.string.outcome_timeout
                  6 -> R.string.outcome_unexpected
                  7 -> R.string.outcome_blocked
                  else -> throw NoWhenBranchMatchedException()
                })
              // mutate() gives this card's dot background its own drawable state, so tinting it
              // does not change the dots on other cards that share the drawable.
              dot.background?.mutate()?.setTint(context.getColor(when (status.ordinal) {
                0 -> R.color.status_ok
                // Ordinals 1 and 6 get the warning colour, and 2, 3, 4, 5 and 7 get the bad
                // colour.
                1, 6 -> R.color.status_warn
                2, 3, 4, 5, 7 -> R.color.status_bad
                else -> throw NoWhenBranchMatchedException()
              }))
              // Tapping a card hands that card's result to ResultDialogListener.
              root.setOnClickListener(ResultDialogListener(context, result))
              rowLayout.addView(root)
            }
            // Pad the last row so its cards keep the same width as the others.
            repeat(columns - row.size) { rowLayout.addView(View(context), LinearLayout.LayoutParams(0, 1, 1.0f)) }
            grid.addView(rowLayout)
          }
        }
      }
    }
    // The toolbar menu and its click handler are set up only when a check result exists, and the
    // handler receives both the result and the tier rows.
    if (verdict != null) {
      activity.binding.toolbar.apply { inflateMenu(R.menu.menu_res_detail); setOnMenuItemClickListener(MenuClickListener(activity, verdict, tiers, 2)) }
    }
  }
}
