/*
 * Pairs a title and optional subtitle with a click action.
 */
package app.drops

data class Link(override val title: String, override val subtitle: String?, val onClick: () -> Unit) : Titled
