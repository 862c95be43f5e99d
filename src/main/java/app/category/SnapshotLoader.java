/*
 * Coroutine bodies that find the record behind a SnapshotKey in the app's network monitor. Kind 0
 * asks the monitor's findCheck, and kind 1 searches the event log for an event with that time.
 * invoke builds a fresh instance through create and runs invokeSuspend at once. Neither body
 * suspends, so the found object, or null from the search, comes back from that call.
 */
package app.category;

import java.util.Iterator;

import app.netcheck.report.NetEvent;
import app.netmode.NetworkModeMonitor;

import name.dortalio.netmode.NetModeApp;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SnapshotLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final NetModeApp app;
    /**
     * Both bodies cast this to SnapshotKey, so any other SheetItem throws ClassCastException when
     * the body runs.
     */
    public final SheetItem key;

    public SnapshotLoader(NetModeApp app, SheetItem key, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.app = app;
        this.key = key;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                SheetItem key = this.key;
                return new SnapshotLoader(this.app, key, continuation, 0);
            default:
                SheetItem key2 = this.key;
                return new SnapshotLoader(this.app, key2, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int type = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (type) {
            case 0:
                return ((SnapshotLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SnapshotLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int type = this.kind;
        SheetItem key = this.key;
        NetModeApp app = this.app;
        switch (type) {
            case 0:
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkModeMonitor monitor = app.getMonitor();
                return monitor.findCheck(((SnapshotKey) key).timestamp);
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkModeMonitor monitor2 = app.getMonitor();
                // Scans in the list's iteration order and returns the first match. With entries at
                // 5, 10 and 10 and a key at 10, the first 10 entry wins; the result is null when
                // none matches.
                Iterator it = monitor2.getEventLog().getEntries().iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (((NetEvent) next).getAt() == ((SnapshotKey) key).timestamp) {
                        return next;
                    }
                }
                return null;
        }
    }
}
