/*
 * Stand-in for AndroidX Activity's ActivityResultRegistry: keeps the registered requests of one
 * activity and hands each answer to the callback that registered it.
 */
package androidx.activity.result;

import android.app.Activity;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;

public final class ActivityResultRegistry {
    /**
     * The request code given to the first registration; the next ones count up from it.
     */
    public static final int FIRST_REQUEST_CODE = 0x10000;
    final List<ActivityResultLauncher> launchers = new ArrayList<>();

    /**
     * Registers a request under the key and returns the launcher that makes it.
     */
    public ActivityResultLauncher register(String key, Activity owner, ActivityResultContracts.RequestPermission contract,
            ActivityResultCallback callback) {
        // Ignores the key and counts codes up; AndroidX picks random codes and reuses the code of
        // a key registered again.
        ActivityResultLauncher launcher = new ActivityResultLauncher(owner, contract, callback, FIRST_REQUEST_CODE + launchers.size());
        launchers.add(launcher);
        return launcher;
    }

    /**
     * Hands the system's answer to the launcher that asked with this request code.
     */
    public void dispatchResult(int requestCode, int[] grantResults) {
        int index = requestCode - FIRST_REQUEST_CODE;
        if (index >= 0 && index < launchers.size()) {
            ActivityResultLauncher launcher = launchers.get(index);
            launcher.callback.onActivityResult(launcher.contract.parseResult(grantResults));
        }
    }
}
