package app.ui.checks

import restart.RestartWithArg
import restart.RestartWithTwoArgs

import h0.i0_2
import h0.v1_2

import java.util.ArrayList

import app.ui.checks.c_2
import app.ui.checks.k

/**
 * Holds a composable block taking zero, one or two arguments plus the composer and change flags.
 * key opens its group on every call.
 */
class ComposeLambda(
    @JvmField val key: Int,
    @JvmField val tracking: Boolean,
    @JvmField var block: Function<*>,
) : c_2 {
    @JvmField var scope: v1_2? = null
    @JvmField var scopes: ArrayList<v1_2>? = null

    fun composeInline(composer: i0_2, changed: Int): Any? {
        composer.V(key)
        trackScope(composer)
        // The second k.a argument equals the number of extra arguments (0, 1 or 2) for each entry
        // point.
        val dirty = changed or
            if (composer.f(this)) k.a(2, 0) else k.a(1, 0)
        val result =
            (block as (i0_2, Int) -> Any?)(composer, dirty)
        // The restart object reruns this same entry point through ChecksStateBinder kind 0.
        composer.q()?.let {
            it.d = ChecksStateBinder(
                2, this, ComposeLambda::class.java, "invoke",
                "invoke(Landroidx/compose/runtime/Composer;I)Ljava/lang/Object;", 8, 0,
            )
        }
        return result
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = composeInline(
        p1 as i0_2,
        (p2 as Number).toInt(),
    )

    fun composeWithArg(arg: Any?, composer: i0_2, changed: Int): Any? {
        composer.V(key)
        trackScope(composer)
        val dirty = changed or
            if (composer.f(this)) k.a(2, 1) else k.a(1, 1)
        val result =
            (block as (Any?, i0_2, Int) -> Any?)(arg, composer, dirty)
        // Restart objects get the caller's original changed value, not dirty.
        composer.q()?.let { it.d = RestartWithArg(changed, 3, this, arg) }
        return result
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        composeWithArg(p1, p2 as i0_2, (p3 as Number).toInt())

    fun composeWithArgs(p1: Any?, p2: Any?, composer: i0_2, changed: Int): Any? {
        composer.V(key)
        trackScope(composer)
        val dirty = changed or
            if (composer.f(this)) k.a(2, 2) else k.a(1, 2)
        val result = (block as (Any?, Any?, i0_2, Int) -> Any?)(p1, p2, composer, dirty)
        composer.q()?.let { it.d = RestartWithTwoArgs(this, p1, p2, changed, 1) }
        return result
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? =
        composeWithArgs(p1, p2, p3 as i0_2, (p4 as Number).toInt())

    // Remembers the scopes that read this lambda, replacing an equivalent entry where one exists.
    fun trackScope(composer: i0_2) {
        // With tracking off, no scope is recorded.
        if (tracking) {
            val local = composer.w()
            if (local != null) {
                local.b = local.b or 1
                // The single slot is tried first. The list is created only once a second,
                // non-equivalent scope appears.
                if (k.e(scope, local)) scope = local
                else {
                    val array = scopes
                    if (array == null) {
                        scopes = arrayListOf(local)
                    } else {
                        for (i in array.indices) {
                            if (k.e(array[i], local)) {
                                array[i] = local
                                return
                            }
                        }
                        array.add(local)
                    }
                }
            }
        }
    }
}
