package app.netcheck.report

/**
 * A registerable result category.
 */
data class CategorySpec(
    val id: String,
    val title: String,
    val shortTitle: String?,
    val icon: CategoryIcon?,   // null ⇒ no glyph
)
