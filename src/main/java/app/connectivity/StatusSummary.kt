package app.connectivity

import app.health.HealthState
import app.model.StatusItem
import app.netcheck.report.CategorySpec
import app.netcheck.report.LocalizedText
import app.netcheck.report.ProbeOutcome
import app.netcheck.report.ProbeResult
import app.netcheck.report.ProbeSpec
import app.netcheck.report.RegionProfile
import app.netcheck.report.Verdict
import app.profile.CustomProbe
import app.status.CategoryRow

/** Russian text with its English: "да".t("yes"). */
fun String.t(english: String): LocalizedText = UiStrings.localize(this, english)

object StatusSummary {

    val statusLabels = mapOf(
        HealthState.WORKS to "да".t("yes"),
        HealthState.PARTIAL to "частично".t("partly"),
        HealthState.DOWN to "нет".t("no"),
        HealthState.UNKNOWN to "не проверено".t("not checked")
    )

    /**
     * getValue throws for a status missing from statusLabels, so every HealthState value
     * needs an entry there.
     */
    fun statusLabel(status: HealthState, language: String) =
        statusLabels.getValue(status).localize(language)

    val andWord = "и".t("and")

    val notWorkingTitle = "Не работают:".t("Not working:")

    /**
     * The list must not be empty, because list.last() throws on it. In English, ["A", "B", "C"]
     * gives "A, B and C".
     */
    fun joinWithAnd(language: String, list: List<String>): String {
        val word = andWord.localize(language)
        return when (list.size) {
            1 -> list[0]
            else -> list.dropLast(1).joinToString(", ") + " $word " + list.last()
        }
    }

    /** категории + (опц.) строка «Мои сайты» */
    fun buildStatusItems(
        statuses: List<StatusItem>,
        profile: RegionProfile,
        verdict: Verdict?,
        language: String,
        personalProbes: List<ProbeSpec>
    ): List<CategoryRow> {
        val rows = statuses.map { item ->
            val category = profile.categories.firstOrNull { it.id == item.id }
            // детали показываем только для частично работающей категории
            val detail = if (item.status == HealthState.PARTIAL) {
                val categoryId = item.id
                val categoryResults: List<ProbeResult> =
                    verdict?.results?.filter { it.spec.category == categoryId }.orEmpty()
                // A single result has nothing to split into working and failing parts, so the row
                // gets no detail.
                if (categoryResults.size >= 2) {
                    val ok = categoryResults.filter { it.outcome.isOk() }
                    val bad = categoryResults.filter { !it.outcome.isOk() }
                    val okPart = ok.takeIf(List<ProbeResult>::isNotEmpty)?.let {
                        "${joinWithAnd(language, it.map { p -> p.spec.title })} — ${statusLabel(HealthState.WORKS, language)}"
                    }
                    val badPart = bad.takeIf(List<ProbeResult>::isNotEmpty)?.let {
                        "${joinWithAnd(language, it.map { p -> p.spec.title })} — ${statusLabel(HealthState.DOWN, language)}"
                    }
                    // Working titles come first, then failing ones, e.g. "A and B — yes, C — no".
                    listOfNotNull(okPart, badPart).joinToString(", ")
                } else null
            } else null
            CategoryRow(item.id, item.title, category?.icon, item.status, statusLabel(item.status, language), detail)
        }
        // «Мои сайты» — только если есть личные проверки; результат засчитывается при совпадении id и target
        val personal = if (personalProbes.isEmpty()) null else {
            val personalItems = verdict?.personalResults ?: emptyList()
            val byId = personalItems.associateBy { it.spec.id }
            val status = personalProbes.map { spec ->
                val mine = byId[spec.id]?.takeIf { it.spec.target == spec.target }
                when {
                    mine == null -> HealthState.UNKNOWN
                    // A probe that ended in ERROR tells nothing about reachability, so it counts
                    // as unchecked, not as down.
                    mine.outcome == ProbeOutcome.ERROR -> HealthState.UNKNOWN
                    mine.outcome.isOk() -> HealthState.WORKS
                    else -> HealthState.DOWN
                }
            }
            val overall = overall(status)
            CategoryRow(
                "_personal", mySitesTitle.localize(language), null, overall,
                statusLabel(overall, language), null
            )
        }
        // The personal row, when present, is always last.
        return rows + listOfNotNull(personal)
    }

    // The all-WORKS test must come before the any-WORKS one. [WORKS, UNKNOWN] gives PARTIAL, and
    // [DOWN, UNKNOWN] gives UNKNOWN; an empty list gives UNKNOWN.
    private fun overall(status: List<HealthState>) = when {
        status.isEmpty() -> HealthState.UNKNOWN
        status.all { it == HealthState.WORKS } -> HealthState.WORKS
        status.all { it == HealthState.DOWN } -> HealthState.DOWN
        status.any { it == HealthState.WORKS } -> HealthState.PARTIAL
        else -> HealthState.UNKNOWN
    }

    /** Each category's status from the verdict's results in it, counted as the personal row is (ERROR as unchecked). */
    fun categoryStatuses(categories: List<CategorySpec>, verdict: Verdict?): List<StatusItem> = categories.map { category ->
        val results = verdict?.results.orEmpty().filter { it.spec.category == category.id }
        val status = results.map {
            when {
                it.outcome == ProbeOutcome.ERROR -> HealthState.UNKNOWN
                it.outcome.isOk() -> HealthState.WORKS
                else -> HealthState.DOWN
            }
        }
        StatusItem(category.id, category.title, overall(status))
    }

    /** мои сайты — записи с пустым tierId как спеки проверки */
    fun mapUnnamedEntries(list: List<CustomProbe>) =
        list.filter { it.tierId == "" }.map { ProbeSpec(it.probeId, it.title, it.target) }

    /** A result as the category sheet tells it: the outcome (hidden when it works), then the HTTP status and the time. */
    class ResultDescription(val summaryHidden: Boolean, val summary: String, val extra: String?)

    fun describe(result: ProbeResult, language: String) = ResultDescription(
        result.outcome.isOk(),
        result.detail ?: result.outcome.name.lowercase().replace('_', ' '),
        listOfNotNull(result.httpStatus?.let { "HTTP $it" }, "${result.latencyMs} ms").joinToString(" \u00b7 "),
    )

    val mySitesTitle = "Мои сайты".t("My sites")
}
