/*
 * Activity base that owns a result registry and a counter for its request keys, and passes every
 * permission result to the registry.
 */
package app.support;

import android.app.Activity;

import androidx.activity.result.ActivityResultRegistry;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseActivity extends Activity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Numbers the keys of the result requests this activity registers.
     */
    public final AtomicInteger nextLocalRequestCode = new AtomicInteger();
    /**
     * The result requests registered on this activity.
     */
    public final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after super, so the activity's default handling happens first; the registry gets
        // the request code and the raw grant results.
        activityResultRegistry.dispatchResult(requestCode, grantResults);
    }
}
