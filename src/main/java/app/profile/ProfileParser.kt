/*
 * Turns a region profile JSON object into a RegionProfile and rejects malformed or inconsistent
 * input with ProbeConfigException. parseProfile is the entry point: it checks the schema version
 * and id, and builds tiers and categories through mapObjects. It reads standalone and captive
 * probes with probe, validates ordering and category references, and can replace the default
 * simple states with ones parsed through simpleState and resolveSteps. The helpers
 * readLocalizedText, readStringList and orEmptyArray turn absent arrays and blank strings into
 * empty lists or null instead of errors. The object holds no state, so its methods can be called
 * in any order.
 */
package app.profile

import app.connectivity.DispatchFunction
import app.json.JsonArrayReader
import app.json.JsonObjectReader
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import app.netcheck.report.BellTexts
import app.netcheck.report.CategorySpec
import app.netcheck.report.ConnectionState
import app.netcheck.report.LocalizedText
import app.netcheck.report.ModeOverride
import app.netcheck.report.NetworkMode
import app.netcheck.report.ProbeKind
import app.netcheck.report.ProbePreset
import app.netcheck.report.ProbeSpec
import app.netcheck.report.ProfileNode
import app.netcheck.report.RegionProfile
import app.netcheck.report.SimpleStateSpec
import app.netcheck.report.StateSets
import java.util.Locale

object ProfileParser {
    /**
     * Wraps readLocalizedText for bell texts, so a key that is missing, null or holds only blank
     * strings is reported as a missing bell text for the given profile.
     */
    fun requireText(reader: JsonObjectReader, profileId: String, key: String): LocalizedText = readLocalizedText(reader, key)
        ?: throw ProbeConfigException("В колокольчике профиля $profileId нет текста ${key}")

    /**
     * Accepts either a plain string, stored under the empty-string language key, or an object of
     * language to text whose keys are lowercased with Locale.ROOT. For example, {"EN": "Hi", "ru":
     * " "} yields {"en": "Hi"}. Blank entries are dropped, and a map left with no entries comes
     * back as null, so callers treat all-blank text as absent.
     */
    fun readLocalizedText(reader: JsonObjectReader, key: String): LocalizedText? = if (reader.isNull(key)) {
        null
    } else {
        val nested = reader.getObject(key)
        val map = if (nested != null) {
            // Keys that differ only by case collapse into one lowercase key, and associate keeps
            // the value of the last of them.
            nested.map.keys.associate { it.lowercase(Locale.ROOT) to nested.getString(it, "") }
        } else {
            mapOf("" to reader.getString(key, ""))
        }
        // LinkedHashMap keeps the language keys in the order they were read.
        val filtered = LinkedHashMap<String, String>()
        for (entry in map.entries) {
            if (!entry.value.isBlank()) {
                filtered[entry.key] = entry.value
            }
        }
        if (filtered.isEmpty()) {
            null
        } else {
            LocalizedText(filtered)
        }
    }

    /**
     * Array items that are not objects are skipped silently, and transform then runs on each
     * remaining object in array order. An exception from transform aborts the whole mapping, so no
     * partial list is returned.
     */
    fun <T> mapObjects(array: JsonArrayReader, transform: (JsonObjectReader) -> T): ArrayList<T> {
        val readers = ArrayList<JsonObjectReader>()
        for (index in 0 until array.getItemCount()) {
            val item = array.getObjectAt(index)
            if (item != null) {
                readers.add(item)
            }
        }
        val results = ArrayList<T>(readers.size)
        for (item in readers) {
            results.add(transform(item))
        }
        return results
    }

    /**
     * Maps each id through NetworkMode.fromKey, keeping input order and any duplicates. The first
     * id that has no mode, or whose mode lacks openness, aborts with ProbeConfigException naming
     * that id. An empty input list gives an empty result.
     */
    fun resolveSteps(profileId: String, ids: ArrayList<String>): ArrayList<NetworkMode> {
        val modes = ArrayList<NetworkMode>(ids.size)
        for (id in ids) {
            val mode = NetworkMode.fromKey(id)
            // A step without openness counts as unknown.
            if ((if (mode != null) {
                if (mode.openness == null) null else mode
            } else {
                null
            })?.let { modes.add(it) } == null) {
                throw ProbeConfigException("Профиль $profileId ссылается на неизвестную ступень ${id}")
            }
        }
        return modes
    }

    /**
     * Replaces a missing array with a new empty reader parsed from "[]", so optional arrays can be
     * iterated without null checks.
     */
    fun orEmptyArray(array: JsonArrayReader?): JsonArrayReader {
        if (array == null) {
            val empty = Json.parseToJsonElement("[]") as? JsonArray
                ?: throw IllegalArgumentException("not a JSON array")
            return JsonArrayReader(empty)
        }
        return array
    }

