package name.dortalio.netmode.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.checks.PaddingInsetsListener
import app.checks.ReportExporter
import app.checks.StatusColor
import app.net.probe.IpFamilyPath
import app.net.probe.NetworkLayer
import app.net.probe.TechReport
import bindings.ChecksBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import f5.e0_2
import i.i_2
import kotlinx.coroutines.launch
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.R
import p3.b0_2
import p3.z_2

class ChecksActivity : i_2() {

    /**
     * Resolved on first use, so the cast to NetModeApp runs only after the activity is attached to
     * its application.
     */
    private val appLazy: NetModeApp by lazy { application as NetModeApp }
    private lateinit var binding: ChecksBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131427356, null, false)

        // Looks up a child view of the inflated layout; a missing one fails with its resource name.
        fun <T : View> findRequired(id: Int): T =
            e0_2.D(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val content: LinearLayout = findRequired(2131230830)
        val summarySection: LinearLayout = findRequired(2131230904)
        val pathSection: LinearLayout = findRequired(2131230999)
        val progress: LinearProgressIndicator = findRequired(2131231137)
        val shareButton: MaterialButton = findRequired(2131231140)
        val extrasSection: LinearLayout = findRequired(2131231161)
        val rescanButton: MaterialButton = findRequired(2131231167)
        val infoButton: MaterialButton = findRequired(2131231192)
        val status: TextView = findRequired(2131231231)
        val toolbar: MaterialToolbar = findRequired(2131231272)
        val root = view as LinearLayout
        // Arguments are positional and must follow the ChecksBinding constructor's parameter
        // order; swapping two views of the same type still compiles.
        binding = ChecksBinding(
            root, content, summarySection, pathSection, progress, shareButton,
            extrasSection, rescanButton, infoButton, status, toolbar, 1
        )
        setContentView(root)

        // Edge-to-edge: pad toolbar top, content bottom for system bars.
        val toolbarView: View = binding.toolbar
        // The listener gets the view's padding as read here, before it is attached.
        b0_2.j(
            toolbarView,
            PaddingInsetsListener(
                toolbarView.paddingStart, toolbarView.paddingEnd, true,
                toolbarView.paddingTop, false, toolbarView.paddingBottom
            )
        )
        z_2.c(toolbarView)
        val contentView: View = binding.content
        b0_2.j(
            contentView,
            PaddingInsetsListener(
                contentView.paddingStart, contentView.paddingEnd, false,
                contentView.paddingTop, true, contentView.paddingBottom
            )
        )
        z_2.c(contentView)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.rescanButton.setText(R.string.rescan)
        binding.rescanButton.setOnClickListener {
            // Rescan and auto-run start the same shared holder value, so both drive the one report
            // flow observed below.
            appLazy.bellKeeperHolder.value.start()
        }
        // The caller asked for an immediate run; skipped when the activity is recreated.
        if (intent.getBooleanExtra("auto_run", false) && savedInstanceState == null) {
            appLazy.bellKeeperHolder.value.start()
        }
        binding.infoButton.setOnClickListener {
            showChecksExplainDialog(this) {
                PrivacyActivity.start(this)
            }
        }
        binding.shareButton.setOnClickListener {
            ReportExporter.shareText(this, appLazy.bellKeeperHolder.value.report.value)
        }
        // Collection stops with the activity's lifecycle scope; a null report means no result yet
        // and draws nothing.
        lifecycleScope.launch {
            appLazy.bellKeeperHolder.value.report.collect { report ->
                if (report != null) {
                    bindCheckRow(binding.pathSection, R.string.check_dual_stack, report.dualStack, report, "dual")
                }
            }
        }
    }

    /**
     * A null path shows a warning row with the recorded error for errorKey, or a fallback reason.
     * Otherwise the path's classified layer picks the status text and colour.
     */
    fun bindCheckRow(
        parent: android.widget.LinearLayout,
        labelRes: Int,
        path: IpFamilyPath?,
        report: TechReport,
        errorKey: String,
    ) {
        if (path == null) {
            setRowStatus(parent, labelRes,
                text = resolveLabel(report, errorKey), color = StatusColor.WARN)
            return
        }
        val layer = path.classify()
        // This when is used as a value, so every NetworkLayer needs a branch; a new enum value
        // fails to compile until one is added here.
        val statusRes = when (layer) {
            NetworkLayer.UNKNOWN -> R.string.check_status_unknown
            NetworkLayer.NO_DNS -> R.string.check_status_no_dns
            NetworkLayer.DNS_FAIL -> R.string.check_status_dns_fail
            NetworkLayer.UNREACHABLE -> R.string.check_status_unreachable
            NetworkLayer.NO_TCP -> R.string.check_status_no_tcp
            NetworkLayer.NO_HTTP -> R.string.check_status_no_http
            NetworkLayer.FULL -> R.string.check_status_full
            NetworkLayer.GAI_DIVERGE -> R.string.check_status_gai_diverge
        }
        // Null means not measured and shows "?"; an empty list was measured but had no entries and
        // shows the fallback string instead.
        val iface = path.interfaceAddresses?.joinToString(", ")?.ifEmpty { getString(2131755414) } ?: "?"
        val resolved = path.resolvedAddresses?.joinToString(", ")?.ifEmpty { getString(2131755414) } ?: "?"
        // Each check is three-state: null shows "?", true and false each map to their own string.
        val routeState = path.routeToTarget?.let { getString(if (it) 2131755125 else 2131755092) } ?: "?"
        val tcpState = path.tcpConnected?.let { getString(if (it) 2131755125 else 2131755092) } ?: "?"
        val tlsState = path.tlsVerified?.let { getString(if (it) 2131755125 else 2131755092) } ?: "?"
        // A numeric status wins over httpOk; for example 404 is shown as "404" whatever httpOk
        // holds.
        val httpState = path.httpStatus?.toString()
            ?: path.httpOk?.let { getString(if (it) 2131755125 else 2131755092) } ?: "?"
        val baseDetail = getString(
            R.string.check_layer_summary,
            iface, resolved, routeState, tcpState, tlsState, httpState,
            getString(if (layer == NetworkLayer.UNKNOWN) 2131755103 else 2131755102),
        )
        // The separator is only added when an error exists, giving "status · detail" or "status ·
        // detail · error".
        val extraError = report.errors[errorKey]?.let { " · $it" }.orEmpty()
        val finalText = "${getString(statusRes)} · $baseDetail$extraError"
        // Only FULL counts as OK; DNS, route, TCP and HTTP failures all show as FAIL.
        val color = when (layer) {
            NetworkLayer.FULL -> StatusColor.OK
            NetworkLayer.UNKNOWN -> StatusColor.NEUTRAL
            NetworkLayer.GAI_DIVERGE -> StatusColor.WARN
            else -> StatusColor.FAIL
        }
        setRowStatus(parent, labelRes, finalText, color)
    }

    fun setRowStatus(parent: android.widget.LinearLayout, labelRes: Int, text: String, color: StatusColor) {
        val label = getString(labelRes)
        ReportExporter.addInfoRow(parent, label, text, color = getColor(color.colorRes))
    }

    fun resolveLabel(report: TechReport, errorKey: String): String {
        val reason = report.errors[errorKey] ?: getString(2131755073)
        return getString(2131755120, reason)
    }

    companion object {
        const val ZERO = 0
    }
}
