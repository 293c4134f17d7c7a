/*
 * Turns the address check's outcome into screen changes, always switching to the UI thread, since
 * the answer may arrive from a background thread.
 */
package loader;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quick.client.AAMainActivity;
import com.quick.client.CoreAsyncLoaderActivity;

import tasks.FailureListener;
import tasks.SuccessListener;

/**
 * Kind 13: the loader's answer to the address check. Success opens the web screen with the
 * address and closes the loader; failure stops the loading status and says that no address could
 * be reached. Both run on the UI thread.
 */
public final class ActivityCallback implements SuccessListener, FailureListener {
    public static final String NO_ADDRESS = "No address could be reached";
    public final int kind;
    public final CoreAsyncLoaderActivity activity;

    public ActivityCallback(int kind, CoreAsyncLoaderActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object url) {
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, AAMainActivity.class);
            // The found address travels to the web screen under the VALID_TOKEN extra.
            intent.putExtra("VALID_TOKEN", (String) url);
            activity.startActivity(intent);
            // Finishing the loader after starting the web screen takes it off the back stack, so
            // Back does not return to it.
            activity.finish();
        });
    }

    @Override
    public void onFailure(Exception e) {
        activity.runOnUiThread(() -> {
            // With no status bar view, a failure changes nothing on screen.
            if (activity.statusBar != null) {
                // The status bar holds the spinner, then the status text.
                activity.statusBar.getChildAt(0).setVisibility(View.GONE);
                ((TextView) activity.statusBar.getChildAt(1)).setText(NO_ADDRESS);
            }
        });
    }
}
