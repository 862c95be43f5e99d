/*
 * Definition of one probe; by default it is an HTTPS check in the MIN preset with no expected
 * status.
 */
package app.netcheck.report

data class ProbeSpec(
    val id: String,
    val title: String,
    val target: String,
    val kind: ProbeKind = ProbeKind.HTTPS,
    val expectStatus: Int? = null,
    val set: ProbePreset = ProbePreset.MIN,
    val formerIds: List<String> = emptyList(),
    val category: String? = null,
)
