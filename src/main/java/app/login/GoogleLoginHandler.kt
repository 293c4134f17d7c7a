/*
 * Bridges a Google sign-in flow and nested-scroll dispatch through one class, and the constructor
 * used decides which role the fields play. For sign-in, the fields hold the Activity, the
 * CredentialClient, the page dispatcher, a flag and the server client id. For scrolling, only
 * `view` is set, and the flag and the two parent fields must be set before dispatching. On
 * sign-in, `onError` may start a second credential request whose callback is a new handler with
 * the flag set, so that handler does not start another one. `onResult` turns a Google ID token
 * credential into JSON for the page.
 */
package app.login

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewParent
import bundles.BundleReader
import clients.CredentialClient
import collections.Lists
import credential.CredentialCallback
import credential.CredentialRequest
import credential.CredentialResponse
import credential.KeyBasedCredential
import credential.SecretBasedCredential
import credential.TypedCredential
import credentialerror.CredentialError
import credentialerror.NoCredentialError
import googleid.GoogleSignInOption
import googleid.TokenParsingException
import json.JsonException
import json.JsonObject
import java.util.concurrent.Executors
import ui.UiTask
import webview.LoginCancelListener

/**
 * Acts as the `CredentialCallback` for the credential request, and also carries the nested-scroll
 * dispatch methods that read the same fields.
 */
public class GoogleLoginHandler : CredentialCallback {
    /**
     * Holds the Activity when signing in; for scrolling it is the parent returned for type 0.
     */
    var activityOrParent: Any? = null
    /**
     * Holds the CredentialClient when signing in; for scrolling it is the parent returned for type
     * 1.
     */
    var secondaryParent: Any? = null
    /**
     * Holds the page `TypedDispatcher` (possibly null) when signing in, or the scrolling View; the
     * scroll methods cast it to View.
     */
    val view: Any?
    var nestedScrollEnabled: Boolean = false
    /**
     * Holds the server client id when signing in. For scrolling it starts null and is lazily
     * replaced by a two-int array reused when callers pass no `consumed` array.
     */
    var scratchBuffer: java.io.Serializable? = null

    /**
     * Sign-in constructor; `isAuthorizedAccountsOnly` false for a first attempt and true for the
     * retry that `onError` builds.
     */
    constructor(activity: Activity, serverClientId: String, client: CredentialClient, callback: TypedDispatcher?, isAuthorizedAccountsOnly: Boolean) {
        this.activityOrParent = activity
        this.secondaryParent = client
        this.view = callback
        this.nestedScrollEnabled = isAuthorizedAccountsOnly
        this.scratchBuffer = serverClientId
    }

    /**
     * Scrolling constructor; the parents stay null and the flag false, so nothing is dispatched
     * until they are assigned.
     */
    constructor(view: View) {
        this.view = view
    }

    companion object {
        /** One thread delivers every sign-in and sign-out result, however often the page asks. */
        val callbackExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * Returns true only when scrolling is enabled, a type-0 parent exists and it reports handling
     * the fling; a parent lacking the method is logged and gives false.
     */
    public fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        var handled = false
        if (this.nestedScrollEnabled) {
            val parent = this.getNestedScrollingParentForType(0)
            if (parent != null) {
                val target = this.view as View
                try {
                    handled = ViewParentNested.onNestedFling(parent, target, velocityX, velocityY, consumed)
                } catch (e: AbstractMethodError) {
                    Log.e(
                        "ViewParentCompat",
                        "ViewParent " + parent + " does not implement interface method onNestedFling",
                        e
                    )
                }
            }
        }
        return handled
    }

