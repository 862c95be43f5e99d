package app.category

import app.common.SettingsChange
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import name.dortalio.netmode.NetModeApp

/**
 * classId 2 reports itself as Onboarding "done" and applies SettingsChange(9). Ids 0 and 1 both
 * start a check. Any other id behaves like 2 but keeps the "measure" name.
 */
class MeasureAction(
    val app: NetModeApp,
    val classId: Int
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    if (classId == 2) "done" else "measure",
    if (classId == 2) "Onboarding\$done(Lname/dortalio/netmode/NetModeApp;)V" else "Main\$measure(Lname/dortalio/netmode/NetModeApp;)V",
    0
), () -> Any? {
    override fun invoke(): Any? {
        when (classId) {
            0 -> startCheck(app)
            1 -> startCheck(app)
            else -> app.modeRepository.update(SettingsChange(9))
        }
        return Unit
    }
}
