package app.ui

import app.netmode.bell.BellAlert

/** The bell as the settings are to hold it next: armed with its first observed state, or cleared. */
data class BellRequest(val alert: BellAlert?)
