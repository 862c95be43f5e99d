/*
 * Exposes the popup's list publicly, so callers must null-check it before use.
 */
package app.ui;

/**
 * The dropdown DropdownSelectionListener serves (appcompat's ListPopupWindow, which keeps its list
 * view package-private): listView is its list, null while the popup has none.
 */
public abstract class ListPopup {
    public PopupListView listView;
}
