/*
 * Shows the system share chooser for a prepared intent, titled by one of two strings chosen by
 * kind. create makes a new copy with the same context and intent for each run. invoke runs that
 * copy to completion with Unit, and invokeSuspend does the work without suspending.
 */
package app.checks;

import android.content.Context;
import android.content.Intent;

import name.dortalio.netmode.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Opens a share chooser for the intent. The kind selects the chooser title, and every kind
 * other than 0 behaves as 1.
 */
public final class ShareChooserCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final  int kind;
    public final Context context;
    public final Intent intent;
    /**
     * Arity 2 matches invoke's two arguments, the scope and the continuation.
     */
    public ShareChooserCoroutine(Context context, Intent intent, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any kind other than 0 is normalised to 1 in the copy.
        int i = this.kind;
        Intent intent = this.intent;
        Context context = this.context;
        switch (i) {
            case 0:
                return new ShareChooserCoroutine(context, intent, continuation, 0);
            default:
                return new ShareChooserCoroutine(context, intent, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // The scope is only passed to create, and the copy never reads it.
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // Both branches are the same. The kind that picks the title lives in the copy made
                // by create.
                ShareChooserCoroutine shareChooserCoroutine = (ShareChooserCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                // The copy's result is discarded and Unit returned. This matches, since
                // invokeSuspend always returns Unit.
                shareChooserCoroutine.invokeSuspend(unit);
                return unit;
            default:
                ShareChooserCoroutine shareChooserCoroutine2 = (ShareChooserCoroutine) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                shareChooserCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Intent intent = this.intent;
        Context context = this.context;
        switch (i) {
            case 0:
                // Rethrows if the coroutine was resumed with a failure, so the chooser is not
                // shown after an error.
                ResultKt.throwOnFailure($result);
                // The title text is the only difference between the two kinds; the intent is
                // passed to the chooser unchanged.
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.export_journal_chooser)));
                return unit;
            default:
                ResultKt.throwOnFailure($result);
                // Every kind other than 0 uses this second title string.
                context.startActivity(Intent.createChooser(intent, context.getString(2131755038)));
                return unit;
        }
    }
}
