package app.connectivity

import androidx.compose.runtime.staticCompositionLocalOf

/** Whether the whitelist mode icon is shown turned a quarter (the rotateWhitelistIcon setting). */
val LocalRotateWhitelistIcon = staticCompositionLocalOf { false }
