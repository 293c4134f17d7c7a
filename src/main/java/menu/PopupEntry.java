/*
 * Pairs one shown level of a cascading popup with its menu.
 */
package menu;

/** One open level of a CascadingPopup. */
public final class PopupEntry {
    public final MenuModel menu;

    public PopupEntry(MenuModel menu) {
        this.menu = menu;
    }
}
