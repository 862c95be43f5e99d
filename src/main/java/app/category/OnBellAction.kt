/*
 * Toggles a bell alert from a zero-argument callable. It first checks notification permission,
 * then either clears the current bell or stores a new one. A new bell's direction comes from how
 * the region profile classifies the current status mode. Changes go to the app's settings store,
 * and confirmations are posted to the snackbar state, localized to the captured language.
 */
package app.category

import android.content.Context
import androidx.compose.runtime.MutableState
import app.netmode.bell.BellAlert
import app.netmode.bell.BellDirection
import app.common.SettingsChange
import app.connectivity.UiStrings as Texts
import app.functions.SetBellAlert
import app.netcheck.report.ConnectionState
import app.netcheck.report.RegionProfile
import app.netmode.AppSettings
import app.netmode.StatusSnapshot
import app.status.EventHolder as SnackbarState
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import name.dortalio.netmode.NetModeApp

class OnBellAction(
    val context: Context,
    val settings: AppSettings,
    val app: NetModeApp,
    val snackbarState: SnackbarState,
    val language: String,
    val regionProfile: RegionProfile,
    val statusSnapshot: StatusSnapshot,
    val sheetState: MutableState<Any?>
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "onBell",
    "Main\$onBell(Landroid/content/Context;Lname/dortalio/netmode/data/Settings;Lname/dortalio/netmode/NetModeApp;Lname/dortalio/netmode/ui/components/SnackbarState;Ljava/lang/String;Lname/dortalio/netmode/core/model/RegionProfile;Lname/dortalio/netmode/data/StatusSnapshot;Landroidx/compose/runtime/MutableState;)V",
    0
), () -> Any? {
    override fun invoke(): Any? {
        // Without the permission, the only effect is that sheetState becomes
        // PermissionDenied. The settings and snackbar are left alone.
        if (!ScreenContent.hasNotificationPermission(context)) {
            sheetState.value = ScreenState.PermissionDenied
        } else {
            // A bell already present in settings is cleared with SettingsChange(10) and a
            // cancellation notice is posted. Only when none is set is a new one created.
            if (settings.bell != null) {
                app.settingsStore.update(SettingsChange(10))
                snackbarState.post(Texts.notificationCancelled.localize(language))
            } else {
                // state is null when the profile has no entry for the current mode. Null, like
                // every state other than DOMESTIC or OPEN, chooses LIFT; only those two choose
                // RETURN.
                val state = regionProfile.stateFor(statusSnapshot.mode)?.id
                val direction = if (state != ConnectionState.DOMESTIC && state != ConnectionState.OPEN) {
                    BellDirection.LIFT
                } else {
                    BellDirection.RETURN
                }
                // Only the direction is set; the other two fields of the alert are null.
                val alert = BellAlert(direction, null, null)
                app.settingsStore.update(SetBellAlert(9, alert))
                val texts = regionProfile.bell
                // A profile without bell texts still stores the alert but posts no confirmation.
                // Otherwise the message matches the chosen direction.
                if (texts != null) {
                    snackbarState.post(
                        (if (direction == BellDirection.LIFT) texts.confirmLift else texts.confirmReturn).localize(language)
                    )
                }
            }
        }
        return Unit
    }
}
