package app.category

import app.netmode.SpeedTestRunner
import app.netmode.AppSettings
import app.speedtest.Measurement
import kotlinx.coroutines.flow.update

class StateUpdate : (Any?) -> Any? {
    val argument: Any?
    val kind: Int
    val position: Int

    /**
     * kind selects the behaviour in invoke. position serves as an index or a generation, depending
     * on kind.
     */
    constructor(position: Int, kind: Int, argument: Any?) {
        this.kind = kind
        this.argument = argument
        this.position = position
    }

    /**
     * This constructor always selects the list insert.
     */
    constructor(position: Int, argument: Collection<Any?>) {
        this.kind = 1
        this.position = position
        this.argument = argument
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val settings = p1 as AppSettings
                // Takes the element at index position of argument. An index outside the list throws.
                return settings.copy(intervalMinutes = ((this.argument as List<*>)[this.position] as Number).toInt())
            }
            // Inserts at index position and returns addAll's Boolean, true when the list changed.
            1 -> return (p1 as MutableList<Any?>).addAll(this.position, this.argument as Collection<Any?>)
            else -> {
                val probe = this.argument as SpeedTestRunner
                val measurement = p1 as Measurement
                // Only the current, still running measurement takes the progress
                probe.store.update {
                    // position holds the generation the measurement started with. A newer
                    // generation, a stopped run or a network cancellation drops the progress.
                    if (this.position == probe.generation && it.running && !it.cancelledByNetwork) {
                        it.copy(progress = measurement)
                    } else {
                        it
                    }
                }
                return Unit
            }
        }
    }
}
