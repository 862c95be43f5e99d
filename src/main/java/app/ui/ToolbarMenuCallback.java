package app.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import core.MenuProviderEntry;

import java.util.concurrent.CopyOnWriteArrayList;

import menu.MenuCallback;
import menu.MenuModel;

public final class ToolbarMenuCallback implements ToolbarMenuListener, MenuCallback {
    public final Toolbar toolbar;

    public ToolbarMenuCallback(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuModel menu, MenuItem item) {
        // Returning false leaves the click unhandled here.
        return false;
    }

    @Override
    public void onMenuModeChanged(MenuModel menu) {
        Toolbar toolbar = this.toolbar;
        OverflowPresenter presenter = toolbar.i.B;
        // While the overflow menu is showing, providers are not asked to prepare the menu.
        if (presenter != null && presenter.isMenuShowing()) {
            return;
        }
        // CopyOnWriteArrayList iteration uses a snapshot, so providers added or removed during
        // prepareMenu do not break this loop.
        for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>) toolbar.O.c) {
            entry.owner.prepareMenu();
        }
    }
}
