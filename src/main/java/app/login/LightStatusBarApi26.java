/*
 * Reuses the parent's clearFlags to drop both light-bar flags in one call, so status and
 * navigation bar icons both draw light.
 */
package app.login;

import android.view.View;
import android.view.Window;

/**
 * API 26 to 29: light status and navigation bar icons through the system-UI flags.
 */
public class LightStatusBarApi26 extends LightStatusBarApi23 {
    public LightStatusBarApi26(Window window) {
        super(window);
    }

    @Override
    public void apply() {
        clearFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
}
