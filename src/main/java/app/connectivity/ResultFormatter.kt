package app.connectivity

import app.drops.ProbeLine
import app.drops.SpeedResult
import app.text.TextFontHelper
import app.netcheck.report.LocalizedText
import app.netcheck.report.ProbeResult
import app.speedtest.Segment

object ResultFormatter {

    fun formatTiming(result: ProbeResult, language: String): ProbeLine {
        val outcome = result.outcome
        // Only "ru", in any letter case, gets Russian text. Every other language gets English.
        val ru = language.lowercase() == "ru"
        // The timing parts share one unit at the end, e.g. "DNS 12 · connect 40 · response 95 ms",
        // and toLong truncates each value. If timing is absent or has no parts, latencyMs is used
        // instead, but only when it is above zero. Otherwise ms is null.
        val ms = result.timing?.let { t ->
            listOfNotNull(
                t.dnsMs?.let { "DNS ${it.toLong()}" },
                t.connectMs?.let { (if (ru) "соединение " else "connect ") + it.toLong() },
                t.responseMs?.let { (if (ru) "ответ " else "response ") + it.toLong() }
            ).joinToString(" · ").ifEmpty { null }?.plus(if (ru) " мс" else " ms")
        } ?: result.latencyMs.takeIf { it > 0 }?.let { "$it " + (if (ru) "мс" else "ms") }
        val label = ConnectivityReport.outcomeLabel(outcome, language)
        return ProbeLine(result.spec.title, outcome.isOk(), label, ms)
    }

    fun providerLabel(segment: Segment, language: String): String = when (segment) {
        Segment.GOSSERVICES -> LocalizedText(mapOf("ru" to "Госсайты", "en" to "Government"))
        Segment.FOREIGN -> LocalizedText(mapOf("ru" to "Зарубежные", "en" to "Foreign"))
        Segment.RU_HOSTING -> LocalizedText(mapOf("ru" to "Российский хостинг", "en" to "Russian hosting"))
        Segment.WHITE_LIST -> LocalizedText(mapOf("ru" to "Белый список", "en" to "Allow-list"))
        Segment.CDN -> LocalizedText(mapOf("ru" to "CDN", "en" to "CDN"))
    }.localize(language)

    // подпись по классу скорости (пороги — в TextFontHelper.classify)
    fun speedUsageLabel(mbps: Double, language: String) = when (TextFontHelper.classify(mbps)) {
        Usability.FAST -> LocalizedText(mapOf("ru" to "быстро", "en" to "fast"))
        Usability.ENOUGH_VIDEO -> LocalizedText(mapOf("ru" to "хватит для видео", "en" to "enough for video"))
        Usability.ENOUGH_MUSIC -> LocalizedText(mapOf("ru" to "хватит для музыки и карт", "en" to "enough for music and maps"))
        Usability.ENOUGH_MESSAGES -> LocalizedText(mapOf("ru" to "хватит для сообщений", "en" to "enough for messages"))
    }.localize(language)

    /**
     * A null speed gets a dash and the "not measured" label instead of a usage class.
     */
    fun makeRow(title: String, mbps: Double?, language: String): SpeedResult =
        SpeedResult(
            title, mbps,
            if (mbps == null) "—" else formatMbit(mbps, language),
            if (mbps == null) notMeasuredLabel.localize(language) else speedUsageLabel(mbps, language)
        )

    val notMeasuredLabel = "не замерено".t("not measured")

    fun formatMbit(mbps: Double, language: String): String {
        val ru = language.lowercase() == "ru"
        // From 10 up the fraction is dropped. Below 10 one decimal is kept, truncated rather than
        // rounded: 12.9 gives "12" and 9.87 gives "9.8" ("9,8" in Russian).
        val number = if (mbps >= 10) mbps.toInt().toString() else {
            val tenths = (mbps * 10).toInt()
            "${tenths / 10}${if (ru) "," else "."}${tenths % 10}"
        }
        return if (ru) "$number Мбит/с" else "$number Mbit/s"
    }

    fun formatDecimal(mbps: Double, language: String): String {
        // Negative input shows as "0.0". Unlike formatMbit, there is no switch to whole numbers,
        // so 123.45 gives "123.4".
        val tenths = (mbps * 10).toInt().coerceAtLeast(0)
        val comma = if (language.lowercase() == "ru") "," else "."
        return "${tenths / 10}$comma${tenths % 10}"
    }

    val openedLabel = "открываются".t("open")
    val partlyOpenedLabel = "открываются частично".t("partly open")
    val notOpenedLabel = "не открываются".t("do not open")
}
