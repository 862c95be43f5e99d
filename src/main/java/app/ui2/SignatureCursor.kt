/*
 * Reads forward through a string: callers set text and position, then consume runs with readUntil
 * or readInt and test with isAt and atEnd. Every failure throws IllegalStateException naming the
 * position and the text.
 */
package app.ui2

/**
 * The cursor of the runtime's source-information parser (SourceInfoParserState, private to its file),
 * as ViewUtils.parseMethodSignature uses it: [text] the text, [position] the position.
 */
class SignatureCursor {
    @JvmField var text: String = ""
    @JvmField var position: Int = 0

    /** Whether the current character is [c]. */
    fun isAt(c: Char): Boolean = position < text.length && text[position] == c

    fun atEnd(): Boolean = position >= text.length

    /** Takes the text up to the first of [delims] (or the end). */
    fun readUntil(delims: String): String {
        val start = position
        // Stops on the delimiter without consuming it, so a call made at a delimiter returns "".
        while (position < text.length && text[position] !in delims) position++
        return text.substring(start, position)
    }

    /**
     * Example: with text "12,3" at position 0, readInt(",") returns 12 and leaves position at 2,
     * on the comma. An empty or non-numeric run fails.
     */
    fun readInt(delims: String): Int = readUntil(delims).toIntOrNull() ?: fail("expected an int")

    /** Expects ')' at the current position. */
    fun expectCloseParen() {
        // Only checks: position does not move past ')'.
        if (!isAt(')')) fail("expected ')'")
    }

    fun fail(message: String): Nothing = throw IllegalStateException("$message at $position in $text")
}
