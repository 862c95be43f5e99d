/*
 * Declares a static composition local for retained values, created once at class load with a
 * LocalDefaultProvider supplying its default.
 */
package tracking;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.connectivity.LocalDefaultProvider;

public abstract class SharedPool {
    public static final ProvidableCompositionLocal localRetainedValuesStore;

    static {
        localRetainedValuesStore = CompositionLocalKt.staticCompositionLocalOf(new LocalDefaultProvider(23));
    }
}
