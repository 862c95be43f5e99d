/*
 * Coroutine bodies that run against a NetModeApp. Kind 0 reads the region profiles from the app's
 * region resolver and returns them, and kind 1 sends a status snapshot to WidgetUpdater. Each
 * invoke goes through create, which builds a new instance holding the call's argument, then runs
 * invokeSuspend on that instance. Neither body suspends, so the work finishes within that one
 * call.
 */
package app.category;

import app.netmode.StatusSnapshot;
import app.widget.WidgetUpdater;

import name.dortalio.netmode.NetModeApp;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 0 loads the region profiles and kind 1 pushes a StatusSnapshot to the widgets. argument holds whatever
 * create received: the coroutine scope or the snapshot.
 */
public final class BackgroundLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final NetModeApp app;
    public Object argument;

    /**
     * The caller's kind is kept here; create later narrows it to 0 or 1.
     */
    public BackgroundLoader(NetModeApp app, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.app = app;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                BackgroundLoader loader = new BackgroundLoader(this.app, continuation, 0);
                loader.argument = obj;
                return loader;
            }
            default: {
                BackgroundLoader loader = new BackgroundLoader(this.app, continuation, 1);
                loader.argument = obj;
                return loader;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Returns the body's own value, the profile list, to the coroutine machinery.
                return ((BackgroundLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                StatusSnapshot snapshot = (StatusSnapshot) obj;
                Object result = create(snapshot, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                ((BackgroundLoader) result).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int type = this.kind;
        NetModeApp app = this.app;
        switch (type) {
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope) this.argument;
                // Rethrows if the coroutine resumed with a failure, before any work starts.
                kotlin.ResultKt.throwOnFailure(obj);
                Object result;
                try {
                    // Any Throwable from the resolver is caught and turned into a Result failure
                    // instead of propagating.
                    result = app.getRegionResolver().profiles();
                } catch (Throwable th) {
                    result = kotlin.ResultKt.createFailure(th);
                }
                // A failed load yields an empty list
                if (result instanceof kotlin.Result.Failure) {
                    result = kotlin.collections.CollectionsKt.emptyList();
                }
                return result;
            }
            default: {
                StatusSnapshot snapshot = (StatusSnapshot) this.argument;
                kotlin.ResultKt.throwOnFailure(obj);
                WidgetUpdater.INSTANCE.updateWidgets(app, snapshot);
                return Unit.INSTANCE;
            }
        }
    }
}
