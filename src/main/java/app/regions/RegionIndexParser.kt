/*
 * Turns region index JSON text into a RegionIndex, reading fields with JsonObjectReader and arrays
 * with ProfileParser helpers.
 */
package app.regions

import app.json.JsonObjectReader
import app.profile.ProfileParser
import app.profile.RegionEntry
import app.profile.RegionIndex
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Reads regions/index.json: `{"default": id, "regions": [{id, asset, mcc[], locales[]}]}`. The asset
 * path is relative to the assets root.
 */
fun parseRegionIndex(text: String): RegionIndex {
    // Text that parses but is not an object, such as an array, is rejected with
    // IllegalArgumentException. Invalid JSON throws from the parser itself.
    val json = Json.parseToJsonElement(text) as? JsonObject ?: throw IllegalArgumentException("not a JSON object")
    val reader = JsonObjectReader(json)
    // Missing id or asset fields read as empty strings rather than failing the parse.
    val regions = ProfileParser.mapObjects(ProfileParser.orEmptyArray(reader.getArray("regions"))) { region ->
        RegionEntry(
            id = region.getString("id", ""),
            assetPath = region.getString("asset", ""),
            mccs = ProfileParser.readStringList(ProfileParser.orEmptyArray(region.getArray("mcc"))),
            locales = ProfileParser.readStringList(ProfileParser.orEmptyArray(region.getArray("locales"))),
        )
    }
    // A missing or blank default becomes null; for example "  " gives null.
    return RegionIndex(regions, reader.getString("default", "").ifBlank { null })
}
