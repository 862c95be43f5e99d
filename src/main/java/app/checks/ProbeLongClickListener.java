/*
 * Shows a confirmation dialog on a long press of a probe row. Only the positive button, labelled
 * with the remove text, passes the probe id on. Cancel just closes the dialog.
 */
package app.checks;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import name.dortalio.netmode.R;
import name.dortalio.netmode.ui.ProbesActivity;

/**
 * Long-pressing a probe opens a dialog with the title. Confirming hands the probeId to
 * DialogClickListener kind 1.
 */
public final class ProbeLongClickListener implements View.OnLongClickListener {
    public final ProbesActivity activity;
    /**
     * Identifies the probe for DialogClickListener; it is never shown to the user.
     */
    public final String probeId;
    /**
     * Used only as the dialog title.
     */
    public final String title;

    public ProbeLongClickListener(ProbesActivity probesActivity, String probeId, String title) {
        this.activity = probesActivity;
        this.probeId = probeId;
        this.title = title;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        ProbesActivity probesActivity;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(probesActivity = this.activity);
        builder.setTitle(this.title);
        builder.setMessage(R.string.probe_remove_confirm);
        // A null listener means cancel only dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        DialogClickListener dialogClickListener = new DialogClickListener(1, probesActivity, this.probeId);
        builder.setPositiveButton(R.string.probe_remove, dialogClickListener);
        builder.create().show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
