package app.checks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import app.actions.ActionHandler;
import app.netcheck.report.RegionProfile;
import app.util.DialogInputs;
import name.dortalio.netmode.ui.ProbesActivity;

/**
 * The action selects the behaviour: 0 closes the screen, 1 opens the add dialog, and any other
 * value re-applies the current preset.
 */
public final class ProbesClickListener implements View.OnClickListener {
    public final int action;
    public final ProbesActivity activity;

    public ProbesClickListener(ProbesActivity probesActivity, int i) {
        this.action = i;
        this.activity = probesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i2 = this.action;
        ProbesActivity probesActivity = this.activity;
        switch (i2) {
            case 0: {
                probesActivity.finish();
                return;
            }
            case 1: {
                RegionProfile regionProfile = probesActivity.getProbeResult();
                // With no probe result yet, the click does nothing.
                if (regionProfile != null) {
                    List list = regionProfile.getTiers();
                    ActionHandler actionHandler = new ActionHandler(3, probesActivity);
                    View viewInflate = LayoutInflater.from(probesActivity).inflate(2131427376, null, false);
                    // Holds the ID being checked, so the exception below names the view that was
                    // not found.
                    int i4 = 2131231132;
                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(viewInflate, 2131231132);
                    if (textInputEditText != null) {
                        i4 = 2131231134;
                        TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(viewInflate, 2131231134);
                        if (textInputEditText2 != null) {
                            LinearLayout linearLayout;
                            // Both inputs must be present before the dialog is built. Otherwise
                            // the code falls through to the exception.
                            DialogInputs dialogInputs = new DialogInputs(linearLayout = (LinearLayout) viewInflate, textInputEditText, textInputEditText2);
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(probesActivity);
                            builder.setTitle(2131755321);
                            builder.setView(linearLayout);
                            builder.setNegativeButton(android.R.string.cancel, null);
                            // The listener gets the tiers list of the profile as it was when the
                            // dialog opened.
                            AddProxyDialogListener addProxyDialogListener = new AddProxyDialogListener(dialogInputs, actionHandler, probesActivity, list);
                            builder.setPositiveButton(android.R.string.ok, addProxyDialogListener);
                            builder.create().show();
                            return;
                        }
                    }
                    String resourceName = viewInflate.getResources().getResourceName(i4);
                    // Reached only when a required input view is absent from the inflated layout.
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                return;
            }
            default: {
                // Writes the current preset back before rebuilding, so the list and listener are
                // rebuilt from the stored preset.
                probesActivity.getApp().getProbeRepository().setProbeSet(probesActivity.getApp().getProbeRepository().getProbeConfig().getPreset());
                probesActivity.rebuildProbeList();
                probesActivity.registerStateListener();
                return;
            }
        }
    }
}
