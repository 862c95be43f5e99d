/*
 * Renders the main screen's header as a lambda that takes the composer and the changed flags
 * explicitly. When the composer does not allow skipping, it derives the bell toggle state, a
 * container colour from the current mode, the bell prompt text and the on, off and share labels.
 * It caches a bell action and a share action in two consecutive remembered slots and passes
 * everything to ViewUtils.header. The two rememberedValue calls must stay in this order, since
 * each reads the next slot of the current group.
 */
@file:OptIn(InternalComposeApi::class)

package app.category

import android.content.Context
import app.connectivity.ConnectivityStatus
import app.connectivity.UiStrings
import app.netmode.bell.BellDirection
import androidx.compose.runtime.InternalComposeApi
import app.netmode.AppSettings
import app.netmode.StatusSnapshot
import app.netcheck.report.RegionProfile
import app.status.EventHolder
import app.ui2.ViewUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import name.dortalio.netmode.NetModeApp
import theme.NetModeColors
import theme.StatusColor

class TopBarContent(
    val colors: NetModeColors,
    val settings: AppSettings,
    val snapshot: StatusSnapshot,
    val profile: RegionProfile,
    val language: String,
    val context: Context,
    val app: NetModeApp,
    val direction: BellDirection,
    val snackbar: EventHolder,
    val sheetState: MutableState<Any?>
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        val changed = p2 as Int

        // Runs the content unless the composer allows skipping it.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Any stored bell setting counts as on; only null is off.
            val bellAlertEnabled = settings.bell != null
            val badgeColor = ConnectivityStatus.getBadgeColor(snapshot.mode, profile, false, colors.dark)
            // Falls back to the gray shade when no badge color is returned.
            val containerColor = badgeColor ?: StatusColor.GRAY.shade200
            val bell = profile.bell
            // If there is no bell, or the chosen offer has no text for this language, the generic
            // notify-on-mode-change string is shown.
            val alertMessage = if (bell != null) {
                // Only LIFT picks the lift offer. Every other direction uses the return offer.
                val offer = if (direction == BellDirection.LIFT) bell.offerLift else bell.offerReturn
                offer.localize(language) ?: UiStrings.notifyOnModeChange.localize(language)
            } else {
                UiStrings.notifyOnModeChange.localize(language)
            }
            val onLabel = UiStrings.on.localize(language)
            val offLabel = UiStrings.off.localize(language)
            val toggleLabels = Pair(onLabel, offLabel)
            val shareText = UiStrings.share.localize(language)
            // The toggle handler is rebuilt when context, settings, app, language, profile or
            // snapshot changes, or when nothing is stored yet.
            val bellKeysChanged = composer.changedInstance(context) or composer.changedInstance(settings) or composer.changedInstance(app) or
                composer.changed(language) or composer.changedInstance(profile) or composer.changedInstance(snapshot)
            // First slot: compared with Composer.Empty to tell the first composition from a later
            // one.
            var bellAction = composer.rememberedValue()
            val empty = Composer.Empty
            if (bellKeysChanged || bellAction === empty) {
                // A new instance captures the current settings, snapshot and profile, so a tap
                // acts on the values of this pass.
                bellAction = OnBellAction(context, settings, app, snackbar, language, profile, snapshot, sheetState)
                composer.updateRememberedValue(bellAction)
            }
            val onBell = bellAction as () -> Unit
            // Second slot, read right after the first.
            var shareAction = composer.rememberedValue()
            // The share handler has no key check, so the first stored instance is kept from then
            // on.
            if (shareAction === empty) {
                shareAction = StateResetAction(sheetState, 0)
                composer.updateRememberedValue(shareAction)
            }
            val onShare = shareAction as () -> Unit

            ViewUtils.header(
                colors,
                bellAlertEnabled,
                containerColor,
                alertMessage,
                toggleLabels,
                shareText,
                onBell,
                onShare,
                null,
                composer,
                100663296
            )
        } else {
            // On a skip, the header drawn on the previous pass stays as it is.
            composer.skipToGroupEnd()
        }

        // Returns Unit to meet the (Any?, Any?) -> Any type.
        return Unit
    }
}
