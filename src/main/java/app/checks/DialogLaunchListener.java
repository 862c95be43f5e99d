package app.checks;

import android.content.DialogInterface;

import androidx.lifecycle.l0_2;
import androidx.lifecycle.t0_2;

import app.data.RecordDao;
import name.dortalio.netmode.NetModeApp;

/**
 * Starts background work for the activity when a dialog button is pressed.
 */
public final class DialogLaunchListener implements DialogInterface.OnClickListener {
    public final NetModeApp app;
    public final RecordDao dao;
    public final i.i_2 scope;

    public DialogLaunchListener(i.i_2 activity, NetModeApp netModeApp, RecordDao recordDao) {
        this.scope = activity;
        this.app = netModeApp;
        this.dao = recordDao;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        i.i_2 activity = this.scope;
        // The button index is ignored; every press starts the same block with app, activity and
        // dao.
        t7.u_2.u(t0_2.g(activity), null, null, new l0_2(this.app, activity, this.dao, null), 3);
    }
}
