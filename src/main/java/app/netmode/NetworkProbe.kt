/*
 * Runs one of seven network checks as a suspend lambda chosen by kind, and returns its raw result
 * or null. HTTP fetches go through the PathChecker's fetchText and openConnection. The DNS-leak
 * lookups and the MTU pings call InetAddress and the ping process directly. Failures outside the
 * runCatching blocks propagate to whoever invokes the lambda.
 */
package app.netmode

import app.net.probe.DnsLeakResult
import app.net.probe.ExitAddress
import app.net.probe.ExternalIp
import app.net.probe.ProbeProvider
import app.net.probe.SeenResolver
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation

/**
 * The tech checks besides the path ladders; [kind] is a [CheckType] ordinal: 0 akamai (the
 * resolver Akamai sees), 1 captive (the probe's HTTP code), 2 foreign (exit IP as foreign services
 * see it), 3 ipv6 (external IPv6), 4 leak (bash.ws DNS leak test), 5 mtu (path MTU), 6 russian
 * (exit IP as a national service sees it). A null result means no answer.
 */
internal class NetworkProbe(
    private val prober: PathChecker,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    /**
     * Kind 6, and any number past it, lands in the final else branch.
     */
    override suspend fun invoke(): Any? = when (kind) {
        0 -> WhoamiResolver().call()?.hostAddress
        1 -> {
            val context = prober.context
            // An unset profile id is passed as an empty string. A profile without a captive probe
            // makes this check return null.
            val probe = RegionResolver(context).resolveProfile(SettingsStore(context).current().profileId.orEmpty()).captiveProbe
            probe?.let {
                val connection = prober.openConnection(it.target)
                // Redirects are not followed, so a portal's 3xx code comes back as the result
                // instead of the code of the page it points to.
                connection.instanceFollowRedirects = false
                try { connection.responseCode } finally { connection.disconnect() }
            }
        }
        2 -> {
            // Each trace line is "key=value". A line without '=' maps to an empty value, and a
            // repeated key keeps its last value.
            val trace = prober.fetchText(CLOUDFLARE_TRACE).lines()
                .associate { it.substringBefore('=') to it.substringAfter('=', "") }
            trace["ip"]?.let { ip ->
                // The geo lookup is extra: without it the trace's own country stands.
                val info = runCatching { Json.parseToJsonElement(prober.fetchText("https://ipinfo.io/$ip/json")).jsonObject }.getOrNull()
                // Country prefers the lookup's field and falls back to the trace's loc. The
                // provider is IPINFO whenever the lookup parsed, even if its country was empty and
                // loc filled in.
                ExternalIp(
                    ip, info.text("country") ?: trace["loc"], info.text("city"), info.text("org"),
                    if (info != null) ProbeProvider.IPINFO else ProbeProvider.CLOUDFLARE,
                )
            }
        }
        // Whitespace is trimmed first, then surrounding quotes, so a JSON string body becomes the
        // bare address. An empty body gives null.
        3 -> prober.fetchText(YANDEX_IPV6).trim().trim('"').ifEmpty { null }
        4 -> {
            // The fresh id names the subdomains queried next and the report fetched after them.
            val id = prober.fetchText("https://bash.ws/id").trim()
            // The lookups reach bash.ws's name servers through the resolvers in use; their answers
            // do not matter.
            for (n in 1..10) runCatching { InetAddress.getByName("$n.$id.bash.ws") }
            val items = Json.parseToJsonElement(prober.fetchText("https://bash.ws/dnsleak/test/$id?json")).jsonArray
                .map { it.jsonObject }
            // Picks report entries by their "type" field.
            fun of(type: String) = items.filter { it.text("type") == type }
            DnsLeakResult(
                of("ip").firstOrNull()?.let { ExitAddress(it.text("ip") ?: "?", it.text("country_name"), it.text("asn")) },
                of("dns").map { SeenResolver(it.text("ip") ?: "?", it.text("country_name"), it.text("asn")) },
                of("conclusion").firstOrNull()?.text("ip"),
            )
        }
        5 -> {
            // ping's payload plus its 28 header bytes is the MTU of the first size that passes
            // unfragmented.
            val target = InetAddress.getByName("ipv4-internet.yandex.net").hostAddress!!
            // The first size in MTU_PROBE_SIZES whose ping succeeds is taken. If none succeeds,
            // the result is null.
            PathChecker.MTU_PROBE_SIZES.firstOrNull { size ->
                val ping = ProcessBuilder("ping", "-c", "1", "-W", "1", "-M", "do", "-s", "$size", target)
                    .redirectErrorStream(true).start()
                // -M do forbids fragmentation and -W 1 waits one second for the reply. A ping not
                // finished within three seconds counts as failed.
                val passed = ping.waitFor(3, TimeUnit.SECONDS) && ping.exitValue() == 0
                // Ends a ping that is still running after the wait.
                ping.destroy()
                passed
            }?.plus(28)
        }
        else -> prober.fetchText(YANDEX_IPV4).trim().trim('"').ifEmpty { null }
    }

    /**
     * Returns null for a null object, a missing key, a JSON null or a blank string, so callers see
     * a single absent case.
     */
    private fun JsonObject?.text(key: String): String? =
        this?.get(key)?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }

    companion object {
        const val CLOUDFLARE_TRACE = "https://www.cloudflare.com/cdn-cgi/trace"
        const val YANDEX_IPV4 = "https://ipv4-internet.yandex.net/api/v0/ip"
        const val YANDEX_IPV6 = "https://ipv6-internet.yandex.net/api/v0/ip"
    }
}
