/*
 * Wraps rememberComposableLambda so Kotlin code holding a Composer can create and remember a
 * composable lambda.
 */
package compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** rememberComposableLambda, for the Kotlin screens that pass their composer explicitly. */
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        // true makes the lambda tracked, so changing its block invalidates the scopes that read
        // it.
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
