/*
 * Shows the latest network tech-check report on one screen. onCreate inflates the layout, collects
 * its required views into a ChecksBinding, pads the toolbar and content for system bars, wires the
 * buttons and launches renderChecksOnStart in the lifecycle scope. render takes a TechState but
 * reads the report from the controller reached through the app's techChecks. Each time, it clears
 * the network, DNS and path containers and rebuilds them row by row. The rows are built through
 * setRowStatus or bindCheckRow, which call ReportExporter.addInfoRow with a label, a text and a
 * StatusColor. skippedText supplies the text for any check whose result is missing, using the
 * report's errors map keyed by check name.
 */
package name.dortalio.netmode.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.checks.ChecksClickListener
import app.checks.PaddingInsetsListener
import app.checks.ReportExporter
import app.checks.StatusColor
import app.checks.renderChecksOnStart
import app.dns.DnsLeakRule
import app.net.probe.BypassMode
import app.net.probe.Ipv6Status
import app.net.probe.GeoConflict
import app.net.probe.IpFamilyPath
import app.net.probe.NetworkLayer
import app.net.probe.ProbeProvider
import app.net.probe.TechReport
import app.netcheck.report.TransportType
import app.netmode.TechChecksViewModel
import app.netmode.TechState
import bindings.ChecksBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.launch
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.R
import java.util.Date
import java.util.Locale

class ChecksActivity : AppCompatActivity() {

    /**
     * Resolved on first access; the cast throws ClassCastException if the application object is
     * not a NetModeApp.
     */
    internal val appLazy: Lazy<NetModeApp> = lazy { application as NetModeApp }
    /**
     * Assigned in onCreate before any other member uses it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ChecksBinding

    /** The tech checks' controller: the app's techChecks holds it. */
    private val checks: TechChecksViewModel get() = appLazy.value.techChecks.value as TechChecksViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is cast to LinearLayout below, so the layout's root
        // view must be one.
        val view = layoutInflater.inflate(R.layout.activity_checks, null, false)

        // Looks up a child view of the inflated layout; a missing one fails with its resource name.
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every lookup throws at startup if its id is missing from the layout, so a renamed or
        // removed view fails here and not later in render.
        val content: LinearLayout = findRequired(R.id.content)
        val networkRows: LinearLayout = findRequired(R.id.networkRows)
        val pathRows: LinearLayout = findRequired(R.id.pathRows)
        val progressBar: LinearProgressIndicator = findRequired(R.id.progressBar)
        val shareButton: MaterialButton = findRequired(R.id.shareButton)
        val dnsRows: LinearLayout = findRequired(R.id.dnsRows)
        val rescanButton: MaterialButton = findRequired(R.id.rescanButton)
        val infoButton: MaterialButton = findRequired(R.id.infoButton)
        val summaryText: TextView = findRequired(R.id.summaryText)
        val toolbar: MaterialToolbar = findRequired(R.id.toolbar)
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        val root = view as LinearLayout
        // Arguments are positional and must follow ChecksBinding's constructor order.
        binding = ChecksBinding(
            root, content, networkRows, pathRows, progressBar, shareButton,
            dnsRows, rescanButton, infoButton, summaryText, toolbar, 1
        )
        setContentView(root)

        // Edge-to-edge: pad toolbar top, content bottom for system bars.
        val toolbarView: View = binding.toolbar
        // The paddings passed here are read before any insets are applied, so the listener
        // receives the values the layout declares.
        ViewCompat.setOnApplyWindowInsetsListener(
            toolbarView,
            PaddingInsetsListener(
                toolbarView.paddingStart, toolbarView.paddingEnd, true,
                toolbarView.paddingTop, false, toolbarView.paddingBottom
            )
        )
        // Asks for a new insets dispatch so the listener runs even if the window already
        // dispatched insets before it was set.
        ViewCompat.requestApplyInsets(toolbarView)
        val contentView: View = binding.content
        ViewCompat.setOnApplyWindowInsetsListener(
            contentView,
            PaddingInsetsListener(
                contentView.paddingStart, contentView.paddingEnd, false,
                contentView.paddingTop, true, contentView.paddingBottom
            )
        )
        ViewCompat.requestApplyInsets(contentView)

