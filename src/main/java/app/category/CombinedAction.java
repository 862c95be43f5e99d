package app.category;

import android.content.Context;
import android.content.Intent;

import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.work.ForegroundInfo;
import androidx.work.Logger;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;
import androidx.work.impl.utils.WorkForegroundUpdater;

import app.connectivity.UiStrings;
import app.netmode.HistoryStore;
import app.netmode.NetworkModeMonitor;
import app.status.EventHolder;

import java.util.UUID;

import name.dortalio.netmode.NetModeApp;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind picks one of three actions and decides how the four fields are cast, so an argument of the
 * wrong type throws ClassCastException only when invoke() runs.
 */
public final class CombinedAction implements Function0 {
    public final int kind;
    public final Object app;
    public final Object state;
    public final Object query;
    public final Object callback;

    public CombinedAction(Object obj, Object obj2, Object obj3, Object obj4, int kind) {
        this.kind = kind;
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
                String language = (String) this.query;
                MutableIntState journalVersion = (MutableIntState) this.callback;
                NetworkModeMonitor networkModeMonitor = app2.getMonitor();
                // Drops the stored history and both event log files
                networkModeMonitor.getStore().getPrefs().edit().remove("history").apply();
                HistoryStore eventLogStore = networkModeMonitor.getEventLog();
                // Locking the store clears the cached entries and both files as one step for other
                // code that locks it too.
                synchronized (eventLogStore) {
                    eventLogStore.clearCache();
                    // Separate try blocks let the checks file be deleted even when deleting the
                    // events file fails.
                    try {
                        eventLogStore.getEventsFile().delete();
                    } catch (Throwable th) {
                        kotlin.ResultKt.createFailure(th);
                    }
                    try {
                        eventLogStore.getChecksFile().delete();
                    } catch (Throwable th2) {
                        kotlin.ResultKt.createFailure(th2);
                    }
                }
                networkModeMonitor.setLastMode(null);
                networkModeMonitor.setLastTransport(null);
                networkModeMonitor.setLastModeName(null);
                networkModeMonitor.setPending(true);
                // Writes the journalVersion's value plus one, e.g. 4 becomes 5.
                journalVersion.setIntValue(journalVersion.getIntValue() + 1);
                eventHolder.post(UiStrings.INSTANCE.getJournalCleared().localize(language));
                return Unit.INSTANCE;
            }
            case 1: {
                WorkForegroundUpdater updater = (WorkForegroundUpdater) this.app;
                UUID workSpecId = (UUID) this.state;
                ForegroundInfo foregroundInfo = (ForegroundInfo) this.query;
                Context context = (Context) this.callback;
                String stringId = workSpecId.toString();
                // The updater keeps its work-spec store and processor to itself: they are WorkManager's.
                WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
                WorkSpec workSpec = workManager.getWorkDatabase().workSpecDao().getWorkSpec(stringId);
                // Throws for an id with no work spec, or for one whose state is finished.
                if (workSpec == null || workSpec.state.isFinished()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                Processor processor = workManager.getProcessor();
                // The processor moves the running work to the foreground under its own lock (its
                // maps and wake lock are private to it).
                processor.startForeground(stringId, foregroundInfo);
                WorkGenerationalId generationalId = WorkSpecKt.generationalId(workSpec);
                String tag = Logger.tagWithPrefix("SystemFgDispatcher");
                Intent intent = new Intent(context, SystemForegroundService.class);
                intent.setAction("ACTION_NOTIFY");
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.getNotificationId());
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.getForegroundServiceType());
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.getNotification());
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.getWorkSpecId());
                intent.putExtra("KEY_GENERATION", generationalId.getGeneration());
                context.startService(intent);
                return null;
            }
            default: {
                Float fromValue = (Float) this.app;
                InfiniteTransition.TransitionAnimationState animationState = (InfiniteTransition.TransitionAnimationState) this.state;
                Float toValue = (Float) this.query;
                InfiniteRepeatableSpec spec = (InfiniteRepeatableSpec) this.callback;
                // Rebuilds only when an endpoint changes; Float.equals compares values and is
                // false against a null stored value. The state sets both ends, its animation and
                // its restart flags itself (the flags are private to it and its transition).
                if (!fromValue.equals(animationState.getInitialValue$animation_core()) || !toValue.equals(animationState.getTargetValue$animation_core())) {
                    animationState.updateValues$animation_core(fromValue, toValue, spec);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
