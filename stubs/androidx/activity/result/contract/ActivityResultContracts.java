/*
 * Stand-in for AndroidX Activity's ActivityResultContracts: RequestPermission requests one
 * permission and answers whether it was granted.
 */
package androidx.activity.result.contract;

import android.content.pm.PackageManager;

public final class ActivityResultContracts {
    private ActivityResultContracts() {
    }

    public static final class RequestPermission {
        public String[] createRequest(String permission) {
            return new String[]{permission};
        }

        public Boolean parseResult(int[] grantResults) {
            return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }
}
