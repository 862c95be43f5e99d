/*
 * Binds one TierRow to an untyped, mutable list of probes.
 */
package app.drops

import app.status.TierRow

data class TierDetail(val row: TierRow, val probes: ArrayList<Any>)
