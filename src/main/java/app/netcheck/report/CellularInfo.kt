package app.netcheck.report

/** Cellular-side link details. */
data class CellularInfo(
    val operator: String?,
    /** SIM slot; null when unknown. */
    val slotIndex: Int?,
    val subscriptionId: Int?,
    /** Network-type name. */
    val radio: String?,
    val signalDbm: Int?,
    val signalLevel: Int?,
    val mcc: String?,
    val mnc: String?,
    val roaming: Boolean?,
)
