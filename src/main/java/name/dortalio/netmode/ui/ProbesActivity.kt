/*
 * Shows a screen that lists network probes grouped by the tiers of a region profile, with a preset
 * selector and a count summary above the list. onCreate binds the views by hand, adds window-inset
 * padding, wires the click and toggle listeners, and launches ProbeStep in the lifecycle scope.
 * rebuildProbeList reads the stored overrides, refreshes the summary through updateSummary, then
 * clears and refills the list with rows from addSectionHeader and addProbeRow. The profile and
 * suppressToggle fields are shared state that these methods and the listeners created here can
 * reach.
 */
package name.dortalio.netmode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.materialswitch.MaterialSwitch

import androidx.viewbinding.ViewBindings

import androidx.appcompat.app.AppCompatActivity

import app.pointer.ProbeStep

import app.netcheck.report.ProbePreset
import app.netcheck.report.RegionProfile

import app.profile.ProfileOverrides

import app.probe.ui.ProbeUtils

import app.checks.PaddingInsetsListener
import app.checks.ProbesClickListener
import app.checks.PresetToggleListener
import app.checks.ProbeToggleListener
import app.checks.ProbeLongClickListener

import kotlinx.coroutines.launch

import databinding.ProbesBinding

import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.R

import androidx.core.view.ViewCompat

class ProbesActivity : AppCompatActivity() {

    /**
     * Casts lazily on first access, so a wrong application class fails with ClassCastException
     * only at that point.
     */
    val app: NetModeApp by lazy { application as NetModeApp }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProbesBinding

    /**
     * While this is null, rebuildProbeList returns without touching the list.
     */
    var profile: RegionProfile? = null
    /**
     * True only for the duration of the programmatic check call in updateSummary.
     */
    var suppressToggle = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater.inflate(R.layout.activity_probes, null, false)
        val btnAdd: MaterialButton = ViewBindings.findChildViewById(view, R.id.btnAdd)
            ?: throw missingViewException(view, R.id.btnAdd)
        val scrollView: LinearLayout = ViewBindings.findChildViewById(view, R.id.scrollView)
            ?: throw missingViewException(view, R.id.scrollView)
        // Looked up only to fail fast if absent; the result is not passed to ProbesBinding.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.presetPanel)
            ?: throw missingViewException(view, R.id.presetPanel)
        val presetGroup: MaterialButtonToggleGroup = ViewBindings.findChildViewById(view, R.id.presetGroup)
            ?: throw missingViewException(view, R.id.presetGroup)
        val presetMax: MaterialButton = ViewBindings.findChildViewById(view, R.id.presetMax)
            ?: throw missingViewException(view, R.id.presetMax)
        val presetMid: MaterialButton = ViewBindings.findChildViewById(view, R.id.presetMid)
            ?: throw missingViewException(view, R.id.presetMid)
        val presetMin: MaterialButton = ViewBindings.findChildViewById(view, R.id.presetMin)
            ?: throw missingViewException(view, R.id.presetMin)
        val probesSummary: TextView = ViewBindings.findChildViewById(view, R.id.probesSummary)
            ?: throw missingViewException(view, R.id.probesSummary)
        val btnRestoreDefaults: MaterialButton = ViewBindings.findChildViewById(view, R.id.btnRestoreDefaults)
            ?: throw missingViewException(view, R.id.btnRestoreDefaults)
        val probesList: LinearLayout = ViewBindings.findChildViewById(view, R.id.probesList)
            ?: throw missingViewException(view, R.id.probesList)
        val toolbar: MaterialToolbar = ViewBindings.findChildViewById(view, R.id.toolbar)
            ?: throw missingViewException(view, R.id.toolbar)
        val root = view as LinearLayout
        // Arguments are positional, so their order must match the ProbesBinding constructor.
        binding = ProbesBinding(
            root, btnAdd, scrollView, presetGroup, presetMax, presetMid, presetMin,
            probesSummary, btnRestoreDefaults, probesList, toolbar, 2
        )
        setContentView(root)

