/*
 * A static, non-instantiable wrapper that hands a permission request straight to the activity; it
 * returns without waiting for the answer.
 */
package permissions;

import android.app.Activity;

public final class PermissionCompat {
    private PermissionCompat() {
    }

    /**
     * Asks the system for the permissions; the answer reaches the activity's
     * onRequestPermissionsResult with the request code.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
