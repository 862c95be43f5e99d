package app.ui.checks

import app.netmode.TechState

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Velocity

import kotlin.jvm.internal.FunctionReferenceImpl

import name.dortalio.netmode.ui.ChecksActivity

import kotlinx.coroutines.launch

import ui.motion.ScrollStopFling
import ui.motion.ScrollableNode

// Function reference object; `kind` selects which referenced function invoke() runs.
class ChecksStateBinder(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {

    /**
     * Only kinds 0, 1 and 2 are handled by number. Any other kind is ChecksActivity::render, with p1
     * the TechState; p2 is ignored. The result is always Unit, whatever a branch produced.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                (receiver as ComposeLambda).composeInline(p1 as Composer, (p2 as Number).toInt())
            }
            1 -> {
                val velocity = p1 as Velocity
                val node = receiver as ScrollableNode
                // Kinds 1 and 2 differ only in the int given to ScrollStopFling (2 here, 1 below).
                node.nestedScrollDispatcher.coroutineScope.launch(block = ScrollStopFling(node, velocity, null, 2))
            }
            2 -> {
                val velocity = p1 as Velocity
                val node = receiver as ScrollableNode
                node.nestedScrollDispatcher.coroutineScope.launch(block = ScrollStopFling(node, velocity, null, 1))
            }
            else -> {
                (receiver as ChecksActivity).render(p1 as TechState)
            }
        }
        return Unit
    }
}
