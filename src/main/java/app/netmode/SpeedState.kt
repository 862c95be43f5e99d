package app.netmode

import app.speedtest.Measurement
import app.speedtest.SpeedPlan
import app.speedtest.SpeedTestReport

/**
 * Fields, as the Java screens read them; progress and result are nullable, but plan is always
 * required.
 */
data class SpeedState(@JvmField val running : Boolean, @JvmField val progress : Measurement?, @JvmField val result : SpeedTestReport?, @JvmField val plan: SpeedPlan, @JvmField val cancelledByNetwork : Boolean)
