/*
 * then passes its argument straight back, while the listener methods log a success value as the
 * push token, or a failure with its stack trace, under the AAMainActivity tag.
 */
package callbacks;

import android.util.Log;

import tasks.FailureListener;
import tasks.SuccessListener;

/**
 * A continuation that hands its source's result on unchanged; kind 15 also listens to the push
 * token task and logs the token, or the failure.
 */
public final class Relay implements SuccessListener, FailureListener {
    public static final String TAG = "AAMainActivity";
    public final int kind;
    public final Object owner;

    /**
     * The no-argument form uses kind 0 and no owner.
     */
    public Relay() {
        this(0, null);
    }

    public Relay(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public Object then(Object result) {
        return result;
    }

    @Override
    public void onSuccess(Object token) {
        Log.i(TAG, "Push token: " + token);
    }

    @Override
    public void onFailure(Exception e) {
        Log.e(TAG, "Push token failed", e);
    }
}
