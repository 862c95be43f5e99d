/*
 * Declares the single list call the popup's users need.
 */
package app.ui;

/**
 * The dropdown's list (appcompat's package-private DropDownListView).
 */
public interface PopupListView {
    void setListSelectionHidden(boolean hidden);
}
