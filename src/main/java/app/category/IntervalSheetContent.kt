/*
 * Fills a sheet column with an option picker for the check interval. It localizes each entry of
 * AppSettings.intervalChoices, marks the stored interval as selected, and passes a remembered
 * IntervalChoiceAction that receives the picked index along with the choices and onSelect. The
 * action is rebuilt only when app, choices or onSelect changes.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.category

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import app.connectivity.UiStrings
import app.drops.IntervalChoiceAction
import app.netmode.AppSettings
import app.ui.util.OptionPicker
import name.dortalio.netmode.NetModeApp
import theme.NetModeColors

internal class IntervalSheetContent(
    private val settings: AppSettings,
    private val palette: NetModeColors,
    private val app: NetModeApp,
    private val onSelect: () -> Unit,
    private val language: String
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val choices = AppSettings.intervalChoices
            // Labels are built in the order of choices, so the picker's index maps straight back
            // into choices.
            val labels = ArrayList<String>(choices.size)

            for (item in choices) {
                labels.add(UiStrings.formatInterval(language, item))
            }

            // indexOf gives -1 when the stored interval is not one of the choices.
            val selectedIdx = choices.indexOf(settings.intervalMinutes)
            // Kotlin's or does not short-circuit, so all three checks run on every pass and each
            // keeps its own remembered slot.
            val composerChanged = composer.changedInstance(app) or composer.changedInstance(choices) or
                composer.changed(onSelect)
            var selector = composer.rememberedValue()
            // Rebuilt when app, choices or onSelect changes. The settings object is not a key.
            if (composerChanged || selector === Composer.Empty) {
                selector = IntervalChoiceAction(app, onSelect, choices, 8)
                composer.updateRememberedValue(selector)
            }

            OptionPicker(labels, selectedIdx, palette, selector as (Int) -> Unit, null, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
