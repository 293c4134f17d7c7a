/*
 * Static wrapper over View.requestApplyInsets, which starts a fresh round of inset dispatch.
 */
package app.login;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    /**
     * Asks the framework to dispatch window insets to the view again.
     */
    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
