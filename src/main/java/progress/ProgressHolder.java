/*
 * Holds one process-wide progress bar and its state in static fields, and configures a WebView
 * with the web and chrome clients and the JavaScript bridge. attach must run before anything reads
 * view, and a later attach replaces the stored bar. IntKeyedRunnable reads and resets this same
 * shared state.
 */
package progress;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.jsbridge.JsBridge;

import webview.ExternalLinkWebClient;
import webview.ProgressChromeClient;

/**
 * The web screen's page-load progress bar, its progress and its running animation.
 */
public final class ProgressHolder {
    public static ProgressBar view;
    /**
     * Reset to 0 by IntKeyedRunnable after the fade-out.
     */
    public static int progress;
    public static ValueAnimator animator;

    private ProgressHolder() {
    }

    /**
     * Keeps the bar and sets the WebView up: JavaScript and DOM storage on, links and progress
     * handled here, and the bridge given to the page as "android".
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static void attach(WebView webView, ProgressBar progressBar, JsBridge jsBridge) {
        view = progressBar;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new ExternalLinkWebClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.addJavascriptInterface(jsBridge, "android");
    }
}
