/*
 * Shows JavaScript alerts as a non-cancelable themed dialog and drives a progress bar shared
 * through ProgressHolder. Each progress report replaces any running animator with a new one that
 * runs from the last drawn value to the reported value. ProgressUpdateListener writes each frame
 * to the bar, and ProgressHideListener fades the bar out once it reaches 100.
 */
package webview;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quick.client.R;

import progress.ProgressHolder;

public final class ProgressChromeClient extends WebChromeClient {
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(view.getContext(), R.style.AlertTheme).setMessage(message).setCancelable(false).setPositiveButton("Confirm", new JsConfirmListener(result)).show();
        // Returning true tells the WebView the alert is handled; since the dialog cannot be
        // cancelled, the page stays blocked until Confirm is pressed.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        View webProgress = ProgressHolder.view;
        if (webProgress == null) {
            return;
        }
        // A hidden bar reappears only for an unfinished load, starting from at least 20 so some
        // progress shows at once.
        if (webProgress.getVisibility() == View.GONE && newProgress < 100) {
            ProgressHolder.view.setAlpha(1.0f);
            ProgressHolder.view.setVisibility(View.VISIBLE);
            if (ProgressHolder.progress < 20) {
                ProgressHolder.progress = 20;
            }
        }
        ValueAnimator valueAnimator = ProgressHolder.animator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            ProgressHolder.animator.cancel();
        }
        // The start and the finish animate in 200 ms, and intermediate steps in 400 ms.
        int duration = (newProgress >= 100 || newProgress <= 0) ? 200 : 400;
        ProgressHolder.animator = ValueAnimator.ofInt(ProgressHolder.progress, newProgress);
        ProgressHolder.animator.setDuration(duration);
        ProgressHolder.animator.setInterpolator(new DecelerateInterpolator());
        ProgressHolder.animator.addUpdateListener(new ProgressUpdateListener());
        ProgressHolder.animator.addListener(new ProgressHideListener());
        ProgressHolder.animator.start();
    }
}
