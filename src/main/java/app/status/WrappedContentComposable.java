package app.status;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import app.ui.util.MainScreenParts;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Wraps a composable lambda. Mode 0 hands it to MainScreenParts.CenteredRow;
 * mode 1 invokes it directly when the composer asks for composition.
 */
public final class WrappedContentComposable implements Function2 {
    /** 0 = forward to CenteredRow; 1 = invoke the content directly. */
    public final int mode;

    /** The wrapped composable lambda. */
    public final ComposableLambda content;

    /**
     * changed is not stored. Only the constructor chosen sets mode, so direct invocation needs the
     * one-argument constructor.
     */
    public WrappedContentComposable(ComposableLambda content, final int changed) {
        mode = 0;
        this.content = content;
    }

    public WrappedContentComposable(ComposableLambda content) {
        mode = 1;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                MainScreenParts.CenteredRow((kotlin.jvm.functions.Function3) this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Content runs with RowScopeInstance.INSTANCE and 6 only when composer.shouldExecute accepts; otherwise
                // composer.skipToGroupEnd() is called instead.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    content.invoke(androidx.compose.foundation.layout.RowScopeInstance.INSTANCE, composer, 6);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
    }
}
