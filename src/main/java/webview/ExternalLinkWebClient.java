/*
 * The WebView loads http and https URLs itself; any other URL is reported as handled, so it is not
 * loaded.
 */
package webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ExternalLinkWebClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return !url.startsWith("http://") && !url.startsWith("https://");
    }
}
