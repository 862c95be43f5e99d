/*
 * A reason text with a pass flag; spoken defaults to that same text.
 */
package app.drops

data class ReasonLine(val text: String, val ok: Boolean, val spoken: String = text)
