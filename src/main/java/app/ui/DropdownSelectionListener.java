/*
 * Keeps the dropdown's list selection visible whenever the adapter view reports an item selection.
 * A report of no selection changes nothing.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

public final class DropdownSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ListPopup dropdown;

    public DropdownSelectionListener(ListPopup dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // A position of -1 is AdapterView.INVALID_POSITION and is ignored. When the dropdown has
        // no list view, the call is skipped.
        if (position != -1) {
            PopupListView listView = dropdown.listView;
            if (listView != null) {
                listView.setListSelectionHidden(false);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {}
}
