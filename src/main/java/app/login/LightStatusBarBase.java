/*
 * Base of the per-API-level light-icon strategies; it holds the window they act on, and its own
 * apply does nothing.
 */
package app.login;

import android.view.Window;

/**
 * Makes the status bar's icons light, for the black status bar. Before API 23 the icons are
 * always light, so there is nothing to do.
 */
public class LightStatusBarBase {
    public final Window window;

    public LightStatusBarBase(Window window) {
        this.window = window;
    }

    public void apply() {
    }
}
