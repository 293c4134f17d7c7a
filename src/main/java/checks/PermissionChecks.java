/*
 * Checks a permission for the current process by passing its own pid and uid to
 * Context.checkPermission.
 */
package checks;

import android.content.Context;
import android.os.Process;

public final class PermissionChecks {
    private PermissionChecks() {
    }

    /**
     * PackageManager.PERMISSION_GRANTED (0) when this process holds the permission, else
     * PERMISSION_DENIED (-1).
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
