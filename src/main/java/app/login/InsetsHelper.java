/*
 * Static pass-through that installs a window-insets listener on a view, replacing any listener set
 * before.
 */
package app.login;

import android.view.View;

public final class InsetsHelper {
    private InsetsHelper() {
    }

    public static void setInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
