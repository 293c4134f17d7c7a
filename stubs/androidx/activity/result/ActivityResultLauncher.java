/*
 * Stand-in for AndroidX Activity's ActivityResultLauncher: makes the request that it was
 * registered for.
 */
package androidx.activity.result;

import android.app.Activity;

import androidx.activity.result.contract.ActivityResultContracts;

public final class ActivityResultLauncher {
    final Activity owner;
    final ActivityResultContracts.RequestPermission contract;
    final ActivityResultCallback callback;
    final int requestCode;

    ActivityResultLauncher(Activity owner, ActivityResultContracts.RequestPermission contract, ActivityResultCallback callback, int requestCode) {
        this.owner = owner;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /**
     * Launches the request for the input; the answer comes back through the registry.
     */
    public void launch(String input) {
        // Always asks the system; AndroidX answers an already granted permission at once without
        // asking.
        owner.requestPermissions(contract.createRequest(input), requestCode);
    }
}
