/*
 * Builds the display data for a connectivity verdict: localized labels, failure-count chips and
 * per-tier result rows. All of it is read from a Verdict and a RegionProfile without changing
 * them. Labels are localized once, when the object is first accessed. countOutcomes and
 * buildResultRows each accept a null verdict and then return zero counts rather than failing. Both
 * label lookups depend on the declaration order of ProbeOutcome.
 */
package app.connectivity

import app.netcheck.report.LocalizedText
import app.netcheck.report.NetworkMode
import app.netcheck.report.ProbeOutcome
import app.netcheck.report.RegionProfile
import app.netcheck.report.Verdict
import app.status.FailureChip
import app.status.TierRow
import app.connectivity.UiStrings.localize

internal object ConnectivityReport {

    /**
     * The order of this list sets the order of the failure chips. ERROR must stay in it for its
     * chip to appear at all.
     */
    val failureOutcomes = listOf(
        ProbeOutcome.TLS_RESET,
        ProbeOutcome.DNS_BLOCKED,
        ProbeOutcome.TIMEOUT,
        ProbeOutcome.CONNECT_REFUSED,
        ProbeOutcome.UNEXPECTED_RESPONSE,
        ProbeOutcome.ERROR,
    )

    val labelWhatWorksNow = localize("Что работает сейчас", "What works now")
    val labelTiers = localize("Ступени", "Tiers")
    val labelFailureType = localize("Вид отказа", "Failure type")
    val labelConnection = localize("Подключение", "Connection")

    val sectionLabels = listOf(
        localize("Тех. проверки", "Tech checks"),
        localize("Замер скорости", "Speed test"),
        localize("Экспорт", "Export"),
    )

    // Labels follow the declaration order of ProbeOutcome.
    fun outcomeLabel(outcome: ProbeOutcome, language: String): String =
        when (outcome.ordinal) {
            // Because the match is on ordinal, reordering or inserting ProbeOutcome constants
            // shifts every label below onto another outcome. A new LocalizedText is built on each
            // call before being localized.
            0 ->
                LocalizedText(mapOf("ru" to "Отвечает", "en" to "Reachable"))
            1 ->
                LocalizedText(mapOf("ru" to "Недоверенный сертификат", "en" to "Untrusted cert"))
            2 ->
                LocalizedText(mapOf("ru" to "Ошибка DNS", "en" to "DNS error"))
            3 ->
                LocalizedText(mapOf("ru" to "Отказ TCP", "en" to "TCP refused"))
            4 ->
                LocalizedText(mapOf("ru" to "Обрыв TLS", "en" to "TLS reset"))
            5 ->
                LocalizedText(mapOf("ru" to "Таймаут", "en" to "Timeout"))
            6 ->
                LocalizedText(mapOf("ru" to "Другой ответ", "en" to "Unexpected response"))
            7 ->
                LocalizedText(mapOf("ru" to "Ошибка", "en" to "Error"))
            else -> throw NoWhenBranchMatchedException()
        }.localize(language)

    /**
     * With a null verdict every count is 0, so five zero chips come back and the ERROR chip is
     * left out. Two TIMEOUT results and one ERROR give chips TLS_RESET 0, DNS_BLOCKED 0, TIMEOUT
     * 2, CONNECT_REFUSED 0, UNEXPECTED_RESPONSE 0, ERROR 1.
     */
    fun countOutcomes(verdict: Verdict?, language: String): List<FailureChip> {
        val results = verdict?.unclaimedResults().orEmpty()
        // A non-ok outcome missing from failureOutcomes is counted here but never gets a chip.
        val failures = results.filterNot { it.outcome.isOk() }
        val counts = failures.groupingBy { it.outcome }.eachCount()
        return failureOutcomes.mapNotNull { outcome ->
            val count = counts[outcome] ?: 0
            // The ERROR chip is shown only when it has a count. Every other failure kind is shown
            // even at 0.
            if (outcome != ProbeOutcome.ERROR || count > 0) {
                FailureChip(
                    title = outcomeLabel(outcome, language),
                    count = count,
                    kind = outcome,
                )
            } else null
        }
    }

    fun buildResultRows(
        verdict: Verdict?,
        profile: RegionProfile,
        language: String,
        isHome: Boolean,
    ): List<TierRow> {
        // If two scores share an id, associateBy keeps the last one.
        val byId = verdict?.tierScores.orEmpty().associateBy { it.id }
        // Tiers with a null or non-positive level are skipped, and the rest are ordered by
        // openness.
        return profile.tiers
            .filter { (it.mode.openness ?: 0) > 0 }
            .sortedBy { it.mode.openness }
            .map { tier ->
                val score = byId[tier.id]
                // A tier with no score shows 0 of 0. The !! throws if getBadgeColor returns null
                // for a tier's mode.
                TierRow(
                    title = ConnectivityStatus.getDetailText(tier.mode, profile, blocked = true, language = language),
                    passed = score?.passed ?: 0,
                    total = score?.total ?: 0,
                    threshold = tier.minSuccessRatio,
                    color = ConnectivityStatus.getBadgeColor(tier.mode, profile, dark = isHome, highlight = true)!!,
                )
            }
    }

    /**
     * With openness 3 and language "en" this returns "Tiers · level 3 of 5". A null openness
     * returns the localized label alone.
     */
    fun formatTierTitle(mode: NetworkMode, language: String): String {
        val base = labelTiers.localize(language)
        val level = mode.openness ?: return base
        // The comparison ignores case, so "RU" also selects the Russian wording.
        val isRussian = language.lowercase() == "ru"
        return if (isRussian) "$base · уровень $level из 5" else "$base · level $level of 5"
    }
}
