/*
 * Stand-in for AndroidX Activity's ActivityResultRegistry: keeps the registered requests of one
 * activity and hands each answer to the callback that registered it.
 */
package androidx.activity.result;

import android.app.Activity;

import androidx.fragment.app.y_2;

import java.util.ArrayList;
import java.util.List;

public final class ActivityResultRegistry {
    /**
     * The request code given to the first registration; the next ones count up from it.
     */
    public static final int FIRST_REQUEST_CODE = 0x10000;
    final List<d_2> launchers = new ArrayList<>();

    /**
     * Registers a request under the key and returns the launcher that makes it.
     */
    public d_2 c(String key, Activity owner, y_2 contract, ActivityResultCallback callback) {
        d_2 launcher = new d_2(owner, contract, callback, FIRST_REQUEST_CODE + launchers.size());
        launchers.add(launcher);
        return launcher;
    }

    /**
     * Hands the system's answer to the launcher that asked with this request code.
     */
    public void dispatchResult(int requestCode, int[] grantResults) {
        int index = requestCode - FIRST_REQUEST_CODE;
        if (index >= 0 && index < launchers.size()) {
            d_2 launcher = launchers.get(index);
            launcher.callback.onActivityResult(launcher.contract.parseResult(grantResults));
        }
    }
}
