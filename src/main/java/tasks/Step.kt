package tasks

import androidx.compose.runtime.Applier
import app.ui.checks.Monitor
import slots.Outcome
import slots.SlotCursor

abstract class Step(
    val major: Int = 0,
    val minor : Int = 0
) {
    /**
     * Null by default; subclasses may supply an outcome.
     */
    open fun resolve(infoCollector: InfoCollector): Outcome? = null

    abstract fun execute(
        infoCollector: InfoCollector,
        pendingAction: Applier<*>,
        slotCursor: SlotCursor,
        monitor: Monitor,
        listener: Listener
    )

    /**
     * Anonymous subclasses have no simple name and print as "".
     */
    final override fun toString(): String {
        return this::class.simpleName.orEmpty()
    }
}
