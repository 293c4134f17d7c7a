/*
 * Relays the closing of the action bar's menu to the window's callback.
 */
package delegate;

import android.view.Window;

import menu.MenuModel;

/** The window side of the action bar's menus. */
public final class WindowDelegate {
    public final Window window;

    public WindowDelegate(Window window) {
        this.window = window;
    }

    /** Tells the window's callback that the action bar's menu closed (panel 108: the action bar's). */
    public void closeActionMenu(MenuModel menu) {
        Window.Callback callback = window.getCallback();
        // With no callback set on the window, nothing is told and the call returns quietly.
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
