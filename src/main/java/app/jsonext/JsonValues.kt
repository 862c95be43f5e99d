/*
 * Converts between kotlinx JSON elements and Kotlin values. Two readers pull numbers out of
 * primitives, and toJsonElement recursively turns plain values, writers and lists into elements.
 */
package app.jsonext

import app.json.JsonObjectWriter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/** Conversions between JSON elements and plain values. */
object JsonValues {
    /** Null for a missing element, an object, an array or text that is no whole number. */
    fun longOrNull(element: JsonElement?): Long? = (element as? JsonPrimitive)?.longOrNull

    /**
     * Null for anything that is not a primitive, or whose content does not parse as a double.
     */
    fun doubleOrNull(element: JsonElement?): Double? = (element as? JsonPrimitive)?.doubleOrNull

    /**
     * Lists convert item by item, so nested lists and writers become nested arrays and objects.
     * Other types, such as maps, throw IllegalArgumentException.
     */
    fun toJsonElement(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is JsonObjectWriter -> value.toJsonObject()
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is List<*> -> JsonArray(value.map { toJsonElement(it) })
        else -> throw IllegalArgumentException("no JSON form for ${value::class.java.name}")
    }
}
