/*
 * Only holds the toolbar, fixed at construction, that the menu view's item clicks are forwarded
 * to.
 */
package toolbarsupport;

import androidx.appcompat.widget.Toolbar;

/** Set on a toolbar's ActionMenuView as its item-click listener; clicks go to the toolbar. */
public final class ToolbarMenuClickHandler {
    public final Toolbar toolbar;

    public ToolbarMenuClickHandler(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
