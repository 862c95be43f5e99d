@file:OptIn(InternalComposeApi::class)

package app.category

import android.content.Context
import app.connectivity.ConnectivityStatus
import app.connectivity.UiStrings
import app.netmode.bell.BellDirection
import androidx.compose.runtime.InternalComposeApi
import app.netmode.Settings2
import app.netmode.StatusSnapshot
import app.netcheck.report.RegionProfile
import app.status.EventHolder
import app.ui2.ViewUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import name.dortalio.netmode.NetModeApp
import theme.NetModeColors
import theme.StatusColor

class MainScreenContent(
    val mode: NetModeColors,
    val settings: Settings2,
    val state: StatusSnapshot,
    val profile: RegionProfile,
    val language: String,
    val context: Context,
    val app: NetModeApp,
    val liftMode: BellDirection,
    val sortOption: EventHolder,
    val actionState: MutableState<Any?>
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        val changed = p2 as Int

        // Runs the content unless the composer allows skipping it.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val bellAlertEnabled = settings.bell != null
            val badgeColor = ConnectivityStatus.getBadgeColor(state.mode, profile, false, mode.dark)
            // Falls back to the gray shade when no badge color is returned.
            val containerColor = badgeColor ?: StatusColor.GRAY.shade200
            val bell = profile.bell
            // If there is no bell, or the chosen offer has no text for this language, the generic
            // notify-on-mode-change string is shown.
            val alertMessage = if (bell != null) {
                // Only LIFT picks the lift offer. Every other direction uses the return offer.
                val offer = if (liftMode == BellDirection.LIFT) bell.offerLift else bell.offerReturn
                offer.localize(language) ?: UiStrings.notifyOnModeChange.localize(language)
            } else {
                UiStrings.notifyOnModeChange.localize(language)
            }
            val onLabel = UiStrings.on.localize(language)
            val offLabel = UiStrings.off.localize(language)
            val toggleLabels = Pair(onLabel, offLabel)
            val shareText = UiStrings.share.localize(language)
            // The toggle handler is rebuilt when context, settings, app, language, profile or
            // state changes, or when nothing is stored yet.
            val toggleKeysChanged = composer.changedInstance(context) or composer.changedInstance(settings) or composer.changedInstance(app) or
                composer.changed(language) or composer.changedInstance(profile) or composer.changedInstance(state)
            var toggleAction = composer.rememberedValue()
            val empty = Composer.Empty
            if (toggleKeysChanged || toggleAction === empty) {
                toggleAction = OnBellAction(context, settings, app, sortOption, language, profile, state, actionState)
                composer.updateRememberedValue(toggleAction)
            }
            val onAlertToggleCallback = toggleAction as () -> Unit
            var shareAction = composer.rememberedValue()
            // The share handler has no key check, so the first stored instance is kept from then
            // on.
            if (shareAction === empty) {
                shareAction = StateResetAction(actionState, 0)
                composer.updateRememberedValue(shareAction)
            }
            val onShare = shareAction as () -> Unit

            ViewUtils.header(
                mode,
                bellAlertEnabled,
                containerColor,
                alertMessage,
                toggleLabels,
                shareText,
                onAlertToggleCallback,
                onShare,
                null,
                composer,
                100663296
            )
        } else {
            composer.skipToGroupEnd()
        }

        return Unit
    }
}
