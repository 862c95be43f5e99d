/*
 * Maps each category glyph to the string id that profiles use. all returns every glyph in
 * declaration order.
 */
package app.netcheck.report

/** The glyphs a profile category may name by [id]. */
enum class CategoryIcon(val id: String) {
    GOV("gov"),
    BANK("bank"),
    SEARCH("search"),
    SOCIAL("social"),
    VIDEO("video"),
    NEWS("news"),
    ;

    companion object {
        val all: List<CategoryIcon> get() = entries
    }
}
