package app.category;

import app.netmode.StatusSnapshot;
import app.widget.WidgetUpdater;

import name.dortalio.netmode.NetModeApp;

/**
 * Kind 0 loads settings and kind 1 pushes a StatusSnapshot to the widgets. snapshot holds whatever
 * create received: the coroutine scope or the snapshot.
 */
public final class BackgroundLoader extends b7.i_2 implements i7.e_2 {
    public final int kind;
    public final NetModeApp app;
    public Object snapshot;

    public BackgroundLoader(NetModeApp netModeApp, z6.c_2 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.app = netModeApp;
    }

    @Override
    public final z6.c_2 create(Object obj, z6.c_2 continuation) {
        switch (this.kind) {
            case 0: {
                BackgroundLoader loader = new BackgroundLoader(this.app, continuation, 0);
                loader.snapshot = obj;
                return loader;
            }
            default: {
                BackgroundLoader loader = new BackgroundLoader(this.app, continuation, 1);
                loader.snapshot = obj;
                return loader;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((BackgroundLoader) create((t7.s_2) obj, (z6.c_2) obj2)).invokeSuspend(v6.y_2.a);
            default:
                StatusSnapshot snapshot = (StatusSnapshot) obj;
                // Kind 1 discards invokeSuspend's result and always returns unit.
                Object result = create(snapshot, (z6.c_2) obj2);
                v6.y_2 unit = v6.y_2.a;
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
                t7.s_2 coroutineScope = (t7.s_2) this.snapshot;
                v6.a_2.e(obj);
                Object result;
                try {
                    // Any throwable from loading or from reading value is caught here and never
                    // propagates to the caller.
                    result = app.getSettingsStore().load().value;
                } catch (Throwable th) {
                    result = v6.a_2.b(th);
                }
                // A failed load yields an empty list
                if (result instanceof v6.k) {
                    result = w6.s_2.i;
                }
                return result;
            }
            default: {
                StatusSnapshot snapshot = (StatusSnapshot) this.snapshot;
                v6.a_2.e(obj);
                NetModeApp context = this.app;
                y7.d_2 scope = WidgetUpdater.scope;
                // Kind 1 casts the stored object to StatusSnapshot, so it must be created with
                // one.
                WidgetUpdater.updateWidgets(context, snapshot);
                return v6.y_2.a;
            }
        }
    }
}
