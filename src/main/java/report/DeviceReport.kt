package report

/** The device part of a report for a specialist (DeviceInfoCollector). */
data class DeviceReport(
    val appVersionCode: Long,
    val manufacturer: String?,
    val model: String?,
    val androidVersion: String,
    val sdk: Int,
    val abi: List<String>,
    val language: String?,
    val timezone: String,
    val sims: List<SimSlot>,
    val technicalDetails: List<String>,
)

/** One SIM slot; carrier and codes are null when the SIM does not give them. */
data class SimSlot(
    val slot: Int,
    val carrier: String?,
    val mcc: String?,
    val mnc: String?,
    val isDefaultDataSim: Boolean,
    val roaming: Boolean?,
)