    /**
     * Same gating as `dispatchNestedFling`, but asks the type-0 parent to take the fling before
     * the view does.
     */
    public fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        var handled = false
        if (this.nestedScrollEnabled) {
            val parent = this.getNestedScrollingParentForType(0)
            if (parent != null) {
                val target = this.view as View
                try {
                    handled = ViewParentNested.onNestedPreFling(parent, target, velocityX, velocityY)
                } catch (e: AbstractMethodError) {
                    Log.e(
                        "ViewParentCompat",
                        "ViewParent " + parent + " does not implement interface method onNestedPreFling",
                        e
                    )
                }
            }
        }
        return handled
    }

    /**
     * Offers a scroll delta to the parent before the view scrolls, and returns true if the parent
     * consumed any part of it. When `offsetInWindow` is given, it ends up holding how far the view
     * moved in the window during the call. For example, a view at y=200 that sits at y=170
     * afterwards yields (0, -30).
     */
    public fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean {
        var handled = false
        if (this.nestedScrollEnabled) {
            // No parent for this type returns false and leaves `offsetInWindow` untouched.
            val parent = this.getNestedScrollingParentForType(type) ?: return false
            // A zero delta never reaches the parent; the offset is reported as zero and the result
            // stays false.
            if (dx == 0 && dy == 0) {
                if (offsetInWindow != null) {
                    offsetInWindow[0] = 0
                    offsetInWindow[1] = 0
                }
            } else {
                val target = this.view as View
                var startX = 0
                var startY = 0
                if (offsetInWindow != null) {
                    target.getLocationInWindow(offsetInWindow)
                    startX = offsetInWindow[0]
                    startY = offsetInWindow[1]
                }
                // When the caller passes no array, the shared scratch array is used, so its
                // contents are only valid until the next dispatch.
                var consumedPair = consumed
                if (consumedPair == null) {
                    if (this.scratchBuffer as IntArray? == null) {
                        this.scratchBuffer = IntArray(2)
                    }
                    consumedPair = this.scratchBuffer as IntArray
                }
                // Zeroed before the parent is called, so the result reflects only this call's
                // consumption.
                consumedPair[0] = 0
                consumedPair[1] = 0
                // Parents without the typed interface are called only for type 0; for type 1 they
                // are skipped and nothing counts as consumed.
                if (parent is NestedParent) {
                    parent.onNestedPreScroll(dx, dy, type, consumedPair)
                } else if (type == 0) {
                    try {
                        ViewParentNested.onNestedPreScroll(parent, target, dx, dy, consumedPair)
                    } catch (e: AbstractMethodError) {
                        Log.e(
                            "ViewParentCompat",
                            "ViewParent " + parent + " does not implement interface method onNestedPreScroll",
                            e
                        )
                    }
                }
                if (offsetInWindow != null) {
                    target.getLocationInWindow(offsetInWindow)
                    offsetInWindow[0] -= startX
                    offsetInWindow[1] -= startY
                }
                if (consumedPair[0] != 0 || consumedPair[1] != 0) {
                    handled = true
                }
            }
        }
        return handled
    }

    /**
     * Vertical-only shortcut: horizontal deltas are zero and no window offset is tracked.
     */
    public fun dispatchNestedScroll(dyConsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray?) {
        this.dispatchNestedScrollWithOffsets(0, dyConsumed, 0, dyUnconsumed, null, type, consumed)
    }

    /**
     * Reports scroll distances to the parent after the view scrolled. It returns true whenever a
     * parent exists and any delta is nonzero, whether or not the parent used it.
     */
    public fun dispatchNestedScrollWithOffsets(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int,
        consumed: IntArray?
    ): Boolean {
        if (this.nestedScrollEnabled) {
            val parent = this.getNestedScrollingParentForType(type) ?: return false
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                val target = this.view as View
                var startX = 0
                var startY = 0
                if (offsetInWindow != null) {
                    target.getLocationInWindow(offsetInWindow)
                    startX = offsetInWindow[0]
                    startY = offsetInWindow[1]
                }
                val consumedPair: IntArray
                // A caller-supplied `consumed` array is not zeroed, so amounts are added to what
                // it already holds; only the scratch array is reset.
                if (consumed == null) {
                    if (this.scratchBuffer as IntArray? == null) {
                        this.scratchBuffer = IntArray(2)
                    }
                    consumedPair = this.scratchBuffer as IntArray
                    consumedPair[0] = 0
                    consumedPair[1] = 0
                } else {
                    consumedPair = consumed
                }
                // A parent of this type fills in its own consumption. Any other parent is treated
                // as having consumed all unconsumed distance. For example, dyUnconsumed=15 adds 15
                // to `consumedPair[1]`.
                if (parent is NestedParentWithConsumed) {
                    parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumedPair)
                } else {
                    consumedPair[0] += dxUnconsumed
                    consumedPair[1] += dyUnconsumed
                    if (parent is NestedParent) {
                        parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
                    } else if (type == 0) {
                        try {
                            ViewParentNested.onNestedScroll(parent, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
                        } catch (e: AbstractMethodError) {
                            Log.e(
                                "ViewParentCompat",
                                "ViewParent " + parent + " does not implement interface method onNestedScroll",
                                e
                            )
                        }
                    }
                }
                // Same window-offset delta as in `dispatchNestedPreScroll`.
                if (offsetInWindow != null) {
                    target.getLocationInWindow(offsetInWindow)
                    offsetInWindow[0] -= startX
                    offsetInWindow[1] -= startY
                }
                return true
            }
            // All deltas zero: the offset is reported as zero and the parent is not called.
            if (offsetInWindow != null) {
                offsetInWindow[0] = 0
                offsetInWindow[1] = 0
            }
        }
        return false
    }

    /**
     * Type 0 maps to `activityOrParent`, type 1 to `secondaryParent`, and any other type to null.
     * The chosen field is cast to ViewParent.
     */
    public fun getNestedScrollingParentForType(type: Int): ViewParent? {
        val parent: Any?
        if (type != 0) {
            if (type != 1) {
                return null
            }
            parent = this.secondaryParent
        } else {
            parent = this.activityOrParent
        }
        return parent as ViewParent?
    }

    /**
     * Only a `NoCredentialError` leads to the account chooser; every other error goes straight to
     * the page as a generic failure message.
     */
    public override fun onError(error: Any?) {
        val failure: Throwable = error as CredentialError
        Log.e("GoogleLogin", "===> Login failed: " + failure.message)
        val noCredential = failure is NoCredentialError
        val dispatcher = this.view as TypedDispatcher?
        if (noCredential) {
            // A first-attempt handler retries once with the chooser and returns without telling
            // the page; the result of the retry reaches the new handler.
            if (!this.nestedScrollEnabled) {
                Log.d("GoogleLogin", "===> Without a cache account, pull up the Google selector")
                val serverClientId = this.scratchBuffer as String
                // An empty server client id throws here, before any request is built.
                if (serverClientId.length <= 0) {
                    throw IllegalArgumentException("serverClientId should not be empty")
                }
                val option = GoogleSignInOption(serverClientId)
                val options = ArrayList<GoogleSignInOption>()
                options.add(option)
                val request = CredentialRequest(Lists.copyOf(options))
                val signal = CancellationSignal()
                // Cancelling the chooser request notifies the same dispatcher through the
                // listener.
                signal.setOnCancelListener(LoginCancelListener(dispatcher, 1))
                val client = this.secondaryParent as CredentialClient
                val activity = this.activityOrParent as Activity
                // The new handler copies this one's Activity, client, dispatcher and id, and sets
                // the flag to true, so its own `onError` does not retry again.
                client.requestCredential(activity, request, signal, callbackExecutor, GoogleLoginHandler(activity, serverClientId, client, dispatcher, true))
                return
            }
            // On the retry's failure, a UI task runs on the main thread, and the error is then
            // still sent to the page below.
            Log.e("GoogleLogin", "===> Chooser failed. No Google account available")
            (this.activityOrParent as Activity).runOnUiThread(UiTask(18, this))
        }
        if (dispatcher != null) {
            dispatcher.sendLoginError("GoogleLog authorization failed")
        }
    }

    /**
     * Sends the signed-in account to the page as JSON, or an error message for credential types it
     * does not handle.
     */
    public override fun onResult(result: Any?) {
        val credential = (result as CredentialResponse).credential
        // These credential kinds end here and nothing is sent to the page.
        if (credential is KeyBasedCredential || credential is SecretBasedCredential) {
            return
        }
        val dispatcher = this.view as TypedDispatcher?
        val message: String?
        if (credential is TypedCredential) {
            // Only a typed credential carrying a Google ID token is parsed; any other type becomes
            // an error message.
            if ("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL" == credential.type as String?) {
                val data = credential.data as Bundle
                var id: String? = null
                var idToken: String? = null
                var displayName: String? = null
                // Any failure while reading the bundle is rethrown as `TokenParsingException` from
                // `onResult`, and the page is not told. This covers a missing id or token failing
                // the `!!` checks, and an empty id or token.
                try {
                    id = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")
                    idToken = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")
                    displayName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME")
                    val familyName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME")
                    val givenName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME")
                    // From API 33 the URI is read through `BundleReader`; older releases use the
                    // untyped `getParcelable`.
                    val pictureUri = (if (Build.VERSION.SDK_INT >= 33) BundleReader.getUri(data)
                    else data.getParcelable<Parcelable>("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI")) as Uri?
                    val phoneNumber = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER")
                    id!!
                    idToken!!
                    val bundle = Bundle()
                    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID", id)
                    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", idToken)
                    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME", displayName)
                    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME", familyName)
                    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME", givenName)
                    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER", phoneNumber)
                    bundle.putParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", pictureUri)
                    if (id.length <= 0) {
                        throw IllegalArgumentException("id should not be empty")
                    }
                    if (idToken.length <= 0) {
                        throw IllegalArgumentException("idToken should not be empty")
                    }
                } catch (e: Exception) {
                    throw TokenParsingException(e)
                }
                try {
                    // Keys are "id", "name" and "token"; the display name may be null. `putValue`
                    // takes the value first and the key second.
                    val json = JsonObject()
                    json.putValue(id, "id")
                    json.putValue(displayName, "name")
                    json.putValue(idToken, "token")
                    val serialized = json.serialize()
                    if (dispatcher != null) {
                        dispatcher.sendLoginResult(serialized)
                    }
                    return
                } catch (e: JsonException) {
                    e.printStackTrace()
                    if (dispatcher == null) {
                        return
                    }
                    // A JSON failure is reported to the page with the exception's message.
                    message = e.message
                }
            } else {
                if (dispatcher == null) {
                    return
                }
                message = "GoogleLog Unexpected type of credential"
            }
        } else {
            if (dispatcher == null) {
                return
            }
            message = "GoogleLog Unexpected type of CustomCredential"
        }
        dispatcher?.sendLoginError(message)
    }
}
