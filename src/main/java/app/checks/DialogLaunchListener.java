/*
 * Handles a dialog button press by starting a coroutine in the activity's lifecycle scope, so the
 * work is cancelled when the activity is destroyed. The activity and the report entries are handed
 * to SuspendDispatcher with selector 19, which runs the actual work.
 */
package app.checks;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import app.lambda.SuspendDispatcher;

import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import name.dortalio.netmode.NetModeApp;

public final class DialogLaunchListener implements DialogInterface.OnClickListener {
    public final NetModeApp app;
    /**
     * Pairs of a name and its bytes, passed unchanged to the launched coroutine.
     */
    public final List<Pair<String, byte[]>> entries;
    public final AppCompatActivity activity;

    public DialogLaunchListener(AppCompatActivity activity, NetModeApp netModeApp, List<Pair<String, byte[]>> reportEntries) {
        this.activity = activity;
        this.app = netModeApp;
        this.entries = reportEntries;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // With an empty extra context and default start, the coroutine is scheduled at once on the
        // scope's own dispatcher, and onClick returns without waiting for it.
        AppCompatActivity activity = this.activity;
        // The button index is ignored; every press zips the journal's files and shares the zip.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendDispatcher(activity, this.entries, 19));
    }
}
