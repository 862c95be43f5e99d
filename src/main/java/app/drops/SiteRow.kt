/*
 * Holds a site's title, health state, answer text and optional detail.
 */
package app.drops

import app.health.HealthState

data class SiteRow(val title: String, val state: HealthState, val answer: String, val detail: String?)
