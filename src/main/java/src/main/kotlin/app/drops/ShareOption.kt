package app.drops

import k1.f

/**
 * Unlike Link and Toggle, subtitle here can never be null.
 */
data class ShareOption(val title: String, val subtitle: String, val icon: f)
