/*
 * Keeps menu entries in a list sorted by their order value and implements Menu and SubMenu over
 * it. Adds, removals and clears end in onItemsChanged, which asks the attached presenter to
 * refresh unless updates are suspended. A batch of changes can therefore sit between
 * suspendUpdates and resumeUpdates and cause a single refresh. Performing an entry, whether by id,
 * by shortcut or directly, goes through perform. Submenus are further instances linked both ways
 * to the entry that opens them, and findItem searches into them depth first.
 */
package menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import widget.OverflowPresenter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * A menu kept in memory: its entries by order, the callback that performed entries go to, and the
 * presenter told when entries change. A submenu also has a header and the entry that opens it.
 */
public final class MenuModel implements SubMenu {
    public final Context context;
    public final ArrayList<MenuEntry> items = new ArrayList<>();
    /** The show-as-action flags that new entries start with. */
    public int showAsAction;
    /**
     * Asked by perform after an entry's own click listener; addSubMenu copies the value current at
     * that moment into the new submenu.
     */
    public MenuCallback callback;
    /**
     * While null, changes notify no one and close does nothing.
     */
    public OverflowPresenter presenter;
    /** The entry that opens this menu, when it is a submenu. */
    public MenuEntry item;
    CharSequence headerTitle;
    Drawable headerIcon;
    View headerView;
    boolean qwertyMode, suspended;

    public MenuModel(Context context) {
        this.context = context;
    }

    /** Holds back telling the presenter of changes until resumeUpdates(). */
    public void suspendUpdates() { suspended = true; }

    /** Lets the presenter show the entries as they are now. */
    public void resumeUpdates() {
        // The flag is cleared before notifying so onItemsChanged goes through; it is not counted,
        // so one resume undoes any number of suspends.
        suspended = false;
        onItemsChanged();
    }

    void onItemsChanged() {
        if (!suspended && presenter != null) {
            presenter.update();
        }
    }

    /** Performs an enabled entry: its click listener, else the callback, else its intent is started. */
    public boolean perform(MenuEntry entry) {
        if (!entry.enabled) {
            return false;
        }
        // A listener that returns false still lets the callback be asked; once either returns true
        // the rest is skipped.
        if (entry.clickListener != null && entry.clickListener.onMenuItemClick(entry)
                || callback != null && callback.onMenuItemSelected(this, entry)) {
            return true;
        }
        if (entry.intent == null) {
            return false;
        }
        context.startActivity(entry.intent);
        return true;
    }

    /** The drawable of an icon resource; 0 means no icon. */
    Drawable drawable(int iconRes) {
        return iconRes == 0 ? null : context.getDrawable(iconRes);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        MenuEntry entry = new MenuEntry(this, groupId, itemId, order, title);
        items.add(entry);
        // List.sort is stable, so equal orders keep insertion order: adding orders 2, 0, 2 gives
        // 0, then the first 2, then the second 2.
        items.sort(Comparator.comparingInt(e -> e.order));
        onItemsChanged();
        return entry;
    }

