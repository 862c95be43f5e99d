/*
 * Builds a DeviceReport from the app version, build fields, locales, time zone, SIM slots and
 * network diagnostics. Each system read that can throw is wrapped in runCatching with a fallback
 * (0L, an empty list or null), so a failing query leaves its field empty and the report is still
 * built. readSimSlots and collectNetworkDiagnostics are called only from collectDeviceInfo's
 * report, and each of their failures reduces to an empty list.
 */
package app.netmode

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import report.DeviceReport
import report.SimSlot
import java.util.TimeZone

object DeviceInfoCollector {

    fun collectDeviceInfo(context: Context): DeviceReport {
        val context = context.applicationContext
        val config = context.resources.configuration
        val locales = buildList {
            // Locales come in the configuration's preference order; language takes the first one,
            // or null when the list is empty.
            for (index in 0 until config.locales.size()) add(config.locales[index].toLanguageTag())
        }
        return DeviceReport(
            appVersionCode = runCatching {
                val pi = context.packageManager.getPackageInfo(context.packageName, 0)
                // From API 28 the long version code is read; older releases fall back to the
                // deprecated int field. A failed package lookup reports 0.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    pi.longVersionCode
                } else {
                    @Suppress("DEPRECATION") pi.versionCode.toLong()
                }
            }.getOrDefault(0L),
            manufacturer = android.os.Build.MANUFACTURER?.takeIf(String::isNotBlank),
            model = android.os.Build.MODEL?.takeIf(String::isNotBlank),
            androidVersion = android.os.Build.VERSION.RELEASE,
            sdk = android.os.Build.VERSION.SDK_INT,
            abi = android.os.Build.SUPPORTED_ABIS.toList(),
            language = locales.firstOrNull(),
            timezone = TimeZone.getDefault().id,
            sims = runCatching { readSimSlots(context) }.getOrDefault(emptyList()),
            technicalDetails = runCatching { collectNetworkDiagnostics(context) }.getOrDefault(emptyList()),
        )
    }

    @SuppressLint("MissingPermission")
    private fun readSimSlots(context: Context): List<SimSlot> {
        // Какой SIM сейчас несёт трафик.
        val dataSub = runCatching { SubscriptionManager.getDefaultDataSubscriptionId() }
            .getOrNull()?.takeIf { it != SubscriptionManager.INVALID_SUBSCRIPTION_ID }
        // Without a TelephonyManager no slot can be read, so the result is empty.
        val telephony = context.getSystemService(TelephonyManager::class.java) ?: return emptyList()
        // The slot count is clamped to 0..4; if phoneCount throws, the count is 0 and the list is
        // empty.
        val slotCount = runCatching { telephony.phoneCount }.getOrNull()?.coerceIn(0, 4) ?: 0
        val subscriptionManager = context.getSystemService(SubscriptionManager::class.java)
        return (0 until slotCount).mapNotNull { slotIndex ->
            val subscriptionId = subscriptionManager?.let { manager ->
                runCatching {
                    when {
                        // Android 14 and later use the static per-slot lookup, Q through 13 take
                        // the first id of the slot, and older releases get no id.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
                            SubscriptionManager.getSubscriptionId(slotIndex)
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                            manager.getSubscriptionIds(slotIndex)?.firstOrNull()
                        else -> null
                    }
                }.getOrNull()?.takeIf { it != SubscriptionManager.INVALID_SUBSCRIPTION_ID }
            }
            val simTelephony = when {
                subscriptionId != null -> runCatching {
                    telephony.createForSubscriptionId(subscriptionId)
                }.getOrNull()
                // Without a subscription id, only a single-slot phone falls back to the default
                // TelephonyManager; a slot on a multi-slot phone with no id is dropped.
                slotCount == 1 -> telephony
                else -> null
            }
            simTelephony?.let {
                // Код оператора: первые три цифры — MCC, остальные — MNC.
                val simOperator = runCatching { it.simOperator }.getOrNull()?.takeIf { code -> code.length >= 5 }
                // An operator code shorter than five characters leaves mcc and mnc null; "12345"
                // gives mcc "123" and mnc "45". With no subscription id, a slot counts as the
                // default data SIM whenever a valid default data subscription exists.
                SimSlot(
                    slot = slotIndex,
                    carrier = runCatching { it.simOperatorName }
                        .getOrNull()?.takeIf(String::isNotBlank),
                    mcc = simOperator?.substring(0, 3),
                    mnc = simOperator?.substring(3),
                    isDefaultDataSim = dataSub != null && (subscriptionId ?: dataSub) == dataSub,
                    roaming = runCatching { it.isNetworkRoaming }.getOrNull(),
                )
            }
        }
            // Слот без оператора и кода страны пропускается.
            .filter { it.carrier != null || it.mcc != null }
    }

    /**
     * Технические сведения о прошивке и активной сети для отчёта.
     */
    fun collectNetworkDiagnostics(context: Context): List<String> = buildList {
        add("Прошивка: ${android.os.Build.DISPLAY}; fingerprint: ${android.os.Build.FINGERPRINT}")
        val cm = context.getSystemService(ConnectivityManager::class.java)
        // With no ConnectivityManager or active network, only the firmware line is returned.
        val network = cm?.activeNetwork
        val link = network?.let(cm::getLinkProperties)
        val caps = network?.let(cm::getNetworkCapabilities)
        // Link properties and capabilities are checked separately, so either group of lines can
        // appear alone.
        if (link != null) {
            add("Маршруты: ${link.routes.joinToString()}")
            add("Домены поиска: ${link.domains ?: "—"}")
            add("Прокси: ${link.httpProxy ?: "—"}")
        }
        if (caps != null) add("Возможности сети: $caps")
    }
}
