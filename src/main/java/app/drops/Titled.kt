package app.drops

/**
 * A settings row: a title and an optional subtitle. Sealed, so the rows' renderer knows every
 * kind (Toggle, Link).
 */
sealed interface Titled {
    val title: String

    val subtitle: String?
}
