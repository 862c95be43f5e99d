/*
 * Compares events by at in reverse, so a later time sorts first and equal times tie.
 */
package app.category

import app.netcheck.report.NetEvent

/** Journal order, newest first (kinds 3 and 6 order the rows and their events alike). */
class EventComparator(val kind: Int) : Comparator<NetEvent> {
    override fun compare(a: NetEvent, b: NetEvent): Int = b.at.compareTo(a.at)
}
