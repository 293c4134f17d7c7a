/*
 * Runs one of two actions chosen by kind, on a target whose required type depends on that kind.
 */
package runnables;

import android.view.View;

import com.quick.client.CoreAsyncLoaderActivity;

import java.io.IOException;

import tasks.FailureListener;

/**
 * The loader's steps when it has no address to try: kind 8 hides the loader's status bar, kind 9
 * reports the failure through the callback.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                // target must be a CoreAsyncLoaderActivity for kind 8; a null statusBar is
                // skipped.
                CoreAsyncLoaderActivity activity = (CoreAsyncLoaderActivity) target;
                if (activity.statusBar != null) {
                    activity.statusBar.setVisibility(View.GONE);
                }
                return;
            }
            // Every kind other than 8 lands here, so target must be a FailureListener; it receives
            // a new IOException.
            default:
                ((FailureListener) target).onFailure(new IOException("No address to try"));
        }
    }
}
