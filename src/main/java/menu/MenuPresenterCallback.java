/*
 * Lets a presenter report a menu closing or a submenu opening.
 */
package menu;

/** Hears a menu presenter close a menu or open a submenu. */
public interface MenuPresenterCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    /** True when the opening was handled. */
    boolean onOpenSubMenu(MenuModel menu);
}
