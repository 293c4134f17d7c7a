/*
 * Trims the chain of open menus back to the hovered level and may open one level beyond it.
 */
package menu;

import app.login.TypedDispatcher;

import java.util.List;

/**
 * Runs when the pointer has rested on an entry: the menus opened after the hovered one close, and
 * the entry's submenu, if it has one and is enabled, is performed and opens as the next level.
 */
public final class HoverTask implements Runnable {
    public final TypedDispatcher owner;
    public final PopupEntry next;
    public final MenuEntry item;
    public final MenuModel menu;

    /** Owner's target is the CascadingPopup; next is null for the last menu; kind 0 is the only kind. */
    public HoverTask(TypedDispatcher owner, PopupEntry next, MenuEntry item, MenuModel menu, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        List<PopupEntry> entries = ((CascadingPopup) owner.getTarget()).entries;
        if (next != null) {
            // next must still be in entries; closing it and clearing from its index to the end
            // drops it and every deeper level, e.g. with entries A, B, C and next B, only A
            // remains.
            next.menu.close();
            entries.subList(entries.indexOf(next), entries.size()).clear();
        }
        // A disabled entry, or one without a submenu, just leaves the chain trimmed.
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.perform(item);
            entries.add(new PopupEntry((MenuModel) item.getSubMenu()));
        }
    }
}