    /**
     * id and target are required and must be non-blank. set and kind fall back to MIN and HTTPS
     * only when the key is absent, while a key that is present but unknown, including a blank
     * value, is rejected. title falls back to the id, expectStatus is null when absent, and a
     * blank category becomes null.
     */
    fun probe(reader: JsonObjectReader): ProbeSpec {
        val rawId = reader.getString("id", "")
        val id = rawId.takeUnless { it.isBlank() } ?: throw ProbeConfigException("У зонда нет идентификатора")
        val map = reader.map
        val rawTarget = reader.getString("target", "")
        val target = rawTarget.takeUnless { it.isBlank() } ?: throw ProbeConfigException("У зонда $id нет адреса")
        val probePreset: ProbePreset
        if (map.containsKey("set")) {
            val preset = ProbePreset.fromKey(reader.getString("set", ""))
            if (preset == null) {
                throw ProbeConfigException("У зонда $id неизвестный набор ${reader.getString("set", "")}")
            }
            probePreset = preset
        } else {
            probePreset = ProbePreset.MIN
        }
        val probeKind: ProbeKind
        if (map.containsKey("kind")) {
            val kind = ProbeKind.fromKey(reader.getString("kind", ""))
            if (kind == null) {
                throw ProbeConfigException("У зонда $id неизвестный вид ${reader.getString("kind", "")}")
            }
            probeKind = kind
        } else {
            probeKind = ProbeKind.HTTPS
        }
        return ProbeSpec(
            id,
            reader.getString("title", id),
            target,
            probeKind,
            if (map.containsKey("expectStatus")) reader.getInt("expectStatus") else null,
            probePreset,
            readStringList(orEmptyArray(reader.getArray("formerIds"))),
            reader.getString("category", "").takeUnless { it.isBlank() }
        )
    }

    /**
     * A simple state: its ConnectionState id, the ladder modes it covers, a required title and
     * optional texts, strict modes and per-mode overrides.
     */
    fun simpleState(reader: JsonObjectReader, profileId: String): SimpleStateSpec {
        // The id must name a ConnectionState, and an unknown or missing id fails before any other
        // field is read.
        val key = reader.getString("id", "")
        val id = ConnectionState.fromKey(key)
            ?: throw ProbeConfigException("Профиль $profileId ссылается на неизвестное простое состояние $key")
        // Each key of overrides must be a single valid mode id, checked through resolveSteps, and
        // keys whose value is not an object are skipped. If two keys resolve to the same mode,
        // toMap keeps the later pair.
        val overrides = reader.getObject("overrides")?.let { o ->
            o.map.keys.mapNotNull { mode ->
                o.getObject(mode)?.let { texts ->
                    resolveSteps(profileId, arrayListOf(mode)).single() to ModeOverride(
                        readLocalizedText(texts, "title"),
                        readLocalizedText(texts, "detail"),
                        readLocalizedText(texts, "status"),
                    )
                }
            }.toMap()
        }
        // modes and strictModes become empty lists when absent, and title is the only text this
        // method requires.
        return SimpleStateSpec(
            id,
            resolveSteps(profileId, readStringList(orEmptyArray(reader.getArray("modes")))),
            readLocalizedText(reader, "title")
                ?: throw ProbeConfigException("У простого состояния $key профиля $profileId нет названия"),
            readLocalizedText(reader, "shortTitle"),
            readLocalizedText(reader, "explanation"),
            resolveSteps(profileId, readStringList(orEmptyArray(reader.getArray("strictModes")))),
            readLocalizedText(reader, "strictTitle"),
            readLocalizedText(reader, "badge"),
            overrides.orEmpty(),
        )
    }

    /**
     * Collects text items in array order, dropping items for which textAt returns null and blank
     * strings, so ["a", "", "b"] becomes [a, b].
     */
    fun readStringList(array: JsonArrayReader): ArrayList<String> {
        val strings = ArrayList<String>()
        for (index in 0 until array.getItemCount()) {
            JsonArrayReader.textAt(array, index)?.let { text ->
                if (!text.isBlank()) {
                    strings.add(text)
                }
            }
        }
        return strings
    }

