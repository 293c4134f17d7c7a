/*
 * Evaluates its script in the activity's current WebView and discards any result.
 */
package bridge;

import android.webkit.WebView;

import com.quick.client.AAMainActivity;

/**
 * Runs a script in the activity's WebView; posted to the UI thread. Kind 0 carries a result to
 * the page, kind 2 an error.
 */
public final class ScriptRunnable implements Runnable {
    public final AAMainActivity activity;
    public final String script;
    public final int kind;

    public ScriptRunnable(AAMainActivity activity, String script, int kind) {
        this.activity = activity;
        this.script = script;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The WebView is read when the task runs, not when it is built; if it is null by then, the
        // script is dropped.
        WebView webView = activity.webView;
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }
}
