/*
 * Robolectric tests of the page's Google sign-in bridge: calls go through the JavaScript interface
 * named android, and answers are read back as the last script the WebView evaluated. The provider
 * is a fake with static account, signed-in and availability state, reset before each test. Chooser
 * runs are counted from log lines, which shows when a sign-in is answered without the chooser.
 */
package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.CancellationSignal;
import android.util.Base64;
import android.webkit.WebView;

import app.login.TypedDispatcher;
import com.google.android.gms.auth.api.identity.SignInProvider;
import com.quick.client.WebScreenTest;
import com.quick.client.R;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import ui.UiTask;
import webview.LoginCancelListener;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {
    WebView webView;
    JsBridge bridge;

    @Before
    public void openWebScreen() {
        // The fake's state is static, so without this reset accounts from an earlier test would
        // leak in.
        SignInProvider.accounts.clear();
        SignInProvider.signedIn.clear();
        SignInProvider.available = true;
        webView = WebScreenTest.openWebScreen().webView;
        bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("android");
    }

    /** Runs the call and returns the script the page got from it. */
    String page(Runnable call) throws InterruptedException {
        // Evaluating an empty script first leaves the last-evaluated script empty, so the loop
        // below waits for a new answer rather than returning an old one.
        webView.evaluateJavascript("", null);
        call.run();
        // Polls up to 500 times 10 ms, about 5 s, idling the main looper so posted answers run.
        for (int i = 0; i < 500 && shadowOf(webView).getLastEvaluatedJavascript().isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    JSONObject signIn(String serverId) throws Exception {
        String script = page(() -> bridge.GoogleSignIn(serverId));
        String prefix = "window.callJSGoogleLoginCb('";
        assertEquals(prefix, script.substring(0, prefix.length()));
        // The answer is the prefix, Base64 text and a closing quote and parenthesis, so dropping
        // two trailing characters leaves the Base64 of UTF-8 JSON.
        return new JSONObject(new String(Base64.decode(script.substring(prefix.length(), script.length() - 2), 0), "UTF-8"));
    }

    static long chooserRuns() {
        return ShadowLog.getLogsForTag("GoogleLogin").stream().filter(l -> l.msg.contains("Google selector")).count();
    }

    @Test
    public void signInGoesThroughTheChooserOnceThenAnswersDirectly() throws Exception {
        SignInProvider.accounts.put("ann@mail.test", "Ann \"A\" O'Neil");
        SignInProvider.accounts.put("bob@mail.test", "Bob");
        JSONObject first = signIn("server-1");
        assertEquals(1, chooserRuns());
        assertEquals("ann@mail.test", first.getString("id"));
        // A name with both quote kinds comes back intact through the Base64 JSON answer.
        assertEquals("Ann \"A\" O'Neil", first.getString("name"));
        JSONObject again = signIn("server-1");
        assertEquals(1, chooserRuns());
        assertEquals(first.toString(), again.toString());
        // An empty server id yields a different token than server-1 but the same as the app's
        // default web client id, so an empty id falls back to that one.
        String fallback = signIn("").getString("token");
        assertNotEquals(first.getString("token"), fallback);
        assertEquals(fallback, signIn(webView.getContext().getString(R.string.default_web_client_id)).getString("token"));
    }

    @Test
    public void noAccountCancelAndSignOutReachThePage() throws Exception {
        assertEquals("window.callJSGoogleLoginError('GoogleLog authorization failed')", page(() -> bridge.GoogleSignIn("s")));
        assertEquals(UiTask.NO_ACCOUNT, ShadowToast.getTextOfLatestToast());

        CancellationSignal signal = new CancellationSignal();
        TypedDispatcher dispatcher = new TypedDispatcher(0, bridge);
        signal.setOnCancelListener(new LoginCancelListener(dispatcher, 0));
        assertEquals("window.callJSGoogleLoginError('Login Cancel')", page(signal::cancel));
        // The text is escaped for a single-quoted script string: the apostrophe gains a backslash,
        // the newline becomes backslash-n, a backslash is doubled, and double quotes stay.
        assertEquals("window.callJSGoogleLoginError('it\\'s \"x\"\\nC:\\\\')", page(() -> dispatcher.sendLoginError("it's \"x\"\nC:\\")));

        SignInProvider.accounts.put("ann@mail.test", "Ann");
        SignInProvider.signedIn.add("ann@mail.test");
        bridge.GoogleLoginOut("ann@mail.test");
        // Sign-out empties signedIn asynchronously, so this waits up to about 5 s.
        for (int i = 0; i < 500 && !SignInProvider.signedIn.isEmpty(); i++) {
            Thread.sleep(10);
        }
        long runs = chooserRuns();
        signIn("s");
        // After sign-out the next sign-in goes through the chooser again.
        assertEquals(runs + 1, chooserRuns());

        SignInProvider.available = false;
        bridge.GoogleLoginOut("ann@mail.test");
        // get(0) holds only if the successful sign-out above logged nothing under GoogleLogout.
        assertEquals("clearCallback: clearCredentialStateAsync no provider dependencies found - please ensure the desired provider dependencies are added",
                ShadowLog.getLogsForTag("GoogleLogout").get(0).msg);
    }
}
