/*
 * When a progress animation ends at 100 or more, fades the shared bar to transparent over 160 ms
 * and then runs IntKeyedRunnable with key 1.
 */
package webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import tasks.IntKeyedRunnable;

import progress.ProgressHolder;

public final class ProgressHideListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator anim) {
        if (ProgressHolder.progress >= 100) {
            ProgressHolder.view.animate().alpha(0.0f).setDuration(160).withEndAction(new IntKeyedRunnable(1)).start();
        }
    }
}
