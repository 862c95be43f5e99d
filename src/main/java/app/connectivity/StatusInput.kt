package app.connectivity

import app.netcheck.report.CategorySpec
import app.netcheck.report.NetworkMode
import app.netcheck.report.ProbeSpec
import app.netcheck.report.Verdict

// Всё, что нужно посчитать статус: и вердикт с временем, и сами данные личных зондов.
data class StatusInput(
    val mode: NetworkMode,
    val verdict: Verdict?,
    val checking: Boolean,
    val lastCheckedAt: Long,
    val categories: List<CategorySpec>,
    val personalProbes: List<ProbeSpec>?,
)
