/*
 * Marker type for the sheet contents, with a singleton object for each sheet that needs no data;
 * showSheet matches these objects by equality and the data-carrying items by type.
 */
package app.category

/**
 * What the main screen's sheet shows: a category (Category), a journal snapshot (SnapshotKey), the
 * share options, the notification-permission notice, or one of the settings sheets.
 */
interface SheetItem

/** The share sheet. */
object ShareOptionsSheet : SheetItem

object ScreenState {
    /** The notice that notifications are off, shown when the bell is tapped without the permission. */
    object PermissionDenied : SheetItem
}

/** Settings sheets, sent by SettingsSheetOpener kinds 0, 1 and 2. */
object IntervalSheet : SheetItem

object RegionSheet : SheetItem

object AboutSheet : SheetItem
