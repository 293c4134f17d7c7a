/*
 * Stand-in for AppCompat's ActionBarContextView: the bar an action mode fills with its title,
 * subtitle, custom view and menu.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import widget.OverflowPresenter;

public class ActionBarContextView extends LinearLayout {
    /** The close button; without one, closing a mode clears the bar at once. */
    public View close;
    /** Presents the mode menu's overflow. */
    public OverflowPresenter actionMenuPresenter;
    private boolean titleOptional;
    private CharSequence title, subtitle;
    private View customView;

    public ActionBarContextView(Context context) {
        super(context);
    }

    /** Clears the bar of the ended mode: its views and menu presenter. */
    public void killMode() {
        removeAllViews();
        customView = null;
        actionMenuPresenter = null;
    }

    public CharSequence getTitle() { return title; }
    /**
     * Only stores the title; AppCompat also shows it in the bar's title view.
     */
    public void setTitle(CharSequence title) { this.title = title; }
    public CharSequence getSubtitle() { return subtitle; }
    public void setSubtitle(CharSequence subtitle) { this.subtitle = subtitle; }

    /** Shows the view in the bar in place of the previous custom view. */
    public void setCustomView(View view) {
        if (customView != null) {
            removeView(customView);
        }
        customView = view;
        if (view != null) {
            addView(view);
        }
    }

    /** The title may be left out when space is short. */
    public boolean isTitleOptional() {
        return titleOptional;
    }

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
        // Asks for layout even with an unchanged value; AppCompat does so only on a change.
        requestLayout();
    }
}
