/*
 * A settings transform whose invoke returns a copy of its input, with bell set to the captured
 * value cast to BellAlert.
 */
package app.functions

import app.netmode.AppSettings
import app.netmode.bell.BellAlert

/** A settings transform with a captured value: 9 stores the bell alert. */
class SetBellAlert(val kind: Int, val value: Any?) : (AppSettings) -> AppSettings {
    override fun invoke(settings: AppSettings): AppSettings = settings.copy(bell = value as BellAlert)
}
