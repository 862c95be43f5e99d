/*
 * Immutable data for one widget render; describe builds the content description, e.g. "NetMode:
 * <title>, <timestamp>", dropping the timestamp part when it is null.
 */
package app.widget

import app.netcheck.report.NetworkMode
import app.netcheck.report.RegionProfile
import theme.NetModeColors

internal class WidgetModel(
    val mode: NetworkMode,
    val profile: RegionProfile,
    val colors: NetModeColors,
    val title: String,
    val shortTitle: String,
    val timestamp: String?,
    val stale: Boolean,
) {
    fun describe(): String {
        return arrayOf(
            "NetMode: $title",
            timestamp,
        ).filterNotNull().joinToString(", ")
    }
}
