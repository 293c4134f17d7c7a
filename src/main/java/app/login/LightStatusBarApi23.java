/*
 * Clears the light-status-bar flag on the decor view so the status bar icons draw light.
 */
package app.login;

import android.view.View;
import android.view.Window;

/**
 * API 23 to 25: light icons by clearing the light-status-bar system-UI flag.
 */
public class LightStatusBarApi23 extends LightStatusBarBase {
    public LightStatusBarApi23(Window window) {
        super(window);
    }

    @Override
    public void apply() {
        clearFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Masks out only the given bits and keeps every other system-UI flag, e.g. visibility 0b0110
     * with flags 0b0100 becomes 0b0010.
     */
    final void clearFlags(int flags) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
    }
}
