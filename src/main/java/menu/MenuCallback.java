package menu;

import android.view.MenuItem;

/** Hears what happens in a MenuModel. */
public interface MenuCallback {
    void onMenuModeChange(MenuModel menu);

    /** An entry was performed; true when handled. */
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);
}