        val toolbarView = binding.toolbar
        // The current paddings are passed in as base values; the toolbar takes the top inset and
        // the scroll view below takes the bottom inset.
        ViewCompat.setOnApplyWindowInsetsListener(
            toolbarView,
            PaddingInsetsListener(
                left = toolbarView.paddingStart,
                right = toolbarView.paddingEnd,
                applyTopInset = true,
                top = toolbarView.paddingTop,
                applyBottomInset = false,
                bottom = toolbarView.paddingBottom
            )
        )
        // Requests a fresh inset dispatch so the listener just set runs even if insets were
        // already delivered.
        ViewCompat.requestApplyInsets(toolbarView)

        val scrollViewLayout = binding.scrollView
        ViewCompat.setOnApplyWindowInsetsListener(
            scrollViewLayout,
            PaddingInsetsListener(
                left = scrollViewLayout.paddingStart,
                right = scrollViewLayout.paddingEnd,
                applyTopInset = false,
                top = scrollViewLayout.paddingTop,
                applyBottomInset = true,
                bottom = scrollViewLayout.paddingBottom
            )
        )
        ViewCompat.requestApplyInsets(scrollViewLayout)

        // One listener class serves all three controls, told apart by index: 0 navigation, 1 add,
        // 2 restore defaults.
        binding.toolbar.setNavigationOnClickListener(ProbesClickListener(this, 0))
        binding.btnAdd.setOnClickListener(ProbesClickListener(this, 1))
        binding.btnRestoreDefaults.setOnClickListener(ProbesClickListener(this, 2))
        binding.presetGroup.addOnButtonCheckedListener(PresetToggleListener(this))

