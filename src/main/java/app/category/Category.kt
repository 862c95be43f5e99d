/*
 * Holds a category's id and title as a SheetItem value.
 */
package app.category

data class Category(
    val id: String,
    val title: String,
) : SheetItem
