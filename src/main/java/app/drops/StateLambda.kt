package app.drops

import app.connectivity.UiStrings
import app.status.Tab

/** A tab's spoken title in [language] (kinds 1 and 2: the rail and the bottom bar). */
class StateLambda(val language: String, val kind: Int) : (Tab) -> String {
    override fun invoke(tab: Tab): String = UiStrings.tabTitle(tab, language)
}
