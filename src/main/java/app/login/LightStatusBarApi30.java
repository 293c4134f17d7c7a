/*
 * Uses the window's insets controller instead of the older system-UI flags.
 */
package app.login;

import android.view.Window;
import android.view.WindowInsetsController;

/**
 * API 30 and later: light icons through the window's insets controller.
 */
public class LightStatusBarApi30 extends LightStatusBarBase {
    public LightStatusBarApi30(Window window) {
        super(window);
    }

    @Override
    public void apply() {
        // Appearance 0 under the light-status-bars mask turns only that bit off, leaving the other
        // bar appearances as they are.
        window.getInsetsController().setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
