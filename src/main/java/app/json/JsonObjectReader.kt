/*
 * Reads typed values out of a kotlinx JSON object. Missing or mismatched entries fall back to 0,
 * 0L, false, the caller's fallback or null; only getAt throws. Nested arrays and objects come back
 * wrapped in their own readers, so callers can chain reads without casting.
 */
package app.json

import app.jsonext.JsonValues
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Typed accessors over the entries of a JSON object.
class JsonObjectReader(@JvmField val map: JsonObject) {

    fun getAt(): Long =
        JsonValues.longOrNull(map.get("at")) ?: throw IllegalArgumentException("at is not a number")

    fun isNull(key: String): Boolean = map.get(key).let { (it == null || it is JsonNull) }

    /**
     * JSON null counts as missing here, so the fallback is returned; a string primitive yields its
     * content without quotes.
     */
    fun getString(key: String, otherwise: String): String =
        map.get(key)?.takeIf { it != JsonNull }?.let { elementToString(it) } ?: otherwise

    /**
     * Double.toInt truncates toward zero, so a value read as 3.9 gives 3 and -3.9 gives -3.
     */
    fun getInt(key: String): Int = JsonValues.doubleOrNull(map.get(key))?.toInt() ?: 0

    /**
     * Any primitive whose content is true or false in any letter case counts, so the string "TRUE"
     * reads as true; everything else gives false.
     */
    fun getBoolean(key: String): Boolean = map.get(key)?.let { e: JsonElement ->
        when (e) {
            is JsonPrimitive -> when (e.content.lowercase()) {
                "true" -> true
                "false" -> false
                else -> null
            }
            else -> null
        }
    } == true

    fun getLong(key: String): Long = JsonValues.longOrNull(map.get(key)) ?: 0L

    fun getArray(key: String): JsonArrayReader? = map.get(key)?.let { it as? JsonArray }?.let {
        JsonArrayReader(it)
    }

    fun getObject(key: String): JsonObjectReader? = map.get(key)?.let {
        it as? JsonObject
    }?.let { JsonObjectReader(it) }

    /**
     * Arrays and objects are rendered as their JSON text rather than rejected.
     */
    private fun elementToString(e: JsonElement): String = when (e) {
        is JsonPrimitive -> e.content
        else -> e.toString()
    }
}
