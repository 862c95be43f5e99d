/*
 * Lists the main screen's tabs and gives each its icon, looked up from ModeIcons on every read.
 */
package app.status

import androidx.compose.ui.graphics.vector.ImageVector
import icons.ModeIcons

/** The main screen's tabs, in bar order; UiStrings.tabLabels names each. */
enum class Tab {
    HOME,
    DIAGNOSTICS,
    JOURNAL,
    STATS,
    SETTINGS;

    val icon: ImageVector get() = ModeIcons.tab(this)
}
