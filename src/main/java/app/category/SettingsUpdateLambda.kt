package app.category

import app.netmode.Settings2

class SettingsUpdateLambda(
    val kind: Int,
    val enabled: Boolean
) : (Settings2) -> Settings2 {
    override fun invoke(prefs: Settings2): Settings2 {

        // Kinds 0 to 6 each map to one flag. Any other value, including negatives, sets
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
