/*
 * Chooses a bundled region and parses its profile from app assets. resolveProfile selects an entry
 * with pickRegion, parses that entry's asset once and caches the result by entry id. The index is
 * parsed lazily, only once. profiles() resolves every index entry through this same path.
 */
package app.netmode

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import app.json.JsonObjectReader
import app.netcheck.report.RegionProfile
import app.profile.ProbeConfigException
import app.profile.ProfileParser
import app.profile.RegionEntry
import app.profile.RegionIndex
import app.regions.parseRegionIndex
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

@Suppress("BlockingMethodInNonBlockingContext")
internal class RegionResolver(private val context: Context) {
    @Volatile private var cachedIndex: RegionIndex? = null
    private val profileCache = ConcurrentHashMap<String, RegionProfile>()

    private fun readAsset(name: String): String =
        context.assets.open(name).bufferedReader(Charsets.UTF_8).use { it.readText() }

    private fun loadIndex(): RegionIndex = cachedIndex ?: synchronized(this) {
        cachedIndex ?: parseRegionIndex(readAsset("regions/index.json")).also { cachedIndex = it }
    }

    @SuppressLint("MissingPermission")
    private fun mobileMcc(): String? {
        val tm = context.getSystemService(TelephonyManager::class.java) ?: return null
        return try {
            // The network operator is tried before the SIM operator, and each needs at least three
            // characters because the MCC is its first three, so "12345" gives "123".
            val raw = tm.networkOperator?.takeIf { it.length >= 3 } ?: tm.simOperator?.takeIf { it.length >= 3 }
            raw?.substring(0, 3)
        } catch (_: SecurityException) { null }
    }

    /**
     * The fallback order is an exact id match, then the device MCC, then the default language,
     * then the index default id, then the first region. first() throws if the region list is
     * empty.
     */
    internal fun pickRegion(index: RegionIndex, id: String): RegionEntry {
        index.find(id)?.let { return it }
        val mcc = mobileMcc()?.takeIf { it.isNotBlank() }
        val lang = Locale.getDefault().language.lowercase().takeIf { it.isNotBlank() }
        return (mcc?.let { m -> index.regions.firstOrNull { m in it.mccs } })
            ?: (lang?.let { l -> index.regions.firstOrNull { l in it.locales } })
            ?: index.find(index.defaultId)
            ?: index.regions.first()
    }

    private fun parseRegion(entry: RegionEntry): RegionProfile {
        val text = readAsset(entry.assetPath)
        return try {
            val json = Json.parseToJsonElement(text) as? JsonObject ?: throw IllegalArgumentException("not a JSON object")
            ProfileParser.parseProfile(JsonObjectReader(json))
        } catch (e: ProbeConfigException) {
            throw e
        } catch (e: Throwable) {
            throw ProbeConfigException("Не удалось разобрать профиль региона", e)
        }
    }

    /** The bundled regions, for the region picker. */
    fun profiles(): List<RegionProfile> = loadIndex().regions.map { resolveProfile(it.id) }

    /** Resolves a bundled region to a parsed [RegionProfile]. Parsed profiles are cached. */
    fun resolveProfile(id: String): RegionProfile {
        val entry = pickRegion(loadIndex(), id)
        // The cache key is the chosen entry's id, so an unknown id that falls back shares that
        // region's slot.
        profileCache[entry.id]?.let { return it }
        val profile = parseRegion(entry)
        // If two threads parse the same entry, putIfAbsent returns whichever profile was stored
        // first, so all callers share one instance.
        return profileCache.putIfAbsent(entry.id, profile) ?: profile
    }

}
