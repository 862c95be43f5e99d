package app.netmode

import app.netcheck.report.NetworkMode
import app.netcheck.report.Verdict

/**
 * Latest observed network check state.
 */
data class StatusSnapshot(
    val mode: NetworkMode,
    val verdict: Verdict?,
    val checking: Boolean = false,
    val profileId: String?,
    val profileTitle: String?,
    val lastCheckedAt: Long,
    val error: String? = null,
    val networkKey: String? = null,
    val categories: List<String> = emptyList(),
)
