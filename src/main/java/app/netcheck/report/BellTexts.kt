package app.netcheck.report

/** The composed copy for bell moments: every moment has an OFFER, a CONFIRM
 *  and a FIRED variant, for both lift and return. */
data class BellTexts(
    val offerLift: LocalizedText,
    val offerReturn: LocalizedText,
    val confirmLift: LocalizedText,
    val confirmReturn: LocalizedText,
    val firedLift: LocalizedText,
    val firedReturn: LocalizedText,
)
