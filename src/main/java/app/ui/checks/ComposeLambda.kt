// A copy of the runtime's composable lambda: it reaches the scope and slot-bit members the runtime keeps internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.ui.checks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.bitsForSlot
import androidx.compose.runtime.internal.replacableWith
import androidx.compose.runtime.updateChangedFlags

import java.util.ArrayList

/**
 * Each invoke arity casts its last two arguments to Composer and Int and forwards to the entry
 * point taking 0, 1 or 2 extra arguments; block must accept that same shape.
 */
class ComposeLambda(
    @JvmField val key: Int,
    @JvmField val tracking: Boolean,
    @JvmField var block: Function<*>,
) : (Any?, Any?) -> Any?, (Any?, Any?, Any?) -> Any?, (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * First tracked scope; trackScope fills or replaces it before any list is made.
     */
    @JvmField var scope: RecomposeScope? = null
    /**
     * Created on the first scope that cannot replace scope; stays null while tracking is false.
     */
    @JvmField var scopes: ArrayList<RecomposeScope>? = null

    fun composeInline(composer: Composer, changed: Int): Any? {
        // Each entry point opens a restart group keyed by key and closes it after block runs, so
        // trackScope reads this group's scope.
        composer.startRestartGroup(key)
        trackScope(composer)
        // The second bitsForSlot argument equals the number of extra arguments (0, 1 or 2) for each entry
        // point.
        val dirty = changed or
            // Bits from composer.changed(this) are ORed into the caller's changed flags before
            // block sees them.
            if (composer.changed(this)) bitsForSlot(2, 0) else bitsForSlot(1, 0)
        val result =
            (block as (Composer, Int) -> Any?)(composer, dirty)
        // A restart lambda is registered only when endRestartGroup returns a scope; as a kind 0
        // ChecksStateBinder on this, it calls composeInline again with the scope's composer and
        // int.
        composer.endRestartGroup()?.let {
            it.updateScope(ChecksStateBinder(
                2, this, ComposeLambda::class.java, "invoke",
                "invoke(Landroidx/compose/runtime/Composer;I)Ljava/lang/Object;", 8, 0,
            ) as (Composer, Int) -> Unit)
        }
        return result
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = composeInline(
        p1 as Composer,
        (p2 as Number).toInt(),
    )

    fun composeWithArg(arg: Any?, composer: Composer, changed: Int): Any? {
        composer.startRestartGroup(key)
        trackScope(composer)
        val dirty = changed or
            if (composer.changed(this)) bitsForSlot(2, 1) else bitsForSlot(1, 1)
        val result =
            (block as (Any?, Composer, Int) -> Any?)(arg, composer, dirty)
        // The restart reruns composeWithArg with the same captured arg, passing the original
        // changed through updateChangedFlags with bit 1 set.
        composer.endRestartGroup()?.updateScope { nc, _ -> composeWithArg(arg, nc, updateChangedFlags(changed) or 1) }
        return result
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        composeWithArg(p1, p2 as Composer, (p3 as Number).toInt())

    fun composeWithArgs(p1: Any?, p2: Any?, composer: Composer, changed: Int): Any? {
        composer.startRestartGroup(key)
        trackScope(composer)
        val dirty = changed or
            if (composer.changed(this)) bitsForSlot(2, 2) else bitsForSlot(1, 2)
        val result = (block as (Any?, Any?, Composer, Int) -> Any?)(p1, p2, composer, dirty)
        composer.endRestartGroup()?.updateScope { nc, _ -> composeWithArgs(p1, p2, nc, updateChangedFlags(changed) or 1) }
        return result
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? =
        composeWithArgs(p1, p2, p3 as Composer, (p4 as Number).toInt())

    // Remembers the scopes that read this lambda, replacing an equivalent entry where one exists.
    fun trackScope(composer: Composer) {
        // With tracking false, nothing is recorded and the composer's scope is left untouched.
        if (tracking) {
            val local = composer.recomposeScope as RecomposeScopeImpl?
            if (local != null) {
                local.used = true
                if (scope.replacableWith(local)) scope = local
                else {
                    val array = scopes
                    if (array == null) {
                        scopes = arrayListOf(local)
                    } else {
                        for (i in array.indices) {
                            if (array[i].replacableWith(local)) {
                                array[i] = local
                                // Return after the first replaced entry, so local is neither added
                                // again nor allowed to replace a second entry.
                                return
                            }
                        }
                        // Reached only when no stored entry can be replaced, so the list grows by
                        // one.
                        array.add(local)
                    }
                }
            }
        }
    }
}
