package app.ui.checks

import app.netmode.TechState

import h0.i0_2

import kotlin.jvm.internal.a_2

import name.dortalio.netmode.ui.ChecksActivity

import t7.u_2

import r2.n_2

import ui.motion.h1_2
import ui.motion.j1

// Function reference object; `kind` selects which referenced function invoke() runs.
class ChecksStateBinder(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : a_2(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {

    /**
     * Only kinds 0, 1 and 2 are handled by number. Any other kind is ChecksActivity::render, with p1
     * the TechState; p2 is ignored. The result is always Unit, whatever a branch produced.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                (i as ComposeLambda).composeInline(p1 as i0_2, (p2 as Number).toInt())
            }
            1 -> {
                val position = (p1 as n_2).a
                val node = i as j1
                // Kinds 1 and 2 differ only in the int given to h1_2 (2 here, 1 below).
                u_2.u(node.S.d(), null, null, h1_2(node, position, null, 2), 3)
            }
            2 -> {
                val position = (p1 as n_2).a
                val node = i as j1
                u_2.u(node.S.d(), null, null, h1_2(node, position, null, 1), 3)
            }
            else -> {
                (i as ChecksActivity).render(p1 as TechState)
            }
        }
        return Unit
    }
}
