package app.category

import app.common.SettingsChange
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import name.dortalio.netmode.NetModeApp

/**
 * kind 2 reports itself as Onboarding "done" and applies SettingsChange(9). Kinds 0 and 1 both
 * start a check. Any other kind behaves like 2 but keeps the "measure" name.
 */
class MeasureAction(
    val app: NetModeApp,
    val kind: Int
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    if (kind == 2) "done" else "measure",
    if (kind == 2) "Onboarding\$done(Lname/dortalio/netmode/NetModeApp;)V" else "Main\$measure(Lname/dortalio/netmode/NetModeApp;)V",
    0
), () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> startCheck(app)
            1 -> startCheck(app)
            else -> app.settingsStore.update(SettingsChange(9))
        }
        return Unit
    }
}
