/*
 * Returns a copy of the given AppSettings with the one flag chosen by kind set to enabled; the
 * object passed in is not modified.
 */
package app.category

import app.netmode.AppSettings

class SettingsUpdateLambda(
    val kind: Int,
    val enabled: Boolean
) : (AppSettings) -> AppSettings {
    override fun invoke(prefs: AppSettings): AppSettings {

        // Kinds 0 to 6 each pick one flag; any other value, negatives included, sets
        // alertOnOpenReturn.
        return when (kind) {
            0 -> prefs.copy(proMode = enabled)
            1 -> prefs.copy(monitorEnabled = enabled)
            2 -> prefs.copy(ladderExpanded = enabled)
            3 -> prefs.copy(alertOnModeChange = enabled)
            4 -> prefs.copy(lightTheme = enabled)
            5 -> prefs.copy(probeOnNetworkChange = enabled)
            6 -> prefs.copy(rotateWhitelistIcon = enabled)
            else -> prefs.copy(alertOnOpenReturn = enabled)
        }
    }
}
