/*
 * Stand-in for AppCompat's Toolbar: a bar with its ActionMenuView and the helper holding the menu
 * providers added to it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import app.login.TypedDispatcher;

public class Toolbar extends FrameLayout {
    public final ActionMenuView menuView;
    /** The menu host helper (a kind no branch uses); its target is the list of menu providers. */
    public final TypedDispatcher menuHostHelper;

    public Toolbar(Context context) {
        super(context);
        // Made eagerly; AppCompat's Toolbar creates its menu view lazily.
        menuView = new ActionMenuView(context);
        addView(menuView);
        menuHostHelper = new TypedDispatcher(4);
    }
}
