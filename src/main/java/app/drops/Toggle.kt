/*
 * Pairs a title, optional subtitle and checked state with a change callback.
 */
package app.drops

data class Toggle(override val title: String, override val subtitle: String?, val checked: Boolean, val onChange: (Boolean) -> Unit) : Titled
