/*
 * Holds one speed-test result: title, optional speed, text and caption.
 */
package app.drops

data class SpeedResult(
    val title: String,
    val mbps: Double?,
    val value: String?,
    val caption: String
)
