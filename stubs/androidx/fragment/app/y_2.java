/*
 * Stand-in for AndroidX's ActivityResultContracts: kind 2 requests one permission and answers
 * whether it was granted.
 */
package androidx.fragment.app;

import android.content.pm.PackageManager;

public final class y_2 {
    public final int kind;

    public y_2(int kind) {
        this.kind = kind;
    }

    public String[] createRequest(String permission) {
        return new String[]{permission};
    }

    public Boolean parseResult(int[] grantResults) {
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
