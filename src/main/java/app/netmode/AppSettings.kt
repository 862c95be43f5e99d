/*
 * Holds one immutable snapshot of the user's settings. DEFAULT gives the starting values and
 * intervalChoices lists the selectable monitoring periods. Every field is a val, so a change means
 * copying the whole snapshot.
 */
package app.netmode

import app.netmode.bell.BellAlert

data class AppSettings(
    val monitorEnabled: Boolean,
    val intervalMinutes: Int,
    val probeOnNetworkChange: Boolean,
    val alertOnModeChange: Boolean,
    val profileId: String?,
    val coloredIcons: Boolean,
    val alertOnOpenReturn: Boolean,
    val ladderExpanded: Boolean,
    val proMode: Boolean,
    val lightTheme: Boolean,
    val onboardingDone: Boolean,
    val bell: BellAlert?,
    val rotateWhitelistIcon: Boolean,
) {
    companion object {
        /**
         * Interval choices are in minutes; the default of 15 must stay among them.
         */
        val intervalChoices = listOf(1, 5, 15, 30, 60, 180)
        /**
         * DEFAULT monitors every 15 minutes and on network changes, with coloured icons on.
         * Alerts, pro mode, light theme and onboarding are all off, and no profile or bell is
         * chosen.
         */
        val DEFAULT = AppSettings(
            monitorEnabled = true, intervalMinutes = 15, probeOnNetworkChange = true,
            alertOnModeChange = false, profileId = null, coloredIcons = true,
            alertOnOpenReturn = false, ladderExpanded = false, proMode = false,
            lightTheme = false, onboardingDone = false, bell = null,
            rotateWhitelistIcon = false,
        )
    }
}