    /**
     * Validation happens in this order: schema, id, tiers, categories and probe references, then
     * simple states and bell texts. The first failure throws, so nothing is returned for a partly
     * valid profile.
     */
    fun parseProfile(reader: JsonObjectReader): RegionProfile {
        val schemaVersion = reader.getInt("schemaVersion")
        // Accepts versions 1 through 4 inclusive, so both 0 and 5 fail.
        if (1 > schemaVersion || schemaVersion >= 5) {
            throw ProbeConfigException("Схема профиля $schemaVersion не поддерживается, нужна 1..4")
        }
        val rawId = reader.getString("id", "")
        val id = rawId.takeUnless { it.isBlank() } ?: throw ProbeConfigException("В профиле нет идентификатора")
        // Tiers must be non-empty and their modes strictly increasing in openness, with a missing
        // openness counted as -1. For example, openness 0, 2, 3 passes, while 1, 1 or 2, 0 fails.
        val tiers = mapObjects(orEmptyArray(reader.getArray("tiers")), DispatchFunction(3, this)) as List<ProfileNode>
        if (tiers.isEmpty()) {
            throw ProbeConfigException("В профиле $id нет ни одной ступени")
        }
        val tierOpenness = ArrayList<Int>()
        for (item in tiers) {
            tierOpenness.add(item.mode.openness ?: -1)
        }
        for (pair in tierOpenness.zipWithNext()) {
            if (pair.second <= pair.first) {
                throw ProbeConfigException("Ступени профиля ${id} должны идти по возрастанию открытости")
            }
        }
        // Every probe in tiers and standalone must name a known category id or none at all. The
        // captive probe is not part of this check.
        val categories = mapObjects(orEmptyArray(reader.getArray("categories")), DispatchFunction(1, this)) as List<CategorySpec>
        val standalone = mapObjects(orEmptyArray(reader.getArray("standalone")), ::probe)
        val categoryIds = categories.map { it.id }.toSet()
        val allProbes = ArrayList<ProbeSpec>()
        val tierIterator = tiers.iterator()
        while (tierIterator.hasNext()) {
            allProbes.addAll(tierIterator.next().probes)
        }
        allProbes.addAll(standalone)
        val probeIterator = allProbes.iterator()
        while (probeIterator.hasNext()) {
            val probeSpec = probeIterator.next()
            val category = probeSpec.category
            if (category != null && !categoryIds.contains(category)) {
                throw ProbeConfigException("Зонд ${probeSpec.id} ссылается на неизвестную категорию ${probeSpec.category}")
            }
        }
        // title falls back to the profile id, and updatedAt falls back to an empty string.
        val title = reader.getString("title", id)
        val mcc = readStringList(orEmptyArray(reader.getArray("mcc")))
        val locales = readStringList(orEmptyArray(reader.getArray("locales")))
        val updatedAt = reader.getString("updatedAt", "")
        val captiveReader = reader.getObject("captiveProbe")
        val captiveProbe = captiveReader?.let { probe(it) }
        val statesArray = reader.getArray("simpleStates")
        // When simpleStates is present, it must list every ConnectionState exactly once in enum
        // order. When it is absent, StateSets.defaultStates is used as is.
        val states = if (statesArray != null) {
            val parsedStates = mapObjects(statesArray) { simpleState(it, id) }
            val stateIds = parsedStates.map { it.id }
            val expectedStates = ConnectionState.entries
            if (stateIds != expectedStates) {
                throw ProbeConfigException("Простые состояния профиля ${id} должны быть ${expectedStates.joinToString { it.name.lowercase(Locale.ROOT) }} в этом порядке")
            }
            val modes = ArrayList<NetworkMode>()
            for (simpleStateSpec: SimpleStateSpec in parsedStates) {
                modes.addAll(simpleStateSpec.modes)
            }
            // Across all states, the modes must have no duplicates and must equal the set in
            // StateSets.allModes.
            if (modes.toSet().size != modes.size) {
                throw ProbeConfigException("Простые состояния профиля ${id} пересекаются")
            }
            if (modes.toSet() != StateSets.allModes.toSet()) {
                throw ProbeConfigException("Простые состояния профиля ${id} должны покрыть все ступени 0-5")
            }
            // Each state's modes must lie wholly below the next state's, meaning the last openness
            // of one state must be lower than the first openness of the next. For example, [0,1]
            // then [2,3] passes, but [0,2] then [1,3] fails. The !! relies on resolveSteps having
            // already rejected modes without openness.
            val opennessLists = ArrayList<List<Int>>()
            for (stateSpec: SimpleStateSpec in parsedStates) {
                val opennessList = ArrayList<Int>()
                for (networkMode: NetworkMode in stateSpec.modes) {
                    opennessList.add(networkMode.openness!!)
                }
                opennessLists.add(opennessList)
            }
            for (pair in opennessLists.zipWithNext()) {
                if (pair.first.last() >= pair.second.first()) {
                    throw ProbeConfigException("Простые состояния профиля ${id} должны идти по возрастанию открытости")
                }
            }
            parsedStates
        } else {
            StateSets.defaultStates
        }
        // bell is optional, but once present all six texts are required, and the first missing one
        // fails the parse.
        val bellReader = reader.getObject("bell")
        return RegionProfile(
            schemaVersion,
            id,
            title,
            mcc,
            locales,
            updatedAt,
            captiveProbe,
            tiers,
            emptyList(),
            categories,
            standalone,
            states,
            bellReader?.let { bell ->
                BellTexts(
                    requireText(bell, id, "offerLift"),
                    requireText(bell, id, "offerReturn"),
                    requireText(bell, id, "confirmLift"),
                    requireText(bell, id, "confirmReturn"),
                    requireText(bell, id, "firedLift"),
                    requireText(bell, id, "firedReturn")
                )
            }
        )
    }
}
