package app.category

/**
 * What the main screen's sheet shows: a category (Category), a journal snapshot (SnapshotKey), the
 * share options, the notification-permission notice, or one of the settings sheets.
 */
interface CategoryItem

/** The share sheet. */
object DefaultSelection : CategoryItem

object ScreenState {
    /** The notice that notifications are off, shown when the bell is tapped without the permission. */
    object PermissionDenied : CategoryItem
}

/** Settings sheets, sent by ResultDispatcher kinds 0, 1 and 2. */
object NodeTraversal : CategoryItem

object EventSelected : CategoryItem

object EventCleared : CategoryItem
