/*
 * Stand-in for AppCompat's ActionBarOverlayLayout: the decor layout with the action bar over the
 * content, which may hide the bar as the content scrolls.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ActionBarOverlayLayout extends FrameLayout {
    public boolean hideOnContentScroll;

    public ActionBarOverlayLayout(Context context) {
        super(context);
    }

    public void setHideOnContentScrollEnabled(boolean hide) {
        // Only stores it; AppCompat also reshows a hidden bar.
        hideOnContentScroll = hide;
    }
}