        binding.toolbar.setNavigationOnClickListener(ChecksClickListener(this, 0))
        binding.rescanButton.setText(R.string.rescan)
        binding.rescanButton.setOnClickListener(ChecksClickListener(this, 1))
        // The proxy button is looked up here only to attach its listener; it is not kept in the
        // binding.
        findRequired<View>(R.id.proxyButton).setOnClickListener(ChecksClickListener(this, 3))
        // The caller asked for an immediate run; skipped when the activity is recreated.
        if (intent.getBooleanExtra("auto_run", false) && savedInstanceState == null) {
            // Starts a run on the shared controller; render then shows it as running through the
            // state it receives.
            checks.start()
        }
        // The explain dialog gets a callback that opens the privacy screen from this activity.
        binding.infoButton.setOnClickListener {
            showChecksExplainDialog(this) {
                PrivacyActivity.start(this)
            }
        }
        binding.shareButton.setOnClickListener {
            // Reads the controller's report at click time. Unlike render, it does not check that
            // the report belongs to the current network.
            ReportExporter.shareText(this, checks.state.value.report)
        }
        // Each state is rendered while the screen is started.
        lifecycleScope.launch {
            // Launched once per creation; renderChecksOnStart receives the activity itself.
            renderChecksOnStart(this@ChecksActivity)
        }
    }

    /** Shows the state of the checks: buttons, summary and the network, DNS and path cards. */
    fun render(state: TechState) {
        // Every row is rebuilt on each call, so render can be called repeatedly with no state of
        // its own between calls.
        val activity = this
        val running = state.running
        // Rescan stays disabled while a run is in progress, so a second run cannot be started from
        // this button.
        activity.binding.rescanButton.isEnabled = !running
        (activity.binding.progressBar as LinearProgressIndicator).visibility =
            if (running) View.VISIBLE else View.GONE

        // The report is read from the controller's current value, not from state. Only the
        // running flag comes from the argument.
        val controller = activity.checks
        // The state is read once, so the network check and the report below come from the same
        // snapshot.
        val current = controller.state.value
        // Only results taken on the network that is active right now are shown.
        val report = current.takeIf { controller.monitor.isCurrentNetwork(it.networkKey.orEmpty()) }?.report

        (activity.binding.summaryText as TextView).text = when {
            // Running takes precedence, so a previous report's summary is hidden during a new run
            // even though its rows are still built below.
            running          -> activity.getString(R.string.checks_running)
            // Example of the else branch: durationMs 2340 gives "2.3" seconds and bytesUsed 15360
            // gives "15.4", dividing by 1000 and not 1024.
            report == null   -> activity.getString(R.string.checks_no_results_short)
            else             -> activity.getString(
                R.string.checks_last_at,
                "%.1f".format(Locale.getDefault(), report.durationMs / 1000.0),
                "%.1f".format(Locale.getDefault(), report.bytesUsed / 1000.0),
                DateFormat.getTimeFormat(activity).format(Date(report.startedAt)),
            )
        }
        (activity.binding.summaryText as TextView).setTextColor(
            activity.getColor(
                if (report?.errors.isNullOrEmpty()) R.color.text_secondary
                else R.color.warning,
            ),
        )

        // Held in display order; the same list is used for clearing, for the placeholders and for
        // the entry animation.
        val cards = activity.binding.let {
            listOf(
                it.networkRows as LinearLayout,
                it.dnsRows as LinearLayout,
                it.pathRows as LinearLayout,
            )
        }
        // Clearing first keeps repeated renders from stacking rows.
        cards.forEach { it.removeAllViews() }
        // With no report for the current network, each card gets a single placeholder row.
        if (report == null) {
            cards.forEach { card ->
                val empty = activity.getString(R.string.checks_no_data)
                // Inflated against the card for its layout params but not attached by inflate; the
                // cast requires item_checks_row's root to be a TextView.
                val tv = (LayoutInflater.from(card.context)
                    .inflate(R.layout.item_checks_row, card, false)
                    ?: throw NullPointerException("rootView")) as TextView
                tv.text = empty
                card.addView(tv)
            }
        } else {
            val transport = report.transport
            val foreignIp = report.foreignIp
            val netCard = activity.binding.networkRows as LinearLayout
            val russianIp = report.russianIp
            // Null parts are dropped before joining. An IP with no org and country "DE" gives
            // "<ip> · DE".
            val foreignIpText = foreignIp?.let { info ->
                listOfNotNull(info.ip, info.org, info.country).joinToString(" · ")
            } ?: activity.skippedText(report, "foreign")
            // A missing foreign IP is a failure, not a warning, since the routing and conflict
            // rows below depend on it.
            activity.setRowStatus(
                netCard, R.string.check_foreign_ip, foreignIpText,
                if (foreignIp == null) StatusColor.FAIL else StatusColor.NEUTRAL,
            )
            // A missing value gets the skipped text and FAIL, the same as the foreign IP row.
            activity.setRowStatus(
                netCard, R.string.check_russian_ip,
                russianIp ?: activity.skippedText(report, "russian"),
                if (russianIp == null) StatusColor.FAIL else StatusColor.NEUTRAL,
            )
            // The two IPs are compared as strings. If the Russian lookup saw the same address as
            // the foreign one's ip, the result is SINGLE; a different address gives SPLIT; if
            // either is missing, the result is UNKNOWN.
            val bypass = if (russianIp != null && foreignIp != null) {
                if (russianIp == foreignIp.ip) BypassMode.SINGLE else BypassMode.SPLIT
            } else {
                BypassMode.UNKNOWN
            }
            // Branches follow the enum's declaration order.
            when (bypass.ordinal) {
                0 -> activity.setRowStatus(netCard, R.string.check_routes, activity.getString(R.string.check_routes_single), StatusColor.OK)
                1 -> activity.setRowStatus(netCard, R.string.check_routes, activity.getString(R.string.check_routes_split), StatusColor.INFO)
                2 -> activity.setRowStatus(netCard, R.string.check_routes, activity.getString(R.string.check_routes_unknown), StatusColor.WARN)
                else -> throw NoWhenBranchMatchedException()
            }
            // Three cases: the active transport is VPN; some VPN exists while another transport is
            // active (anyVpn); or no VPN at all.
            val routingLabel = if (transport == TransportType.VPN) {
                val vpnApp = report.vpnPackage ?: activity.getString(R.string.tech_vpn_unknown)
                // Maps the underlying transport by ordinal, so the order of its enum must match
                // these eight branches; a null underlying shows as "?".
                val underlying = report.underlying?.let { underlyingTransport ->
                    activity.getString(
                        when (underlyingTransport.ordinal) {
                            0 -> R.string.transport_none
                            1 -> R.string.transport_wifi
                            2 -> R.string.transport_cellular
                            3 -> R.string.transport_ethernet
                            4 -> R.string.transport_bluetooth
                            5 -> R.string.transport_usb
                            6 -> R.string.transport_vpn
                            7 -> R.string.transport_unknown
                            else -> throw NoWhenBranchMatchedException()
                        },
                    )
                } ?: "?"
                // Example: a known package over an ordinal-1 underlying transport gives the
                // check_vpn_via text with that package and the Wi-Fi label.
                activity.getString(R.string.check_vpn_via, vpnApp, underlying)
            } else if (report.anyVpn) {
                // Reached only when the active transport is not VPN.
                activity.getString(R.string.check_vpn_background)
            } else {
                activity.getString(R.string.checks_off)
            }
            // The transport_vpn string serves as the row label; only a VPN transport gets INFO,
            // while the background-VPN and off cases stay NEUTRAL.
            activity.setRowStatus(
                netCard, R.string.transport_vpn,
                routingLabel,
                if (transport != TransportType.VPN) StatusColor.NEUTRAL else StatusColor.INFO,
            )

            val dnsCard = activity.binding.dnsRows as LinearLayout
            val dns = report.dnsLeak
            val akamai = report.akamaiResolver
            // The DNS exit's org is preferred and is always credited to BASH_WS.
            val primaryOrg = dns?.exit?.org
            // Otherwise the foreign IP's org is used only if that lookup also names a geoSource;
            // if either is missing, orgSource is null.
            val orgSource = if (primaryOrg != null) {
                Pair(primaryOrg, ProbeProvider.BASH_WS)
            } else {
                foreignIp?.org?.let { org -> foreignIp.geoSource?.let { Pair(org, it) } }
            }
            // "?" when neither source gives an org with a provider.
            val resolverText = orgSource?.let {
                activity.getString(R.string.check_dns_org, it.first, it.second.label)
            } ?: "?"
            // Resolvers without an org are skipped and the rest are deduplicated and sorted. Orgs
            // B, A, null and B give "A, B".
            val orgs = dns?.let { info ->
                info.resolvers.mapNotNull { it.org }.distinct().sorted().joinToString(", ")
            } ?: "?"
            // Mapped by ordinal: 0 is no leak (OK), 1 is a leak (FAIL), 2 is not determined
            // (skipped, WARN). Reordering the verdict enum would change which row appears.
            when (DnsLeakRule.dnsLeakVerdict(report).ordinal) {
                0 -> activity.setRowStatus(
                    dnsCard, R.string.check_leak,
                    activity.getString(R.string.check_leak_none, resolverText), StatusColor.OK,
                )
                // The leak text names both the resolver orgs and the exit org, with a separate
                // wording when the traffic is on a VPN.
                1 -> activity.setRowStatus(
                    dnsCard, R.string.check_leak,
                    activity.getString(
                        if (transport == TransportType.VPN) R.string.check_leak_yes_vpn else R.string.check_leak_yes,
                        orgs, resolverText,
                    ),
                    StatusColor.FAIL,
                )
                2 -> activity.setRowStatus(
                    dnsCard, R.string.check_leak, activity.skippedText(report, "leak"), StatusColor.WARN,
                )
                else -> throw NoWhenBranchMatchedException()
            }
            // Same resolver address as the public IP, but the two lookups name different operators.
            val primary = dns?.exit
            // A conflict needs all of these: a DNS exit, a foreign IP, an org from each, equal
            // IPs, orgs that differ ignoring case, and a geoSource on the foreign IP. "Org A" and
            // "org a" do not conflict.
            val mismatch = if (primary != null && foreignIp != null) {
                val ip = foreignIp.ip
                val dnsOrg = primary.org
                val ipOrg = foreignIp.org
                if (dnsOrg != null && ipOrg != null && primary.ip == ip &&
                    !dnsOrg.equals(ipOrg, ignoreCase = true)
                ) {
                    foreignIp.geoSource?.let { GeoConflict(ip, dnsOrg, ipOrg, it) }
                } else {
                    null
                }
            } else {
                null
            }
            // The row appears only when a conflict is found, so the DNS card's row count varies
            // between reports.
            if (mismatch != null) {
                activity.setRowStatus(
                    dnsCard, R.string.check_geo_conflict,
                    activity.getString(
                        R.string.check_geo_conflict_text,
                        mismatch.ip, mismatch.bashWs, mismatch.otherSource.label, mismatch.other,
                    ),
                    StatusColor.WARN,
                )
            }
            if (dns != null) {
                // One row per resolver, in the order the report lists them.
                for (resolver in dns.resolvers) {
                    activity.setRowStatus(
                        dnsCard, R.string.check_resolver,
                        listOfNotNull(resolver.ip, resolver.org, resolver.country).joinToString(" · "),
                        StatusColor.NEUTRAL,
                    )
                }
            }
            // This check and the one below are exact opposites, so the card always has exactly one
            // Akamai row.
            if (akamai != null) {
                activity.setRowStatus(dnsCard, R.string.check_akamai, akamai, StatusColor.NEUTRAL)
            }
            if (akamai == null) {
                activity.setRowStatus(dnsCard, R.string.check_akamai, activity.skippedText(report, "akamai"), StatusColor.WARN)
            }
            // An empty server list shows the none string instead of an empty value.
            val servers = report.networkDns.joinToString(", ").ifEmpty { activity.getString(R.string.none) }
            activity.setRowStatus(dnsCard, R.string.network_dns, servers, StatusColor.NEUTRAL)
            // A null private DNS value reads as off.
            val privateDns = report.privateDns ?: activity.getString(R.string.checks_off)
            activity.setRowStatus(dnsCard, R.string.private_dns, privateDns, StatusColor.NEUTRAL)

            val pathCard = activity.binding.pathRows
            val mtu = report.pathMtu
            val captiveCode = report.captiveStatus
            val publicIpv6 = report.externalIpv6
            // Each family has its own error key, which bindCheckRow uses both for the skipped text
            // and for the appended error.
            activity.bindCheckRow(pathCard, R.string.check_ipv4_path, report.ipv4Path, report, "ipv4_path")
            activity.bindCheckRow(pathCard, R.string.check_ipv6_path, report.ipv6Path, report, "ipv6_path")
            // A public IPv6 address wins over local ones. Local addresses with no public one give
            // LOCAL_ONLY and a WARN row.
            val ipv6State = if (publicIpv6 != null) {
                Ipv6Status.WORKS
            } else if (report.localIpv6.isNotEmpty()) {
                Ipv6Status.LOCAL_ONLY
            } else {
                Ipv6Status.ABSENT
            }
            // The branches follow Ipv6Status's declaration order: WORKS, LOCAL_ONLY, ABSENT.
            when (ipv6State.ordinal) {
                0 -> activity.setRowStatus(
                    pathCard, R.string.check_ipv6, activity.getString(R.string.check_ipv6_works, publicIpv6), StatusColor.OK,
                )
                1 -> activity.setRowStatus(pathCard, R.string.check_ipv6, activity.getString(R.string.check_ipv6_local), StatusColor.WARN)
                2 -> activity.setRowStatus(pathCard, R.string.check_ipv6, activity.getString(R.string.check_ipv6_absent), StatusColor.NEUTRAL)
                else -> throw NoWhenBranchMatchedException()
            }
            // The reason row is added whenever there is no public IPv6, including the ABSENT case
            // whose main row is only NEUTRAL.
            if (publicIpv6 == null) {
                activity.setRowStatus(pathCard, R.string.check_ipv6_reason, activity.skippedText(report, "ipv6"), StatusColor.WARN)
            }
            // A reply other than 204 from the probe counts as a captive portal.
            val captive = if (report.captiveFlag == true) true else captiveCode?.let { it != 204 }
            // A flag of true forces a portal, but false does not override the code. With no flag,
            // code 204 gives false (OK), 302 gives true (FAIL, showing 302), and no code gives
            // null (WARN). A true flag with no code shows "?".
            when (captive) {
                true -> activity.setRowStatus(
                    pathCard, R.string.check_captive,
                    activity.getString(R.string.check_captive_portal, captiveCode?.toString() ?: "?"),
                    StatusColor.FAIL,
                )
                false -> activity.setRowStatus(pathCard, R.string.check_captive, activity.getString(R.string.check_captive_none), StatusColor.OK)
                null -> activity.setRowStatus(
                    pathCard, R.string.check_captive, activity.skippedText(report, "captive"), StatusColor.WARN,
                )
            }
            // TLS is taken only from the IPv4 path, and the row is omitted when that result is
            // unknown.
            val tls = report.ipv4Path?.tlsVerified
            if (tls != null) {
                activity.setRowStatus(
                    pathCard, R.string.check_tls,
                    activity.getString(if (tls) R.string.check_yes else R.string.check_no),
                    if (tls) StatusColor.OK else StatusColor.FAIL,
                )
            }
            // A null interface MTU shows the none string with NEUTRAL, not the skipped text.
            val interfaceMtu = report.interfaceMtu?.toString() ?: activity.getString(R.string.none)
            activity.setRowStatus(pathCard, R.string.check_mtu_interface, interfaceMtu, StatusColor.NEUTRAL)
            // The skipped text here picks up any error stored under "mtu".
            val mtuText = mtu?.toString() ?: activity.skippedText(report, "mtu")
            // A missing path MTU is a warning, while a missing interface MTU only shows fallback text.
            activity.setRowStatus(pathCard, R.string.check_mtu_path, mtuText, if (mtu == null) StatusColor.WARN else StatusColor.NEUTRAL)

            // Rows are not animated during a run.
            if (!running) {
                // Rows fade in and slide up one after another.
                for (container in cards) {
                    // When the system turns animators off, no container is animated and all rows
                    // keep full opacity.
                    if (!ValueAnimator.areAnimatorsEnabled()) {
                        continue
                    }
                    // 10 dp in pixels; each row starts this far below its place.
                    val offset = container.resources.displayMetrics.density * 10.0f
                    val childCount = container.childCount
                    for (index in 0 until childCount) {
                        val child = container.getChildAt(index)
                        child.alpha = 0.0f
                        child.translationY = offset
                        // Delays stagger by 45 ms per index. The fourth row (index 3) starts at
                        // 135 ms and settles at 395 ms.
                        child.animate().alpha(1.0f).translationY(0.0f).setStartDelay(index * 45L)
                            .setDuration(260L).setInterpolator(DecelerateInterpolator()).start()
                    }
                }
            }
        }
    }

    /**
     * Builds one row for an IP family path. It reports the first failing layer and a per-layer
     * summary, and picks a colour for how far the connection got.
     */
    fun bindCheckRow(
        parent: android.widget.LinearLayout,
        labelRes: Int,
        path: IpFamilyPath?,
        report: TechReport,
        errorKey: String,
    ) {
        // A path that was not probed gets the skipped text with WARN and no layer summary.
        if (path == null) {
            setRowStatus(parent, labelRes,
                text = skippedText(report, errorKey), color = StatusColor.WARN)
            return
        }
        // The when below has no else branch, so adding a NetworkLayer value stops this from
        // compiling until the value is mapped.
        val layer = path.failedLayerReached()
        val statusRes = when (layer) {
            NetworkLayer.UNKNOWN -> R.string.check_status_unknown
            NetworkLayer.INTERFACE -> R.string.check_status_no_interface
            NetworkLayer.DNS -> R.string.check_status_dns_fail
            NetworkLayer.ROUTE -> R.string.check_status_unreachable
            NetworkLayer.TCP -> R.string.check_status_no_tcp
            NetworkLayer.TLS -> R.string.check_status_no_tls
            NetworkLayer.HTTP -> R.string.check_status_no_http
            NetworkLayer.NONE -> R.string.check_status_full
        }
        // Each field uses "?" when the value is null and the none string when the list is empty,
        // which keeps not measured apart from nothing found.
        val iface = path.interfaceAddresses?.joinToString(", ")?.ifEmpty { getString(R.string.none) } ?: "?"
        val resolved = path.resolvedAddresses?.joinToString(", ")?.ifEmpty { getString(R.string.none) } ?: "?"
        val routeState = path.routeToTarget?.let { getString(if (it) R.string.check_yes else R.string.check_no) } ?: "?"
        val tcpState = path.tcpConnected?.let { getString(if (it) R.string.check_yes else R.string.check_no) } ?: "?"
        val tlsState = path.tlsVerified?.let { getString(if (it) R.string.check_yes else R.string.check_no) } ?: "?"
        // A numeric HTTP status is preferred; httpOk's yes or no is used only when the status is
        // null.
        val httpState = path.httpStatus?.toString()
            ?: path.httpOk?.let { getString(if (it) R.string.check_yes else R.string.check_no) } ?: "?"
        // The last argument tells whether any layer result was seen, based only on whether the
        // layer is UNKNOWN.
        val baseDetail = getString(
            R.string.check_layer_summary,
            iface, resolved, routeState, tcpState, tlsState, httpState,
            getString(if (layer == NetworkLayer.UNKNOWN) R.string.check_proof_unseen else R.string.check_proof_seen),
        )
        // An error stored under the path's key is appended. A "timeout" error gives "<status> ·
        // <summary> · timeout".
        val extraError = report.errors[errorKey]?.let { " · $it" }.orEmpty()
        val finalText = "${getString(statusRes)} · $baseDetail$extraError"
        // Only NONE (no failing layer) counts as OK; a missing address of the family is a warning,
        // and DNS, route, TCP, TLS and HTTP failures all show as FAIL.
        val color = when (layer) {
            // Example: a failure at TCP falls to the else branch and shows FAIL.
            NetworkLayer.NONE -> StatusColor.OK
            NetworkLayer.UNKNOWN -> StatusColor.NEUTRAL
            NetworkLayer.INTERFACE -> StatusColor.WARN
            else -> StatusColor.FAIL
        }
        setRowStatus(parent, labelRes, finalText, color)
    }

    /**
     * Resolves the label and the colour resource, then hands the row to ReportExporter to add to
     * the parent.
     */
    fun setRowStatus(parent: android.widget.LinearLayout, labelRes: Int, text: String, color: StatusColor) {
        val label = getString(labelRes)
        ReportExporter.addInfoRow(parent, label, text, stateColor = getColor(color.colorRes))
    }

    /**
     * Uses the report's error for this key when there is one, otherwise the generic fallback
     * reason, inside the check_skipped text.
     */
    fun skippedText(report: TechReport, errorKey: String): String {
        val reason = report.errors[errorKey] ?: getString(R.string.check_fallback_reason)
        return getString(R.string.check_skipped, reason)
    }

    companion object {
        const val ZERO = 0
    }
}
