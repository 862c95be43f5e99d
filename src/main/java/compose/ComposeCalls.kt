/*
 * Runs composable blocks from ordinary functions that were handed a Composer, optionally inside a
 * restart group whose rerun goes to a caller-supplied lambda.
 */
package compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Runs a composable block under [this] composer, for the helpers that screens call with an explicit composer. */
@Suppress("UNCHECKED_CAST")
internal fun Composer.emit(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit).invoke(this, 0)

/** [emit] in a restart group of [key]; [restart], the caller's restart lambda, recomposes it. */
@Suppress("UNCHECKED_CAST")
internal fun Composer.emit(key: Int, restart: Function2<*, *, *>, content: @Composable () -> Unit) {
    startRestartGroup(key)
    emit(content)
    // A null from endRestartGroup means the group read nothing invalidating, so no restart lambda
    // is stored.
    endRestartGroup()?.updateScope(restart as (Composer, Int) -> Unit)
}
