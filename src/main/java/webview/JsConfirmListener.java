/*
 * Dialog button handler that confirms the held JsResult, releasing the page's blocked JavaScript
 * dialog call.
 */
package webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmListener implements DialogInterface.OnClickListener {
    public final JsResult jsResult;

    public JsConfirmListener(JsResult js) {
        this.jsResult = js;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        jsResult.confirm();
    }
}
