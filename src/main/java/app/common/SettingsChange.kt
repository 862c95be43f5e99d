package app.common

import app.netmode.Settings2

/** A settings transform without an argument: 9 marks onboarding done, 10 clears the bell. */
class SettingsChange(val kind: Int) : (Settings2) -> Settings2 {
    override fun invoke(settings: Settings2): Settings2 = when (kind) {
        9 -> settings.copy(onboardingDone = true)
        else -> settings.copy(bell = null)
    }
}
