/*
 * Exposes a set of methods that JavaScript in a WebView can call, each returning plain strings or
 * starting an action on the hosting activity. The getters read fields of the activity, the
 * clipboard or the package manager, and return an empty string when nothing is available. Google
 * sign-in builds a credential request with a single Google ID option and passes it to a
 * SignInClient. The result goes to a GoogleLoginHandler on its shared callback executor, while
 * cancellation goes to the same TypedDispatcher. Sign-out looks up a credential provider and asks
 * it to clear credential state, and any error is only logged.
 */
package app.jsbridge

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CancellationSignal
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import app.credentials.ClearCredentialException
import app.credentials.ClearCredentialRequest
import app.credentials.GoogleIdOption
import app.credentials.ProviderFinder
import app.credentials.SignInClient
import app.login.GoogleLoginHandler
import app.login.TypedDispatcher
import app.support.ClearCallback
import app.support.ResultWrapper
import credential.CredentialRequest
import com.quick.client.AAMainActivity
import com.quick.client.R
import webview.LoginCancelListener

class JsBridge(val activity: AAMainActivity) {

    @JavascriptInterface
    fun jsCallAndroid(`object`: String?) {}

    @JavascriptInterface
    fun getVersion(): String {
        // The trim drops leading and trailing characters whose code is at most a space, so "
        // 2.1\n" becomes "2.1". A null field yields "". The four getters below use the same rule.
        return activity.version?.trim { it <= ' ' } ?: ""
    }

    @JavascriptInterface
    fun getExtraInfo(): String {
        return activity.extraInfo?.trim { it <= ' ' } ?: ""
    }

    @JavascriptInterface
    fun getChannelCode(): String {
        return activity.channel?.trim { it <= ' ' } ?: ""
    }

    @JavascriptInterface
    fun getCPCode(): String {
        return activity.campaign?.trim { it <= ' ' } ?: ""
    }

    @JavascriptInterface
    fun getInviteCode(): String {
        return activity.referralCode?.trim { it <= ' ' } ?: ""
    }

    @JavascriptInterface
    fun tracker(evenName: String?, value: String?) {
        // The event is only written to the log at error level and is not forwarded anywhere else.
        Log.e("AAMainActivity", "evenName:$evenName,value:$value")
    }

    @JavascriptInterface
    fun OpenBrowser(url: String?) {
        // The URL is handed to whichever installed app handles ACTION_VIEW for it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity.startActivity(intent)
    }

    @JavascriptInterface
    fun GoogleSignIn(serverId: String?) {
        // Fall back to the bundled client id when the page passes none
        val serverClientId: String =
            if (TextUtils.isEmpty(serverId)) activity.getString(R.string.default_web_client_id) else serverId!!

        val ctx = activity.activity

        // One dispatcher instance is shared by the login handler and the cancel listener, so
        // success, failure and cancellation all reach the same place.
        val mGoogleLoginListener = TypedDispatcher(0, this)

        val signInClient = SignInClient(ctx, 3)
        // This can only trigger when the bundled client id resource is itself empty, because a
        // non-empty serverId skips the fallback.
        if (serverClientId.length <= 0) {
            throw IllegalArgumentException("serverClientId should not be empty")
        }
        val googleIdOption = GoogleIdOption(serverClientId)
        val options = ArrayList<GoogleIdOption>()
        options.add(googleIdOption)
        val googleRequest = CredentialRequest(options.toList())
        val cancellationSignal = CancellationSignal()
        cancellationSignal.setOnCancelListener(LoginCancelListener(mGoogleLoginListener, 0))
        // The request is asynchronous, so this method returns at once and the outcome arrives
        // later on GoogleLoginHandler.callbackExecutor.
        signInClient.requestCredential(
            ctx,
            googleRequest,
            cancellationSignal,
            GoogleLoginHandler.callbackExecutor,
            GoogleLoginHandler(ctx, serverClientId, signInClient, mGoogleLoginListener, false)
        )
    }

    @JavascriptInterface
    fun GoogleLoginOut(id: String?) {
        val ctx = activity.activity

        // Failures are logged and success is ignored, so the calling page receives no result
        // either way.
        val clearCallback = ClearCallback { t, _ ->
            if (t != null) {
                Log.e("GoogleLogout", "clearCallback: " + t.message)
            }
        }

        val cancellationSignal = CancellationSignal()
        val clearRequest = ClearCredentialRequest()
        val executor = GoogleLoginHandler.callbackExecutor
        // Both the no-provider error and the provider's own result flow through this wrapper to
        // clearCallback.
        val providerCallback = ResultWrapper(clearCallback)

        val provider = ProviderFinder.find(ctx)
        if (provider == null) {
            providerCallback.reportError(
                ClearCredentialException(
                    "clearCredentialStateAsync no provider dependencies found - please ensure the desired provider dependencies are added",
                    "androidx.credentials.TYPE_CLEAR_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION"
                )
            )
        } else {
            provider.onClearCredential(
                clearRequest,
                cancellationSignal,
                executor,
                providerCallback
            )
        }
    }

    /**
     * 获取粘贴板里面的文本内容
     */
    @JavascriptInterface
    fun getAkClipboardText(): String {
        try {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Only plain-text clips are read, and only their first item, so a clip of another MIME
            // type yields "".
            if(clipboard.hasPrimaryClip() && clipboard.primaryClipDescription!!.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
                val text = clipboard.primaryClip!!.getItemAt(0).text
                if(text != null){
                    return text.toString()
                }
            }
        } catch (ep: Exception) {
            ep.printStackTrace()
        }
        return ""
    }

    @JavascriptInterface
    fun getAppVersion(): String {
        // This default is returned only when the package lookup throws. A null versionName gives
        // "" instead.
        var version = "1.0.0"
        try {
            val manager = activity.activity.packageManager
            val info = manager.getPackageInfo(
                activity.activity.packageName,
                0
            )
            version = info.versionName ?: ""
        } catch (e: Exception) {
        }
        return version
    }

    @JavascriptInterface
    fun getAdid(): String {
        return ""
    }
}
