/*
 * One click listener class serves three buttons on the probes screen, chosen by the action number
 * given at construction. Action 0 closes the screen, 1 opens the add-probe dialog, and any other
 * value re-applies the stored preset. The add dialog inflates its layout and looks up its two text
 * inputs. It then hands them, together with the profile's tiers and an ActionHandler, to
 * AddProbeDialogListener for the positive button.
 */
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
import name.dortalio.netmode.R;
import name.dortalio.netmode.ui.ProbesActivity;

public final class ProbesClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Every value other than 0 and 1 takes the default branch.
     */
    public final int action;
    public final ProbesActivity activity;

    public ProbesClickListener(ProbesActivity probesActivity, int i) {
        this.action = i;
        this.activity = probesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        ProbesActivity probesActivity = this.activity;
        switch (action) {
            case 0: {
                probesActivity.finish();
                return;
            }
            case 1: {
                RegionProfile regionProfile = probesActivity.getProfile();
                // With no profile loaded yet, the click does nothing.
                if (regionProfile != null) {
                    List tiers = regionProfile.getTiers();
                    // ActionHandler kind 3 is created before the layout is inflated and is handed
                    // only to the positive-button listener.
                    ActionHandler actionHandler = new ActionHandler(3, probesActivity);
                    View dialogView = LayoutInflater.from(probesActivity).inflate(R.layout.dialog_add_probe, null, false);
                    // missingId always holds the id being looked up, so the error below names the
                    // first input that was not found.
                    int missingId = R.id.probeUrlInput;
                    TextInputEditText urlInput = (TextInputEditText) ViewBindings.findChildViewById(dialogView, R.id.probeUrlInput);
                    if (urlInput != null) {
                        // Reached only once the URL input exists; the next lookup is for the name
                        // input.
                        missingId = R.id.probeNameInput;
                        TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(dialogView, R.id.probeNameInput);
                        if (nameInput != null) {
                            LinearLayout linearLayout;
                            // The inflated root is treated as a LinearLayout and becomes the
                            // dialog's content view.
                            DialogInputs dialogInputs = new DialogInputs(linearLayout = (LinearLayout) dialogView, urlInput, nameInput);
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(probesActivity);
                            builder.setTitle(R.string.probe_add_title);
                            builder.setView(linearLayout);
                            builder.setNegativeButton(android.R.string.cancel, null);
                            AddProbeDialogListener addProbeDialogListener = new AddProbeDialogListener(dialogInputs, actionHandler, probesActivity, tiers);
                            // The tiers are captured when the dialog opens, so the listener uses
                            // the tier list as it was at that moment.
                            builder.setPositiveButton(android.R.string.ok, addProbeDialogListener);
                            builder.create().show();
                            return;
                        }
                    }
                    // Reached only when either input is missing from the layout. The message
                    // carries the full resource name of the missing id.
                    String resourceName = dialogView.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                return;
            }
            default: {
                // Writes the already stored preset back through setProbeSet, then rebuilds the
                // list and reruns the check. These are the same steps as PresetToggleListener, but
                // without its check that the preset changed.
                probesActivity.getApp().getProbeRepository().setProbeSet(probesActivity.getApp().getProbeRepository().getProbeConfig().getPreset());
                probesActivity.rebuildProbeList();
                probesActivity.recheck();
                return;
            }
        }
    }
}
