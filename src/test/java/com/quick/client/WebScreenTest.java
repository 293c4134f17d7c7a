/*
 * Robolectric tests that open the web screen (AAMainActivity) with preset settings and check what
 * it loads and wires up. They cover the query built from the settings, the view stack, the WebView
 * clients and JavaScript bridge, back navigation and teardown. They also cover the progress bar's
 * animation and reset, JavaScript alerts shown as dialogs, and the bridge's answers. openWebScreen
 * writes the settings into the preferences file before it builds the activity through its full
 * start-up, so every test meets the screen in its launched state.
 */
package com.quick.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.jsbridge.JsBridge;
import core.Settings;
import progress.ProgressHolder;
import webview.ExternalLinkWebClient;
import webview.ProgressChromeClient;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    /**
     * Handed to the screen as the VALID_TOKEN extra. Robolectric's WebView only records the URL it
     * is asked to load, so nothing has to answer at this address, and the tests check just its
     * host and query.
     */
    static final String SITE = "http://127.0.0.1:1/";

    /**
     * Takes settings as alternating key and value strings: ("ch", "c1", "cp", "p1") stores ch=c1
     * and cp=p1. An odd count throws ArrayIndexOutOfBoundsException on the missing value, and no
     * arguments opens the screen on defaults.
     */
    public static AAMainActivity openWebScreen(String... settings) {
        Context app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences(Settings.FILE, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < settings.length; i += 2) {
            editor.putString(settings[i], settings[i + 1]);
        }
        // commit writes before returning, so the values are in place when setup() runs the create
        // step that reads them.
        editor.commit();
        Intent intent = new Intent(app, AAMainActivity.class).putExtra("VALID_TOKEN", SITE);
        return Robolectric.buildActivity(AAMainActivity.class, intent).setup().get();
    }

    @Test
    public void screenLoadsTheGivenAddressWithTheSettings() {
        // The code setting turns up as the referralcode query parameter, while ch and cp keep
        // their names. extraInfo never enters the query and is read back only through the bridge.
        AAMainActivity activity = openWebScreen("ch", "c1", "cp", "p1", "code", "r1", "extraInfo", "x");
        ShadowWebView web = shadowOf(activity.webView);
        Uri url = Uri.parse(web.getLastLoadedUrl());
        assertEquals("127.0.0.1", url.getHost());
        assertEquals("1", url.getQueryParameter("inApp"));
        assertEquals("r1", url.getQueryParameter("referralcode"));
        assertEquals("c1", url.getQueryParameter("ch"));
        assertEquals("p1", url.getQueryParameter("cp"));
        assertFalse(url.getQueryParameter("deviceInfo").isEmpty());
        // With no advertising id known, adid is left out of the query altogether.
        assertNull(url.getQueryParameter("adid"));
        assertSame(activity.webView, activity.container.getChildAt(0));
        // The shared ProgressHolder bar is added after the web view, so it sits at index 1 and is
        // drawn above the page.
        assertSame(ProgressHolder.view, activity.container.getChildAt(1));
        assertTrue(web.getWebViewClient() instanceof ExternalLinkWebClient);
        assertTrue(web.getWebChromeClient() instanceof ProgressChromeClient);
        assertTrue(web.getJavascriptInterface("android") instanceof JsBridge);
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "intent://pay"));
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://a.test/"));
        // With history, back goes one page back and keeps the screen open; with none left, back
        // closes the activity.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The reference is kept first because onDestroy destroys the view and then clears the
        // field.
        WebView webView = activity.webView;
        activity.onDestroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(activity.webView);
    }

    @Test
    public void screenWithoutAnAddressCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AAMainActivity.class);
        // Only create() is run: without the VALID_TOKEN extra, the screen finishes during
        // creation.
        assertTrue(Robolectric.buildActivity(AAMainActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void progressBarAnimatesThenFadesOutAndResets() {
        AAMainActivity activity = openWebScreen();
        ProgressBar bar = ProgressHolder.view;
        WebView webView = activity.webView;
        ProgressChromeClient chrome = (ProgressChromeClient) shadowOf(webView).getWebChromeClient();
        chrome.onProgressChanged(webView, 50);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // After 500 ms of main-looper time, the bar's animation has reached the reported 50.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(50, bar.getProgress());
        chrome.onProgressChanged(webView, 100);
        // At 100 the bar fades out within a second, and both the bar and the static
        // ProgressHolder.progress return to 0.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, ProgressHolder.progress);
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void alertIsConfirmedThroughTheDialog() {
        AAMainActivity activity = openWebScreen();
        boolean[] confirmed = {false};
        // The receiver records what the dialog reports: confirm() gives true and cancel() gives
        // false. The array lets the lambda store the outcome.
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        // Returning true means the client shows the alert itself rather than leaving it to the
        // default handling.
        assertTrue(new ProgressChromeClient().onJsAlert(activity.webView, SITE, "Hello", result));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Hello", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click reaches its listener through a message on the main looper, so the
        // looper must run before the result is read.
        ShadowLooper.idleMainLooper();
        assertTrue(confirmed[0]);
    }

    @Test
    public void bridgeAnswersFromTheSettingsAndTheDevice() {
        // The channel is stored with spaces around it, and the bridge answers it trimmed as c1.
        AAMainActivity activity = openWebScreen("ch", " c1 ", "cp", "p1", "code", "r1", "extraInfo", "x");
        JsBridge bridge = (JsBridge) shadowOf(activity.webView).getJavascriptInterface("android");
        assertEquals("2", bridge.getVersion());
        assertEquals("x", bridge.getExtraInfo());
        assertEquals("c1", bridge.getChannelCode());
        assertEquals("p1", bridge.getCPCode());
        assertEquals("r1", bridge.getInviteCode());
        assertEquals("1.0.0", bridge.getAppVersion());
        // With no advertising id and an empty clipboard, the bridge answers empty strings rather
        // than null.
        assertEquals("", bridge.getAdid());
        assertEquals("", bridge.getAkClipboardText());
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("code", "INV42"));
        assertEquals("INV42", bridge.getAkClipboardText());
        bridge.tracker("open", "1");
        // tracker logs under the AAMainActivity tag in the form evenName:<name>,value:<value>,
        // spelled as written.
        assertTrue(ShadowLog.getLogsForTag("AAMainActivity").stream().anyMatch(l -> l.msg.equals("evenName:open,value:1")));
        bridge.OpenBrowser("https://a.test/page");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://a.test/page", view.getDataString());
    }
}
