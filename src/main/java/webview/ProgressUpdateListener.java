/*
 * Copies each animated frame's value into ProgressHolder.progress and onto the shared bar, so a
 * replacement animator starts from the last drawn value.
 */
package webview;

import android.animation.ValueAnimator;

import progress.ProgressHolder;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ProgressHolder.progress = (int) animation.getAnimatedValue();
        ProgressHolder.view.setProgress(ProgressHolder.progress);
    }
}
