/*
 * Turns probe results, tier verdicts and speed-test reports into display rows, with Russian text
 * only when the language code lowercases to "ru" and English otherwise. formatTiming builds the
 * lines that tierDetails attaches to each tier row from ConnectivityReport. speedRows assembles
 * the speed section from makeRow, which relies on formatMbit and speedUsageLabel.
 */
package app.connectivity

import app.drops.ProbeLine
import app.drops.ShareCategory
import app.drops.SpeedResult
import app.drops.TierDetail
import app.text.TextFontHelper
import app.netcheck.report.LocalizedText
import app.netcheck.report.ProbeResult
import app.netcheck.report.RegionProfile
import app.netcheck.report.Verdict
import app.speedtest.Segment
import app.speedtest.SpeedTestReport

object ResultFormatter {

    fun formatTiming(result: ProbeResult, language: String): ProbeLine {
        val outcome = result.outcome
        val ru = language.lowercase() == "ru"
        // Phase times are truncated and joined with one unit suffix, so dns 12.7 and connect 30
        // give "DNS 12 · connect 30 ms". With no timing, or no phase times, it falls back to
        // latencyMs when that is positive, and otherwise it stays null.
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
        Segment.GOV -> LocalizedText(mapOf("ru" to "Госсайты", "en" to "Government"))
        Segment.FOREIGN -> LocalizedText(mapOf("ru" to "Зарубежные", "en" to "Foreign"))
        Segment.NATIONAL -> LocalizedText(mapOf("ru" to "Российский хостинг", "en" to "Russian hosting"))
        Segment.WHITELIST -> LocalizedText(mapOf("ru" to "Белый список", "en" to "Allow-list"))
        Segment.CDN -> LocalizedText(mapOf("ru" to "CDN", "en" to "CDN"))
    }.localize(language)

    // подпись по классу скорости (пороги — в TextFontHelper.classify)
    fun speedUsageLabel(mbps: Double, language: String) = when (TextFontHelper.classify(mbps)) {
        ShareCategory.FAST -> LocalizedText(mapOf("ru" to "быстро", "en" to "fast"))
        ShareCategory.VIDEO -> LocalizedText(mapOf("ru" to "хватит для видео", "en" to "enough for video"))
        ShareCategory.MUSIC_MAPS -> LocalizedText(mapOf("ru" to "хватит для музыки и карт", "en" to "enough for music and maps"))
        ShareCategory.MESSAGES -> LocalizedText(mapOf("ru" to "хватит для сообщений", "en" to "enough for messages"))
    }.localize(language)

    /**
     * A null speed gives a dash as the value and the not-measured caption instead of a usage
     * label.
     */
    fun makeRow(title: String, mbps: Double?, language: String): SpeedResult =
        SpeedResult(
            title, mbps,
            if (mbps == null) "—" else formatMbit(mbps, language),
            if (mbps == null) notMeasuredLabel.localize(language) else speedUsageLabel(mbps, language)
        )

    val notMeasuredLabel = "не замерено".t("not measured")

    /** Each tier's row as ConnectivityReport lays them out, with the lines of its probes' results. */
    fun tierDetails(verdict: Verdict?, profile: RegionProfile, language: String): List<TierDetail> {
        // Only tiers with positive openness are kept, in ascending order. zip pairs them with the
        // rows by position, so the rows must come in this same order, and any surplus on either
        // side is dropped.
        val tiers = profile.tiers.filter { (it.mode.openness ?: 0) > 0 }.sortedBy { it.mode.openness }
        return ConnectivityReport.buildResultRows(verdict, profile, language, false).zip(tiers) { row, tier ->
            val ids = tier.probes.map { it.id }
            // Results are matched to the tier by probe id. With no verdict, each tier gets an
            // empty list.
            TierDetail(row, verdict?.results.orEmpty().filter { it.spec.id in ids }.mapTo(ArrayList()) { formatTiming(it, language) })
        }
    }

    /** The speed section's rows: latency, each download, the upload; a failed transfer shows its error. */
    fun speedRows(report: SpeedTestReport, language: String): List<SpeedResult> {
        val ms = if (language.lowercase() == "ru") "мс" else "ms"
        val latency = UiStrings.latency.localize(language)
        val summary = report.latencySummary
        // Each download keeps its own title, and the upload is appended last under the localized
        // upload label.
        val transfers = report.download.map { it.title to it } + (UiStrings.upload.localize(language) to report.upload)
        return listOf(
            if (summary == null) makeRow(latency, null, language)
            else SpeedResult(latency, null, "${summary.avgMs} $ms", "джиттер".t("jitter").localize(language) + " ${summary.jitterMs} $ms"),
        ) + transfers.map { (title, result) ->
            val row = makeRow(title, result.throughput?.throughputMbps(), language)
            // A transfer error replaces the usage caption but keeps the formatted speed value.
            result.error?.let { row.copy(caption = it) } ?: row
        }
    }

    fun formatMbit(mbps: Double, language: String): String {
        val ru = language.lowercase() == "ru"
        // From 10 upward the value is shown as whole megabits, truncated. Below 10 it gets one
        // truncated decimal, so 3.47 gives tenths 34 and shows "3.4", or "3,4" in Russian.
        val number = if (mbps >= 10) mbps.toInt().toString() else {
            val tenths = (mbps * 10).toInt()
            "${tenths / 10}${if (ru) "," else "."}${tenths % 10}"
        }
        return if (ru) "$number Мбит/с" else "$number Mbit/s"
    }

    fun formatDecimal(mbps: Double, language: String): String {
        // One decimal is always shown, and a negative input is clamped to zero, so 12.39 gives
        // tenths 123 and shows "12.3".
        val tenths = (mbps * 10).toInt().coerceAtLeast(0)
        val comma = if (language.lowercase() == "ru") "," else "."
        return "${tenths / 10}$comma${tenths % 10}"
    }

    val openedLabel = "открываются".t("open")
    val partlyOpenedLabel = "открываются частично".t("partly open")
    val notOpenedLabel = "не открываются".t("do not open")
}
