/*
 * Adapter and click listener of a ListPopupWindow anchored to a view, filled from the menu's
 * items. The constructor wires the popup to this adapter, stores itself as the menu's presenter
 * and fills the list. update refills the list, showOverflow opens the popup, and a click hands the
 * entry back to the menu.
 */
package widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import menu.MenuEntry;
import menu.MenuModel;

/**
 * Shows a menu's visible entries in a list that drops down from an anchor, as the overflow of a
 * bar without room for action buttons. Picking an entry performs it and closes the list.
 */
public final class OverflowPresenter extends ArrayAdapter<MenuEntry> implements AdapterView.OnItemClickListener {
    public final MenuModel menu;
    public final ListPopupWindow popup;

    public OverflowPresenter(MenuModel menu, View anchor) {
        super(anchor.getContext(), android.R.layout.simple_list_item_1);
        this.menu = menu;
        popup = new ListPopupWindow(anchor.getContext());
        popup.setAnchorView(anchor);
        popup.setAdapter(this);
        popup.setOnItemClickListener(this);
        menu.presenter = this;
        update();
    }

    /** Lists the menu's visible entries again. */
    public void update() {
        // Clearing first keeps repeated updates from listing entries twice.
        clear();
        menu.items.stream().filter(MenuEntry::isVisible).forEach(this::add);
    }

    public void showOverflow() {
        popup.show();
    }

    public boolean isOverflowMenuShowing() {
        return popup.isShowing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the filtered list, not menu.items: with a hidden first entry, position
        // 0 is the menu's second entry.
        menu.perform(getItem(position));
        popup.dismiss();
    }
}
