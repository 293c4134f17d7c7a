/*
 * Callbacks given both the menu and the entry as the pointer moves across entries.
 */
package menuwidget;

import menu.MenuEntry;
import menu.MenuModel;

/** Hears the pointer enter and leave an entry of a shown menu. */
public interface MenuItemHoverCallback {
    void onItemHoverEnter(MenuModel menu, MenuEntry item);

    void onItemHoverExit(MenuModel menu, MenuEntry item);
}
