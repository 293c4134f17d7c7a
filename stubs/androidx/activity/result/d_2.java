/*
 * Stand-in for AndroidX Activity's ActivityResultLauncher: makes the request that it was
 * registered for.
 */
package androidx.activity.result;

import android.app.Activity;

import androidx.fragment.app.y_2;

public final class d_2 {
    final Activity owner;
    final y_2 contract;
    final ActivityResultCallback callback;
    final int requestCode;

    d_2(Activity owner, y_2 contract, ActivityResultCallback callback, int requestCode) {
        this.owner = owner;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /**
     * Launches the request for the input; the answer comes back through the registry.
     */
    public void s(String input) {
        owner.requestPermissions(contract.createRequest(input), requestCode);
    }
}
