/*
 * Formats a TierRow as title, passed and total, for example "Home: 3/5"; other types fail the
 * cast.
 */
package handlers

import app.status.TierRow

/** The spoken text of a progress row (the kind the home card passes is 5): "title: passed/total". */
class TierRowDescription(val kind: Int) : (Any?) -> Any? {
    override fun invoke(row: Any?): Any? = (row as TierRow).let { "${it.title}: ${it.passed}/${it.total}" }
}
