package app.category

import app.netmode.NetworkProbe2
import app.netmode.Settings2
import app.speedtest.Measurement
import kotlinx.coroutines.flow.update

class StateUpdate : (Any?) -> Any? {
    val argument: Any?
    val value: Int
    val length: Int

    /**
     * value selects the behaviour in invoke. length serves as an index or a generation, depending
     * on value.
     */
    constructor(length: Int, value: Int, argument: Any?) {
        this.value = value
        this.argument = argument
        this.length = length
    }

    /**
     * This constructor always selects the list insert.
     */
    constructor(length: Int, argument: Collection<Any?>) {
        this.value = 1
        this.length = length
        this.argument = argument
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (this.value) {
            0 -> {
                val settings = p1 as Settings2
                // Takes the element at index length of argument. An index outside the list throws.
                return settings.copy(intervalMinutes = ((this.argument as List<*>)[this.length] as Number).toInt())
            }
            // Inserts at index length and returns addAll's Boolean, true when the list changed.
            1 -> return (p1 as MutableList<Any?>).addAll(this.length, this.argument as Collection<Any?>)
            else -> {
                val probe = this.argument as NetworkProbe2
                val measurement = p1 as Measurement
                // Only the current, still running measurement takes the progress
                probe.store.update {
                    // length holds the generation the measurement started with. A newer
                    // generation, a stopped run or a network cancellation drops the progress.
                    if (this.length == probe.generation && it.running && !it.cancelledByNetwork) {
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
