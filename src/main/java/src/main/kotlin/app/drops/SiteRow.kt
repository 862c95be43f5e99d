package app.drops

import sites.SiteState

/**
 * answer is required text beside state; detail may be null.
 */
data class SiteRow(val title: String, val state: SiteState, val answer: String, val detail: String?)
