package app.netmode

import app.speedtest.Measurement
import app.speedtest.SpeedPlan
import app.speedtest.SpeedTestReport

/**
 * progress and result are nullable, but plan is always required.
 */
data class SpeedState(val running : Boolean, val progress : Measurement?, val result : SpeedTestReport?, val plan: SpeedPlan, val cancelledByNetwork : Boolean)
