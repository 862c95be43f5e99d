/*
 * Base for operations run against an Applier, slot cursor and RememberManager; ints and objects
 * default to zero, resolve defaults to null, and toString shows the subclass's simple name.
 */
package tasks

import androidx.compose.runtime.Applier
import app.ui.checks.RememberManager
import slots.Outcome
import slots.SlotCursor

abstract class Step(
    val ints: Int = 0,
    val objects : Int = 0
) {
    open fun resolve(args: OperationArgContainer): Outcome? = null

    abstract fun execute(
        args: OperationArgContainer,
        applier: Applier<*>,
        slots: SlotCursor,
        rememberManager: RememberManager,
        errorContext: OperationErrorContext
    )

    final override fun toString(): String {
        return this::class.simpleName.orEmpty()
    }
}
