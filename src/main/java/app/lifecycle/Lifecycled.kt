/*
 * Start and stop callbacks that an owner calls on the objects it manages.
 */
package app.lifecycle

/** Something its owner starts and stops (app.util.CommonUtils' supertype). */
interface Lifecycled {
    fun onStart()

    fun onStop()
}