    @Override public MenuItem add(CharSequence title) { return add(0, 0, 0, title); }
    @Override public MenuItem add(int titleRes) { return add(0, 0, 0, titleRes); }
    @Override public MenuItem add(int groupId, int itemId, int order, int titleRes) { return add(groupId, itemId, order, context.getString(titleRes)); }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        MenuModel sub = new MenuModel(context);
        // The opening entry joins this menu's list; the submenu gets its own empty list, a null
        // presenter and the callback as it is now.
        sub.item = (MenuEntry) add(groupId, itemId, order, title);
        sub.item.subMenu = sub;
        sub.callback = callback;
        return sub;
    }

    @Override public SubMenu addSubMenu(CharSequence title) { return addSubMenu(0, 0, 0, title); }
    @Override public SubMenu addSubMenu(int titleRes) { return addSubMenu(0, 0, 0, titleRes); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { return addSubMenu(groupId, itemId, order, context.getString(titleRes)); }

    /** Entries made from resolved activities are not supported. */
    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
            Intent intent, int flags, MenuItem[] outSpecificItems) {
        throw new UnsupportedOperationException("addIntentOptions");
    }

    /**
     * Removes from this list what findItem returns; an id that is absent, or found only inside a
     * submenu, leaves this list as it was, yet the presenter is still told.
     */
    @Override public void removeItem(int id) { items.remove(findItem(id)); onItemsChanged(); }
    @Override public void removeGroup(int groupId) { items.removeIf(e -> e.groupId == groupId); onItemsChanged(); }
    @Override public void clear() { items.clear(); onItemsChanged(); }

    /**
     * The checkable and enabled setters write fields directly without calling onItemsChanged, and
     * touch only this list, not submenus.
     */
    @Override public void setGroupCheckable(int group, boolean checkable, boolean exclusive) { group(group).forEach(e -> { e.checkable = checkable; e.exclusive = exclusive; }); }
    @Override public void setGroupVisible(int group, boolean visible) { group(group).forEach(e -> e.setVisible(visible)); }
    @Override public void setGroupEnabled(int group, boolean enabled) { group(group).forEach(e -> e.enabled = enabled); }

    Stream<MenuEntry> group(int groupId) {
        return items.stream().filter(e -> e.groupId == groupId);
    }

    @Override public boolean hasVisibleItems() { return items.stream().anyMatch(e -> e.visible); }

    /** The entry with the id, here or in a submenu; null when none. */
    @Override
    public MenuItem findItem(int id) {
        for (MenuEntry entry : items) {
            // An entry's own id is checked before its submenu, and that submenu is searched fully
            // before the next entry, so the first match in sorted order wins.
            MenuItem found = entry.itemId == id ? entry : entry.subMenu != null ? entry.subMenu.findItem(id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override public int size() { return items.size(); }
    @Override public MenuItem getItem(int index) { return items.get(index); }
    /** Dismisses the presenter's list, when one shows this menu. */
    @Override public void close() { if (presenter != null) presenter.popup.dismiss(); }
    /**
     * keyCode and flags play no part; the match comes only from the event's typed character.
     */
    @Override public boolean performShortcut(int keyCode, KeyEvent event, int flags) { MenuEntry entry = shortcutEntry(event); return entry != null && perform(entry); }
    @Override public boolean isShortcutKey(int keyCode, KeyEvent event) { return shortcutEntry(event) != null; }

    /** The entry whose alphabetic (qwerty mode) or numeric shortcut the key types. */
    private MenuEntry shortcutEntry(KeyEvent event) {
        char key = Character.toLowerCase((char) event.getUnicodeChar());
        // getUnicodeChar gives 0 for keys that type nothing, and the key != 0 test keeps those
        // from matching; only this list is searched and the first match wins.
        return items.stream().filter(e -> key != 0 && key == (qwertyMode ? e.alphaChar : e.numericChar)).findFirst().orElse(null);
    }

    /**
     * Performs through entry.menu, so an entry found in a submenu uses that submenu's callback.
     */
    @Override public boolean performIdentifierAction(int id, int flags) { MenuEntry entry = (MenuEntry) findItem(id); return entry != null && entry.menu.perform(entry); }
    @Override public void setQwertyMode(boolean isQwerty) { qwertyMode = isQwerty; }
    @Override public SubMenu setHeaderTitle(int titleRes) { return setHeaderTitle(context.getString(titleRes)); }
    @Override public SubMenu setHeaderTitle(CharSequence title) { headerTitle = title; return this; }
    @Override public SubMenu setHeaderIcon(int iconRes) { return setHeaderIcon(drawable(iconRes)); }
    @Override public SubMenu setHeaderIcon(Drawable icon) { headerIcon = icon; return this; }
    @Override public SubMenu setHeaderView(View view) { headerView = view; return this; }
    @Override public void clearHeader() { headerTitle = null; headerIcon = null; headerView = null; }
    /**
     * item is non-null only in menus made by addSubMenu; these forward the icon to that entry.
     */
    @Override public SubMenu setIcon(int iconRes) { item.setIcon(iconRes); return this; }
    @Override public SubMenu setIcon(Drawable icon) { item.setIcon(icon); return this; }
    @Override public MenuItem getItem() { return item; }
}
