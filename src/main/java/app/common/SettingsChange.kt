package app.common

import app.netmode.AppSettings

/** A settings transform without an argument: 9 marks onboarding done, 10 clears the bell. */
class SettingsChange(val kind: Int) : (AppSettings) -> AppSettings {
    override fun invoke(settings: AppSettings): AppSettings = when (kind) {
        9 -> settings.copy(onboardingDone = true)
        else -> settings.copy(bell = null)
    }
}
