package app.functions

import app.netmode.Settings2
import app.netmode.bell.BellAlert

/** A settings transform with a captured value: 9 stores the bell alert. */
class SetBellAlert(val kind: Int, val value: Any?) : (Settings2) -> Settings2 {
    override fun invoke(settings: Settings2): Settings2 = settings.copy(bell = value as BellAlert)
}
