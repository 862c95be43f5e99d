package h8

/**
 * The cursor of the runtime's source-information parser (SourceInfoParserState, private to its file),
 * as ViewUtils.parseMethodSignature uses it: [j] the text, [i_3] the position.
 */
class k {
    @JvmField var j: String = ""
    @JvmField var i_3: Int = 0

    /** Whether the current character is [c]. */
    fun k(c: Char): Boolean = i_3 < j.length && j[i_3] == c

    fun d(): Boolean = i_3 >= j.length

    /** Takes the text up to the first of [delims] (or the end). */
    fun s(delims: String): String {
        val start = i_3
        while (i_3 < j.length && j[i_3] !in delims) i_3++
        return j.substring(start, i_3)
    }

    fun q(delims: String): Int = s(delims).toIntOrNull() ?: t("expected an int")

    /** Expects ')' at the current position. */
    fun j() {
        if (!k(')')) t("expected ')'")
    }

    fun t(message: String): Nothing = throw IllegalStateException("$message at $i_3 in $j")
}
