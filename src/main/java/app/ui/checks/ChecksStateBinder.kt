package app.ui.checks

import android.animation.ValueAnimator
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator

import analysis.LeakChecks

import h0.i0_2

import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.a_2

import probe.InfoSource
import probe.Ipv6State
import probe.OrgMismatch
import probe.RouteShape

import name.dortalio.netmode.R
import name.dortalio.netmode.ui.ChecksActivity

import network.Transport

import t7.u_2

import checker.NetCheckState

import r2.n_2

import rows.RowStatus

import ui.motion.h1_2
import ui.motion.j1

// Function reference object; `kind` selects which referenced function invoke() runs.
class ChecksStateBinder(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : a_2(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {

    /**
     * Only kinds 0, 1 and 2 are handled by number. Any other kind treats p1 as a NetCheckState and
     * ignores p2. The result is always Unit, whatever a branch produced.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                (i as ComposeLambda).composeInline(p1 as i0_2, (p2 as Number).toInt())
            }
            1 -> {
                val position = (p1 as n_2).a
                val node = i as j1
                // Kinds 1 and 2 differ only in the int given to h1_2 (2 here, 1 below).
                u_2.u(node.S.d(), null, null, h1_2(node, position, null, 2), 3)
            }
            2 -> {
                val position = (p1 as n_2).a
                val node = i as j1
                u_2.u(node.S.d(), null, null, h1_2(node, position, null, 1), 3)
            }
            else -> {
                val state = p1 as NetCheckState
                val activity = i as ChecksActivity
                // These two views depend only on the incoming state, so they update even when no
                // report can be shown.
                val running = state.running
                (activity.binding.startButton as MaterialButton).isEnabled = !running
                (activity.binding.progressBar as LinearProgressIndicator).visibility =
                    if (running) View.VISIBLE else View.GONE

                // The report is read from the controller's current value, not from p1. Only the
                // running flag comes from the argument.
                val controller = activity.app.value.checks.value
                val current = controller.state.value
                // Only results taken on the network that is active right now are shown.
                val report = current.takeIf { controller.networks.isCurrent(it.networkKey) }?.report

                (activity.binding.summaryText as TextView).text = when {
                    // A run in progress hides the last result text.
                    running          -> activity.getString(R.string.checks_running)
                    report == null   -> activity.getString(R.string.checks_no_results_short)
                    else             -> activity.getString(
                        R.string.checks_last_at,
                        "%.1f".format(Locale.getDefault(), report.downloadKbps / 1000.0),
                        "%.1f".format(Locale.getDefault(), report.uploadKbps / 1000.0),
                        DateFormat.getTimeFormat(activity).format(Date(report.timestampMillis)),
                    )
                }
                (activity.binding.summaryText as TextView).setTextColor(
                    activity.getColor(
                        if (report?.errors.isNullOrEmpty()) R.color.text_secondary
                        else R.color.warning,
                    ),
                )

                val cards = activity.binding.let {
                    listOf(
                        it.networkRows as LinearLayout,
                        it.dnsRows as LinearLayout,
                        it.pathRows as LinearLayout,
                    )
                }
                // Every call rebuilds all three cards from scratch, so repeated state emissions
                // never stack rows.
                cards.forEach { it.removeAllViews() }
                if (report == null) {
                    // Without a report, each card gets exactly one placeholder row.
                    cards.forEach { card ->
                        val empty = activity.getString(R.string.checks_no_data)
                        // The layout root must be a TextView, or the cast throws. It is inflated
                        // unattached and added explicitly.
                        val tv = (LayoutInflater.from(card.context)
                            .inflate(R.layout.item_checks_row, card, false)
                            ?: throw NullPointerException("rootView")) as TextView
                        tv.text = empty
                        card.addView(tv)
                    }
                } else {
                    val transport = report.transport
                    val v4Ip = report.ipIsrussia
                    val netCard = activity.binding.networkRows as LinearLayout
                    val v6Ip = report.ipVantage
                    // Null parts are dropped before joining, so ip and country alone give "ip ·
                    // country".
                    val russianText = v4Ip?.let { info ->
                        listOfNotNull(info.ip, info.org, info.country).joinToString(" · ")
                    } ?: activity.missingReason(report, "foreign")
                    activity.addRow(
                        netCard, 2131755074, russianText,
                        if (v4Ip == null) RowStatus.FAIL else RowStatus.NEUTRAL,
                    )
                    activity.addRow(
                        netCard, 2131755116,
                        v6Ip ?: activity.missingReason(report, "russian"),
                        if (v6Ip == null) RowStatus.FAIL else RowStatus.NEUTRAL,
                    )
                    // SINGLE when the vantage address equals the other lookup's ip, SPLIT when
                    // they differ. UNKNOWN if either lookup is missing.
                    val family = if (v6Ip != null && v4Ip != null) {
                        if (v6Ip == v4Ip.ip) RouteShape.SINGLE else RouteShape.SPLIT
                    } else {
                        RouteShape.UNKNOWN
                    }
                    // Branches follow the enum's declaration order.
                    when (family.ordinal) {
                        0 -> activity.addRow(netCard, 2131755110, activity.getString(2131755111), RowStatus.OK)
                        1 -> activity.addRow(netCard, 2131755110, activity.getString(2131755112), RowStatus.INFO)
                        2 -> activity.addRow(netCard, 2131755110, activity.getString(2131755113), RowStatus.WARN)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val routingLabel = if (transport == Transport.VPN) {
                        val vpnApp = report.vpnApp ?: activity.getString(2131755424)
                        val underlying = report.underlyingTransport?.let { underlyingTransport ->
                            activity.getString(
                                when (underlyingTransport.ordinal) {
                                    0 -> 2131755442
                                    1 -> 2131755446
                                    2 -> 2131755440
                                    3 -> 2131755441
                                    4 -> 2131755439
                                    5 -> 2131755444
                                    6 -> 2131755445
                                    7 -> 2131755443
                                    else -> throw NoWhenBranchMatchedException()
                                },
                            )
                        } ?: "?"
                        activity.getString(2131755124, vpnApp, underlying)
                    } else if (report.zapretActive) {
                        activity.getString(2131755123)
                    } else {
                        activity.getString(2131755136)
                    }
                    activity.addRow(
                        netCard, 2131755445,
                        routingLabel,
                        if (transport != Transport.VPN) RowStatus.NEUTRAL else RowStatus.INFO,
                    )

                    val dnsCard = activity.binding.dnsRows as LinearLayout
                    val dns = report.dnsInfo
                    val akamai = report.akamaiNode
                    val primaryOrg = dns?.primary?.org
                    // The DNS primary's org is preferred and tagged BASH_WS. Otherwise the IP
                    // lookup's org is used with that lookup's own source. With neither, the text
                    // is "?".
                    val orgSource = if (primaryOrg != null) {
                        Pair(primaryOrg, InfoSource.BASH_WS)
                    } else {
                        v4Ip?.org?.let { Pair(it, v4Ip.source) }
                    }
                    val resolverText = orgSource?.let {
                        activity.getString(2131755072, it.first, it.second.label)
                    } ?: "?"
                    // Resolvers without an org are skipped and duplicates removed. An empty
                    // resolver list yields "" rather than "?".
                    val orgs = dns?.let { info ->
                        info.resolvers.mapNotNull { it.org }.distinct().sorted().joinToString(", ")
                    } ?: "?"
                    // Ordinal 0 is no leak (OK), 1 a leak (FAIL, wording chosen by VPN or not), 2
                    // undetermined (WARN with the missing reason).
                    when (LeakChecks.classify(report).ordinal) {
                        0 -> activity.addRow(
                            dnsCard, 2131755085,
                            activity.getString(2131755086, resolverText), RowStatus.OK,
                        )
                        1 -> activity.addRow(
                            dnsCard, 2131755085,
                            activity.getString(
                                if (transport == Transport.VPN) 2131755088 else 2131755087,
                                orgs, resolverText,
                            ),
                            RowStatus.FAIL,
                        )
                        2 -> activity.addRow(
                            dnsCard, 2131755085, activity.missingReason(report, "leak"), RowStatus.WARN,
                        )
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Same resolver address as the public IP, but the two lookups name different operators.
                    val primary = dns?.primary
                    val mismatch = if (primary != null && v4Ip != null) {
                        val ip = v4Ip.ip
                        val dnsOrg = primary.org
                        val ipOrg = v4Ip.org
                        // The org comparison ignores case, so capitalisation differences alone
                        // never raise the warning. The addresses must match exactly.
                        if (dnsOrg != null && ipOrg != null && primary.ip == ip &&
                            !dnsOrg.equals(ipOrg, ignoreCase = true)
                        ) {
                            OrgMismatch(ip, dnsOrg, ipOrg, v4Ip.source)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    if (mismatch != null) {
                        activity.addRow(
                            dnsCard, 2131755075,
                            activity.getString(
                                2131755076,
                                mismatch.ip, mismatch.dnsOrg, mismatch.source.label, mismatch.ipOrg,
                            ),
                            RowStatus.WARN,
                        )
                    }
                    if (dns != null) {
                        for (resolver in dns.resolvers) {
                            activity.addRow(
                                dnsCard, 2131755109,
                                listOfNotNull(resolver.ip, resolver.org, resolver.country).joinToString(" · "),
                                RowStatus.NEUTRAL,
                            )
                        }
                    }
                    // Together with the next check, exactly one row for this label is always
                    // added.
                    if (akamai != null) {
                        activity.addRow(dnsCard, 2131755068, akamai, RowStatus.NEUTRAL)
                    }
                    if (akamai == null) {
                        activity.addRow(dnsCard, 2131755068, activity.missingReason(report, "akamai"), RowStatus.WARN)
                    }
                    // An empty server list shows a fallback string instead of a blank value.
                    val servers = report.dnsServers.joinToString(", ").ifEmpty { activity.getString(2131755414) }
                    activity.addRow(dnsCard, 2131755408, servers, RowStatus.NEUTRAL)
                    val privateDns = report.privateDns ?: activity.getString(2131755136)
                    activity.addRow(dnsCard, 2131755416, privateDns, RowStatus.NEUTRAL)

                    val intq = activity.binding.pathRows as LinearLayout
                    val mtu = report.mtu
                    val captiveCode = report.captiveHttpCode
                    val publicIpv6 = report.publicIpv6
                    activity.addPathRow(intq, 2131755078, report.ipv4Path, report, "ipv4_path")
                    activity.addPathRow(intq, 2131755082, report.ipv6Path, report, "ipv6_path")
                    // A public address wins. Local addresses alone give LOCAL_ONLY, and no
                    // addresses at all give ABSENT.
                    val ipv6State = if (publicIpv6 != null) {
                        Ipv6State.WORKS
                    } else if (report.localIpv6.isNotEmpty()) {
                        Ipv6State.LOCAL_ONLY
                    } else {
                        Ipv6State.ABSENT
                    }
                    when (ipv6State.ordinal) {
                        0 -> activity.addRow(
                            intq, 2131755079, activity.getString(2131755084, publicIpv6), RowStatus.OK,
                        )
                        1 -> activity.addRow(intq, 2131755079, activity.getString(2131755081), RowStatus.WARN)
                        2 -> activity.addRow(intq, 2131755079, activity.getString(2131755080), RowStatus.NEUTRAL)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // This extra row adds the reason the public address is missing, alongside the
                    // state row above.
                    if (publicIpv6 == null) {
                        activity.addRow(intq, 2131755083, activity.missingReason(report, "ipv6"), RowStatus.WARN)
                    }
                    // A reply other than 204 from the probe counts as a captive portal.
                    val captive = if (report.captiveDetected == true) true else captiveCode?.let { it != 204 }
                    // A detected portal wins over the code, even when the code is 204. Otherwise
                    // 204 is OK and any other code is FAIL. No code and no detection give WARN.
                    when (captive) {
                        true -> activity.addRow(
                            intq, 2131755069,
                            activity.getString(2131755071, captiveCode?.toString() ?: "?"),
                            RowStatus.FAIL,
                        )
                        false -> activity.addRow(intq, 2131755069, activity.getString(2131755070), RowStatus.OK)
                        null -> activity.addRow(
                            intq, 2131755069, activity.missingReason(report, "captive"), RowStatus.WARN,
                        )
                    }
                    val tls = report.tlsOk
                    // The TLS row is left out entirely when there is no result.
                    if (tls != null) {
                        activity.addRow(
                            intq, 2131755122,
                            activity.getString(if (tls) 2131755125 else 2131755092),
                            if (tls) RowStatus.OK else RowStatus.FAIL,
                        )
                    }
                    val mss = report.mss?.toString() ?: activity.getString(2131755414)
                    activity.addRow(intq, 2131755089, mss, RowStatus.NEUTRAL)
                    val mtuText = mtu?.toString() ?: activity.missingReason(report, "mtu")
                    // A missing MTU is a warning, while a missing MSS only shows fallback text.
                    activity.addRow(intq, 2131755090, mtuText, if (mtu == null) RowStatus.WARN else RowStatus.NEUTRAL)

                    // Rows animate only for a finished result, not while a run is still updating.
                    if (!running) {
                        // Rows fade in and slide up one after another.
                        for (container in cards) {
                            // With animations off, rows are left untouched, since alpha and offset
                            // have not been changed yet.
                            if (!ValueAnimator.areAnimatorsEnabled()) {
                                continue
                            }
                            // 10 dp in pixels; at density 2.75 that is 27.5 px.
                            val offset = container.resources.displayMetrics.density * 10.0f
                            val childCount = container.childCount
                            for (index in 0 until childCount) {
                                val child = container.getChildAt(index)
                                child.alpha = 0.0f
                                child.translationY = offset
                                // Rows stagger by 45 ms each. The row at index 5 starts at 225 ms
                                // and settles at 485 ms.
                                child.animate().alpha(1.0f).translationY(0.0f).setStartDelay(index * 45L)
                                    .setDuration(260L).setInterpolator(DecelerateInterpolator()).start()
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }
}
