/*
 * A zero-argument function object that builds a new SpeedMeasurer every time it is invoked.
 */
package app.netmode

/** Creates a new SpeedMeasurer on each call. */
class SpeedMeasurerFactory : () -> SpeedMeasurer {
    override fun invoke(): SpeedMeasurer = SpeedMeasurer()

    companion object {
        // Shared factory; each invoke still builds a new SpeedMeasurer.
        @JvmField val FACTORY = SpeedMeasurerFactory()
    }
}
