/*
 * A network mode with its mutable list of state spans and a share fraction.
 */
package app.drops

import app.netcheck.report.NetworkMode
import app.netcheck.report.SimpleStateSpec

data class TierLane(val mode: NetworkMode, val spans: ArrayList<SimpleStateSpec>, val share: Float)
