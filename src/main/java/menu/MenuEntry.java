/*
 * MenuItem for a MenuModel in which ids and order are fixed at construction and nearly every other
 * property is a field that setters write and getters read back. Resources are resolved through the
 * owning menu, and only title and visibility changes call menu.onItemsChanged, so the other
 * setters leave the menu unaware of a change. The check state of an exclusive group is kept here
 * by walking the menu's group.
 */
package menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * One entry of a MenuModel. Setters store and return the entry; changes to the title or the
 * visibility are told to the menu. Action views are never expanded in place.
 */
public final class MenuEntry implements MenuItem {
    public final MenuModel menu;
    /**
     * Fixed at construction and returned unchanged by the getters.
     */
    final int groupId, itemId, order;
    /**
     * titleCondensed stays null until it is set, and its getter then falls back to title.
     */
    CharSequence title, titleCondensed;
    Drawable icon;
    Intent intent;
    /**
     * Zero until a shortcut is set; the letter is stored lower-cased.
     */
    char numericChar, alphaChar;
    /**
     * New entries start visible and enabled, unchecked, non-checkable and not exclusive.
     */
    boolean checkable, checked, exclusive, visible = true, enabled = true;
    /**
     * Starts from the menu's showAsAction, so each entry has the menu's default until it is
     * changed.
     */
    int showAsAction;
    /**
     * Null means no submenu; hasSubMenu tests exactly this.
     */
    MenuModel subMenu;
    OnMenuItemClickListener clickListener;
    View actionView;
    ActionProvider actionProvider;
    OnActionExpandListener expandListener;

    MenuEntry(MenuModel menu, int groupId, int itemId, int order, CharSequence title) {
        this.menu = menu;
        this.groupId = groupId;
        this.itemId = itemId;
        this.order = order;
        this.title = title;
        this.showAsAction = menu.showAsAction;
    }

    @Override public int getItemId() { return itemId; }
    @Override public int getGroupId() { return groupId; }
    @Override public int getOrder() { return order; }
    @Override public CharSequence getTitle() { return title; }
    /**
     * Resolves the string through the menu's context, then goes through the CharSequence setter,
     * so the menu is told as well.
     */
    @Override public MenuItem setTitle(int titleRes) { return setTitle(menu.context.getString(titleRes)); }
    @Override public MenuItem setTitle(CharSequence title) { this.title = title; menu.onItemsChanged(); return this; }
    @Override public MenuItem setTitleCondensed(CharSequence title) { titleCondensed = title; return this; }
    /**
     * e.g. title Settings with no condensed title gives Settings; after setTitleCondensed("Set")
     * it gives Set.
     */
    @Override public CharSequence getTitleCondensed() { return titleCondensed != null ? titleCondensed : title; }
    @Override public MenuItem setIcon(Drawable icon) { this.icon = icon; return this; }
    @Override public MenuItem setIcon(int iconRes) { return setIcon(menu.drawable(iconRes)); }
    @Override public Drawable getIcon() { return icon; }
    @Override public MenuItem setIntent(Intent intent) { this.intent = intent; return this; }
    @Override public Intent getIntent() { return intent; }
    /**
     * Delegates to both single setters, so the letter is lower-cased here too.
     */
    @Override public MenuItem setShortcut(char numericChar, char alphaChar) { setNumericShortcut(numericChar); return setAlphabeticShortcut(alphaChar); }
    @Override public MenuItem setNumericShortcut(char numericChar) { this.numericChar = numericChar; return this; }
    @Override public char getNumericShortcut() { return numericChar; }
    /**
     * e.g. 'S' is stored and returned as 's'.
     */
    @Override public MenuItem setAlphabeticShortcut(char alphaChar) { this.alphaChar = Character.toLowerCase(alphaChar); return this; }
    @Override public char getAlphabeticShortcut() { return alphaChar; }
    @Override public MenuItem setCheckable(boolean checkable) { this.checkable = checkable; return this; }
    @Override public boolean isCheckable() { return checkable; }
    @Override public boolean isChecked() { return checked; }

    /** In an exclusive group, checking this entry unchecks the others. */
    @Override
    public MenuItem setChecked(boolean checked) {
        // Unchecking never touches the group; checking an exclusive entry first clears every group
        // member, this one included, then sets it, so it is the only one left checked.
        if (exclusive && checked) {
            menu.group(groupId).forEach(e -> e.checked = false);
        }
        this.checked = checked;
        return this;
    }

    /**
     * A visibility change alters what the menu shows, so the menu is told; enabling does not tell
     * it.
     */
    @Override public MenuItem setVisible(boolean visible) { this.visible = visible; menu.onItemsChanged(); return this; }
    @Override public boolean isVisible() { return visible; }
    @Override public MenuItem setEnabled(boolean enabled) { this.enabled = enabled; return this; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public boolean hasSubMenu() { return subMenu != null; }
    @Override public SubMenu getSubMenu() { return subMenu; }
    @Override public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) { clickListener = listener; return this; }
    /** Entries of this menu are not context-menu entries, so there is no info. */
    @Override public ContextMenu.ContextMenuInfo getMenuInfo() { return null; }
    @Override public void setShowAsAction(int flags) { showAsAction = flags; }
    @Override public MenuItem setShowAsActionFlags(int flags) { showAsAction = flags; return this; }
    @Override public MenuItem setActionView(View view) { actionView = view; return this; }
    /**
     * Inflated with no parent, so the layout parameters of the view's root element are not
     * applied.
     */
    @Override public MenuItem setActionView(int layoutRes) { return setActionView(LayoutInflater.from(menu.context).inflate(layoutRes, null)); }
    @Override public View getActionView() { return actionView; }
    @Override public MenuItem setActionProvider(ActionProvider provider) { actionProvider = provider; return this; }
    @Override public ActionProvider getActionProvider() { return actionProvider; }
    /**
     * Always false, as there is no expanded state to enter or leave.
     */
    @Override public boolean expandActionView() { return false; }
    @Override public boolean collapseActionView() { return false; }
    @Override public boolean isActionViewExpanded() { return false; }
    @Override public MenuItem setOnActionExpandListener(OnActionExpandListener listener) { expandListener = listener; return this; }
    /** The title, as a list shows the entry. */
    @Override public String toString() { return String.valueOf(title); }
}
