/*
 * Records the chosen detail level, drops, and whether the content scrolls.
 */
package app.drops

data class HomeLayoutChoice(val density: DetailLevel, val drops: Drops, val scrolls: Boolean)
