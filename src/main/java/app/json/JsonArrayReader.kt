/*
 * Wraps a kotlinx JsonArray and reads items by index without throwing on an out-of-range index.
 * Object items come back wrapped in JsonObjectReader, and the static textAt turns any item into a
 * string.
 */
package app.json

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Typed accessors over the items of a JSON array.
class JsonArrayReader(@JvmField val array: JsonArray) {

    fun getItemCount(): Int = array.size

    /** Null both for a missing index and for an item that is not an object. */
    fun getObjectAt(index: Int): JsonObjectReader? = (array.getOrNull(index) as? JsonObject)?.let { JsonObjectReader(it) }

    companion object {
        /** A missing item or JSON null gives ""; a primitive gives its content, anything else its JSON text. */
        @JvmStatic
        fun textAt(reader: JsonArrayReader, index: Int): String {
            val element = reader.array.getOrNull(index)
            // JsonNull is checked first because it is itself a JsonPrimitive, whose content would
            // otherwise come out as the text null.
            if (element == null || element == JsonNull) return ""
            return if (element is JsonPrimitive) element.content else element.toString()
        }
    }
}
