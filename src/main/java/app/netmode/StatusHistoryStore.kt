/*
 * Reads the history kept as a JSON array string in SharedPreferences and turns each object into a
 * HistoryEntry.
 */
package app.netmode

import android.content.Context
import app.netcheck.report.NetworkMode
import app.netcheck.report.TransportType
import org.json.JSONArray

class StatusHistoryStore(context: Context) {
    val prefs = context.applicationContext.getSharedPreferences("netmode_status", Context.MODE_PRIVATE)

    fun loadHistory(): List<HistoryEntry> {
        val raw = prefs.getString("history", null) ?: return emptyList()
        // Unparseable JSON gives an empty list. A missing time becomes 0.
        return runCatching {
            val array = JSONArray(raw)
            buildList {
                for (i in 0 until array.length()) {
                    val o = array.optJSONObject(i) ?: continue
                    // Entries whose mode is missing or unrecognised are skipped rather than
                    // failing the whole list.
                    val mode = NetworkMode.fromKey(o.optString("mode")) ?: continue
                    add(
                        HistoryEntry(
                            at = o.optLong("at"),
                            mode = mode,
                            transport = TransportType.fromKey(o.optString("transport")),
                            profileId = o.optString("profile"),
                        ),
                    )
                }
            }
        }.getOrDefault(emptyList())
    }

}
