package app.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.view.menu.MenuBuilder;

public final class ToolbarMenuCallback implements MenuBuilder.Callback {
    public final Toolbar toolbar;

    public ToolbarMenuCallback(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Returning false leaves the click unhandled here.
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        Toolbar toolbar = this.toolbar;
        // While the overflow menu is showing, providers are not asked to prepare the menu.
        if (toolbar.isOverflowMenuShowing()) {
            return;
        }
        // The toolbar keeps its menu providers private; invalidateMenu is its public call that
        // runs them over the menu again.
        toolbar.invalidateMenu();
    }
}
