/*
 * Collects key-value pairs into an insertion-ordered map, converting each value to a JsonElement
 * when it is put, and builds a JsonObject from that map on demand.
 */
package app.json

import app.jsonext.JsonValues
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Builds one JSON object with its keys in the order they are put. */
class JsonObjectWriter {
    private val map = LinkedHashMap<String, JsonElement>()

    /** Text, numbers, booleans, nested writers and lists of these; see [JsonValues.toJsonElement]. */
    fun put(value: Any, key: String) {
        // Putting a key that already exists replaces its value but keeps its first position in the
        // LinkedHashMap order.
        map[key] = JsonValues.toJsonElement(value)
    }

    /** A null value leaves the key out. */
    fun putOpt(value: Any?, key: String) {
        if (value != null) put(value, key)
    }

    fun toJsonObject(): JsonObject = JsonObject(map)

    override fun toString(): String = toJsonObject().toString()
}
