package app.category;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.foreground.SystemForegroundService;

import app.connectivity.UiStrings;
import app.netmode.EventLogStore;
import app.netmode.NetworkModeMonitor;
import app.status.EventHolder;

import java.util.UUID;

import name.dortalio.netmode.NetModeApp;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind picks one of three actions and decides how the four fields are cast, so an argument of the
 * wrong type throws ClassCastException only when a() runs.
 */
public final class CombinedAction implements Function0 {
    public final int kind;
    public final Object app;
    public final Object state;
    public final Object query;
    public final Object callback;

    public CombinedAction(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.app = obj;
        this.state = obj2;
        this.query = obj3;
        this.callback = obj4;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                NetModeApp app2 = (NetModeApp) this.app;
                EventHolder eventHolder = (EventHolder) this.state;
                String message = (String) this.query;
                MutableIntState counter = (MutableIntState) this.callback;
                NetworkModeMonitor networkModeMonitor = app2.getNotifier();
                // Drops the stored history and both event log files
                networkModeMonitor.store.prefs.edit().remove("history").apply();
                EventLogStore eventLogStore = networkModeMonitor.eventLog;
                // Locking the store clears the cached entries and both files as one step for other
                // code that locks it too.
                synchronized (eventLogStore) {
                    eventLogStore.entries = null;
                    // Separate try blocks let the checks file be deleted even when deleting the
                    // events file fails.
                    try {
                        eventLogStore.eventsFile.delete();
                    } catch (Throwable th) {
                        v6.a_2.b(th);
                    }
                    try {
                        eventLogStore.checksFile.delete();
                    } catch (Throwable th2) {
                        v6.a_2.b(th2);
                    }
                }
                networkModeMonitor.mode = null;
                networkModeMonitor.transport = null;
                networkModeMonitor.lastModeName = null;
                networkModeMonitor.probing = true;
                // Writes the counter's value plus one, e.g. 4 becomes 5.
                counter.h(counter.g() + 1);
                eventHolder.post(UiStrings.journalCleared.format(message));
                return Unit.INSTANCE;
            }
            case 1: {
                p5.n_2 updater = (p5.n_2) this.app;
                UUID workSpecId = (UUID) this.state;
                f5.m_2 foregroundInfo = (f5.m_2) this.query;
                Context context = (Context) this.callback;
                String stringId = workSpecId.toString();
                o5.p_2 workSpec = updater.c.h(stringId);
                // Throws for an id with no work spec, or for one whose state passes b.p_2.d.
                if (workSpec == null || b.p_2.d(workSpec.b_3)) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                g5.e_2 processor = updater.b;
                // Moving the wrapper from g to f under processor.k means no holder of that lock
                // sees it in both maps or in neither.
                synchronized (processor.k) {
                    f5.w_2.e().f(g5.e_2.l, "Moving WorkSpec (" + stringId + ") to the foreground");
                    g5.g0_2 wrapper = (g5.g0_2) processor.g.remove(stringId);
                    if (wrapper != null) {
                        // The lock is created and acquired only while none is held, so repeated
                        // moves do not acquire it again.
                        if (processor.a == null) {
                            (processor.a = p5.k.a(processor.b, "ProcessorForegroundLck")).acquire();
                        }
                        processor.f.put(stringId, wrapper);
                        Intent startIntent = n5.a_2.a(processor.b, g5.v_2.K(wrapper.a), foregroundInfo);
                        processor.b.startForegroundService(startIntent);
                    }
                }
                o5.j generationalId = g5.v_2.K(workSpec);
                String tag = n5.a_2.r;
                Intent intent = new Intent(context, SystemForegroundService.class);
                intent.setAction("ACTION_NOTIFY");
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a);
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b);
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c);
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.a);
                intent.putExtra("KEY_GENERATION", generationalId.b_3);
                context.startService(intent);
                return null;
            }
            default: {
                Float fromValue = (Float) this.app;
                u.o_2 animationState = (u.o_2) this.state;
                Float toValue = (Float) this.query;
                u.n_2 host = (u.n_2) this.callback;
                // Rebuilds only when an endpoint changes; Float.equals compares values and is
                // false against a null stored value.
                if (!fromValue.equals(animationState.i) || !toValue.equals(animationState.j)) {
                    animationState.i = fromValue;
                    animationState.j = toValue;
                    animationState.l = new u.b0_2(host, fromValue, toValue, null);
                    animationState.p.b.setValue(Boolean.TRUE);
                    animationState.m = false;
                    animationState.n = true;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
