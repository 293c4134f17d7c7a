/*
 * Stand-in for AppCompat's ActionMenuView: the view showing a bar's menu, with the callbacks its
 * menu reports to.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import menu.MenuCallback;

import toolbarsupport.ToolbarMenuClickHandler;

import widget.OverflowPresenter;

public class ActionMenuView extends LinearLayout {
    /** Told of the menu's mode changes. */
    public MenuCallback menuBuilderCallback;
    /** Told of clicked items. */
    public ToolbarMenuClickHandler onMenuItemClickListener;
    /** Shows the menu's overflow. */
    public OverflowPresenter presenter;

    public ActionMenuView(Context context) {
        super(context);
    }
}