        // Launched in lifecycleScope, so the coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(block = ProbeStep(this, null, 9))
    }

    // Error raised when a required view is absent from an inflated layout.
    private fun missingViewException(view: View, id: Int): NullPointerException {
        // getResourceName throws Resources.NotFoundException if the id is not a valid resource.
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun recheck() {
        // The refresh job runs in the application scope passed here, not in this activity's
        // lifecycleScope.
        app.getMonitor().startRefreshJob(app.appScope)
    }

    fun addSectionHeader(title: String) {
        val tv = TextView(this)
        tv.text = title
        tv.setTextAppearance(R.style.TextAppearance_Material3_TitleSmall)
        // Converts 24 dp to pixels, truncated by toInt; at density 2.0 the top padding is 48 px.
        tv.setPadding(0, (24 * tv.getResources().getDisplayMetrics().density).toInt(), 0, 0)
        binding.probesList.addView(tv)
    }

    fun addProbeRow(probeId: String, title: String, target: String, preset: ProbePreset?, enabled: Boolean, isCustom: Boolean) {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.item_probe, binding.probesList, false)
        val probeSwitch: MaterialSwitch = ViewBindings.findChildViewById(view, R.id.probeSwitch)
            ?: throw missingViewException(view, R.id.probeSwitch)
        val probeDetail: TextView = ViewBindings.findChildViewById(view, R.id.probeDetail)
            ?: throw missingViewException(view, R.id.probeDetail)
        val probeTitle: TextView = ViewBindings.findChildViewById(view, R.id.probeTitle)
            ?: throw missingViewException(view, R.id.probeTitle)
        val row = view as LinearLayout

        // Only custom probes have their title wrapped by the probe_custom_title format string.
        val displayTitle = if (isCustom) getString(R.string.probe_custom_title, title) else title
        probeTitle.text = displayTitle

        // Custom rows always pass a null preset, so their detail line is only the target.
        val presetName = if (preset != null) {
            when (preset) {
                ProbePreset.MIN -> getString(R.string.probe_tag_min)
                ProbePreset.MID -> getString(R.string.probe_tag_mid)
                ProbePreset.MAX -> getString(R.string.probe_tag_max)
            }
        } else {
            null
        }

        // Gives, for example, "target · tag".
        val detail = if (presetName != null) {
            target + " · " + presetName
        } else {
            target
        }
        probeDetail.text = detail

        probeSwitch.setChecked(enabled)
        // Each row's listener holds that row's probeId and preset.
        probeSwitch.setOnCheckedChangeListener(ProbeToggleListener(preset, this, probeId))

        // Only custom probes get a long-click handler.
        if (isCustom) {
            row.setOnLongClickListener(ProbeLongClickListener(this, probeId, title))
        }

        binding.probesList.addView(row)
    }

    fun rebuildProbeList() {
        // The local copy shadows the property and stays non-null for the rest of the method.
        val profile = profile ?: return
        val standalone = profile.standaloneProbes
        val overrides = app.getProbeRepository().getProbeConfig()
        // The summary and preset buttons are refreshed before the list is cleared.
        updateSummary(profile, overrides)

        val disabledIds = overrides.disabledProbeIds
        val customProbes = overrides.customProbes

        // Clearing first keeps repeated rebuilds from stacking duplicate rows.
        binding.probesList.removeAllViews()

        // Custom probes with an empty tierId form a "my probes" section at the top, whose header
        // appears only if at least one exists; a custom probe counts as enabled when its id is not
        // in disabledIds.
        customProbes.filter { it.tierId == "" }.takeIf { it.isNotEmpty() }?.let { list ->
            addSectionHeader(getString(R.string.probe_section_my_probes))
            list.forEach { item ->
                addProbeRow(item.probeId, item.title, item.target, null, item.probeId !in disabledIds, true)
            }
        }

        profile.tiers.forEach { tier ->
            addSectionHeader(tier.title)
            tier.probes.forEach { spec ->
                addProbeRow(spec.id, spec.title, spec.target, spec.set, overrides.isEnabled(spec), false)
            }
            // Custom probes tied to a tier follow that tier's built-in rows; one whose tierId is
            // neither empty nor any tier's id gets no row.
            customProbes.filter { it.tierId == tier.id }.forEach { item ->
                addProbeRow(item.probeId, item.title, item.target, null, item.probeId !in disabledIds, true)
            }
        }

        // The global section and its header appear only when there are standalone probes.
        if (standalone.isNotEmpty()) {
            addSectionHeader(getString(R.string.probe_section_global))
            standalone.forEach { spec ->
                addProbeRow(spec.id, spec.title, spec.target, spec.set, overrides.isEnabled(spec), false)
            }
        }
    }

    fun updateSummary(profile: RegionProfile, overrides: ProfileOverrides) {
        // Each preset button label carries how many of the profile's probes match that preset.
        binding.presetMin.setText(getString(R.string.profile_preset_min_rec, ProbeUtils.countMatching(profile, ProbePreset.MIN)))
        binding.presetMid.setText(getString(R.string.profile_preset_mid_rec, ProbeUtils.countMatching(profile, ProbePreset.MID)))
        binding.presetMax.setText(getString(R.string.profile_preset_max_rec, ProbeUtils.countMatching(profile, ProbePreset.MAX)))

        // The when covers all three ProbePreset values, so one button id is always chosen.
        val checkedBtn = when (overrides.preset) {
            ProbePreset.MAX -> R.id.presetMax
            ProbePreset.MID -> R.id.presetMid
            ProbePreset.MIN -> R.id.presetMin
        }

        // Calling check only when the selection differs avoids a redundant checked-change event.
        if (binding.presetGroup.getCheckedButtonId() != checkedBtn) {
            suppressToggle = true
            binding.presetGroup.check(checkedBtn)
            suppressToggle = false
        }

        // Counts probes after the overrides are applied; for example tiers of 3 and 4 probes plus
        // 2 standalone give 9.
        val applied = ProbeUtils.applyOverrides(profile, overrides)
        val count = applied.tiers.sumOf { it.probes.size } + applied.standaloneProbes.size
        // The same test picks the summary text and hides the restore button when it is true.
        binding.probesSummary.text = if (overrides.hasOnlyCustomProbesDisabled()) {
            getString(R.string.probes_summary_min, count)
        } else {
            getString(R.string.probes_summary_mid, count)
        }
        binding.btnRestoreDefaults.setVisibility(if (overrides.hasOnlyCustomProbesDisabled()) View.GONE else View.VISIBLE)
    }
}
