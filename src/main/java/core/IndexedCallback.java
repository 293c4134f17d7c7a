/*
 * One class serving as several callbacks, each interface method doing its single job. The insets
 * listener pads the view by the system window insets and returns them as received, not consumed;
 * the other methods log the permission answer, the ready result, or the failure with its stack
 * trace, under the AAMainActivity tag.
 */
package core;

import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import androidx.activity.result.ActivityResultCallback;

import tasks.FailureListener;
import tasks.SuccessListener;

/**
 * The web screen's callbacks, by index: 17 pads a view by the system bars' insets, 18 receives the
 * notification permission answer, 19 the completion of the messaging service's ready task.
 */
public final class IndexedCallback implements View.OnApplyWindowInsetsListener, ActivityResultCallback<Object>,
        SuccessListener, FailureListener {
    public static final String TAG = "AAMainActivity";
    public final int index;

    public IndexedCallback(int index) {
        this.index = index;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Each dispatch sets all four paddings anew, so new insets after a rotation replace the
        // old ones instead of adding up.
        view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }

    @Override
    public void onActivityResult(Object granted) {
        Log.i(TAG, "Notification permission granted: " + granted);
    }

    @Override
    public void onSuccess(Object result) {
        Log.i(TAG, "Messaging ready: " + result);
    }

    @Override
    public void onFailure(Exception e) {
        Log.w(TAG, "Messaging not ready", e);
    }
}
