/*
 * Implements many unrelated listener and callback interfaces in one class. The `kind` chosen at
 * construction, together with the object stored in `target`, decides which of them work. Nearly
 * every method casts `target` to the type its role needs, so calling a method that does not match
 * the constructor used fails with a cast error. In the sign-in flow, `GoogleLoginHandler` calls
 * `sendLoginResult` and `sendLoginError`. These methods build a JavaScript call and run it on the
 * UI thread of the Activity that the `JsBridge` target exposes.
 */
package app.login

import analytics.ResponseListener
import analytics.UploadResponseHandler
import app.jsbridge.JsBridge
import android.os.IBinder
import android.os.Parcel
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentHostCallback
import bridge.ScriptRunnable
import client.Checks
import client.RemoteCall
import client.ParcelablePayload
import client.ServiceClient
import com.google.android.gms.internal.measurement.BaseProxy
import compat.EditTextWatcher
import delegate.WindowDelegate
import identity.IdentityApi
import identity.IdentityCallback
import identity.IdentityClient
import identity.IdentityService
import identity.ParcelWriter
import menu.CascadingPopup
import menu.HoverTask
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuModel
import menu.MenuPresenterCallback
import menu.PopupEntry
import menuwidget.MenuItemHoverCallback
import provider.ValueSource
import query.Query
import request.ApiRequest
import signal.Signal
import signal.SignalListener
import tasks.CancelListener
import tasks.CompletionSource
import tasks.FailureListener
import tasks.SuccessListener
import telemetry.TelemetryClient
import telemetry.TelemetryService
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

public class TypedDispatcher : SuccessListener, FailureListener, CancelListener, ValueSource, SignalListener,
    ActivityResultCallback<Any?>, Query, MenuPresenterCallback, MenuItemHoverCallback, MenuCallback,
    ResponseListener, RemoteCall {
    /**
     * Selects the behaviour in methods that branch on it: 14 in the menu callbacks, 9 in `accept`,
     * and the kinds set by the secondary constructors.
     */
    val kind: Int
    /**
     * The object this instance acts on. Its type depends on the role, for example a latch, a map,
     * a `JsBridge`, a menu host or a request.
     */
    var target: Any? = null

    /**
     * Kind 1 creates a one-count latch for the task listeners. Kind 11 creates the map that
     * `putAllValues` fills. Kind 17 leaves `target` null. Every other kind gets an empty
     * copy-on-write list.
     */
    public constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> this.target = CountDownLatch(1)
            11 -> this.target = HashMap<Any, Any>()
            17 -> {
            }
            else -> {
                this.target = CopyOnWriteArrayList<Any>()
            }
        }
    }

    public constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 3 wraps the field in an `EditTextWatcher`; a null field throws at once with the message
     * shown.
     */
    constructor(editText: EditText?) {
        this.kind = 3
        Objects.requireNonNull(editText, "editText cannot be null")
        this.target = EditTextWatcher(editText)
    }

    /**
     * Kind 5; `getSql` returns this string unchanged.
     */
    constructor(searchQuery: String) {
        this.kind = 5
        this.target = searchQuery
    }

    /**
     * Kind 16; only the request is kept, and `accept` later writes it to the identity service.
     */
    constructor(api: IdentityApi?, request: ApiRequest?) {
        this.kind = 16
        this.target = request
    }

    public override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        (this.target as WindowDelegate).closeActionMenu(menu)
    }

    /**
     * Kind 14 forwards to the `ActionMenuView`'s builder callback if one is set. Any other kind
     * treats `target` as a Toolbar and inspects its menu host list only while the overflow menu is
     * not showing. An empty list makes this a no-op.
     */
    public override fun onMenuModeChange(menu: MenuModel) {
        when (this.kind) {
            14 -> {
                val callback = (this.target as ActionMenuView).menuBuilderCallback
                if (callback != null) {
                    callback.onMenuModeChange(menu)
                }
            }
            else -> {
                val toolbar = this.target as Toolbar
                val presenter = toolbar.menuView.presenter
                if (presenter == null || !presenter.isOverflowMenuShowing()) {
                    val iterator = (toolbar.menuHostHelper.target as CopyOnWriteArrayList<*>).iterator()
                    if (iterator.hasNext()) {
                        // No entry is expected here; any entry fails as an invalid cast.
                        if (iterator.next() != null) {
                            throw ClassCastException()
                        }
                        throw NullPointerException()
                    }
                }
            }
        }
    }

    public override fun onSignal(signal: Signal?) {
    }

    /**
     * Always reports the submenu as handled, whether or not the window has a callback.
     */
    public override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val callback = (this.target as WindowDelegate).window.getCallback()
        if (callback != null) {
            callback.onMenuOpened(108, menu)
        }

        return true
    }

    /**
     * Finds the popup entry whose menu is hovered, and schedules a `HoverTask` 200 ms later for
     * the entry after it. For entries [A, B, C], hovering B's menu passes C, and hovering C's menu
     * passes null. An unknown menu schedules nothing.
     */
    public override fun onItemHoverEnter(menu: MenuModel, item: MenuEntry) {
        val popup = this.target as CascadingPopup
        // Clears every pending hover task first, so only the latest hover can fire.
        popup.handler.removeCallbacksAndMessages(null)
        val entries = popup.entries
        val size = entries.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (entries.get(index) as PopupEntry).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val next: PopupEntry? = if (index < entries.size) entries.get(index) as PopupEntry else null
        val task = HoverTask(this, next, item, menu, 0)
        // The menu is used as the message token, so `onItemHoverExit` can cancel exactly this
        // task.
        popup.handler.postAtTime(task, menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Never consumes the selection. Kind 14 checks the toolbar's host list only when a click
     * listener is set; other kinds just require a Toolbar target.
     */
    public override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        when (this.kind) {
            14 -> {
                val listener = (this.target as ActionMenuView).onMenuItemClickListener
                if (listener != null) {
                    val toolbar = listener.toolbar
                    val iterator = (toolbar.menuHostHelper.target as CopyOnWriteArrayList<*>).iterator()
                    if (iterator.hasNext()) {
                        // No entry is expected here; any entry fails as an invalid cast.
                        if (iterator.next() != null) {
                            throw ClassCastException()
                        }
                        throw NullPointerException()
                    }
                }
                return false
            }
            else -> {
                this.target as Toolbar
                return false
            }
        }
    }

    /**
     * Results are matched to launches in first-in-first-out order. A missing launch record or an
     * unknown fragment id is logged and the result is dropped.
     */
    public override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        val fragmentManager = this.target as FragmentManager
        val info = fragmentManager.launchedFragments.pollFirst()
        if (info == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this)
        } else {
            val store = fragmentManager.fragmentStore
            val who = info.who
            val fragment = store.findFragmentByWho(who)
            if (fragment == null) {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who)
            } else {
                val resultCode = activityResult.resultCode
                fragment.onActivityResult(info.requestCode, resultCode, activityResult.data)
            }
        }
    }

    public override fun get(): Any? = this.target

    /**
     * Cancels only the hover task posted with this menu as its token.
     */
    public override fun onItemHoverExit(menu: MenuModel, item: MenuEntry) {
        (this.target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    public override fun getSql(): String = this.target as String

    public override fun onResponse(packageName: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        (this.target as UploadResponseHandler).handleResponse(packageName, status, error, body, headers)
    }

    /**
     * Kind 9 sends an optional payload to the telemetry service and completes the task with null
     * at once. Any other kind sends the stored request with a binder callback to the identity
     * service, and that callback completes the task.
     */
    public override fun accept(client: Any?, completion: Any?) {
        when (this.kind) {
            9 -> {
                val serviceClient: ServiceClient = client as TelemetryClient
                val completionSource = completion as CompletionSource
                val service: BaseProxy = serviceClient.getService() as TelemetryService
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.descriptor)
                val payload = this.target as ParcelablePayload?
                if (payload == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    payload.writeToParcel(parcel, 0)
                }
                try {
                    // A one-way call returns without waiting and no reply parcel is used, so
                    // completion is signalled right after it.
                    service.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
                } finally {
                    // The parcel is recycled even when the transaction throws, and in that case
                    // the task is left uncompleted.
                    parcel.recycle()
                }
                completionSource.setResult(null)
            }
            else -> {
                val serviceClient: ServiceClient = client as IdentityClient
                val completionSource = completion as CompletionSource
                val callback = IdentityCallback(completionSource, 2)
                val service: BaseProxy = serviceClient.getService() as IdentityService
                val request = this.target as ApiRequest
                Checks.checkNotNull(request)
                val parcel = service.obtainAndWriteInterfaceToken()
                parcel.writeStrongBinder(callback)
                ParcelWriter.writeParcelable(parcel, request)
                // The call waits for the reply and rethrows any exception the service wrote into
                // it.
                service.transactAndReadExceptionReturnVoid(3, parcel)
            }
        }
    }

    /**
     * With kind 1's latch of count 1, the first of cancel, failure or success releases any waiter;
     * later calls change nothing.
     */
    public override fun onCanceled() {
        (this.target as CountDownLatch).countDown()
    }

    /**
     * Requires a `FragmentHostCallback` target; clears its fragment manager's saved-state mark.
     */
    public fun notifyFragmentHost() {
        (this.target as FragmentHostCallback).fragmentManager.noteStateNotSaved()
    }

    /**
     * Escapes backslashes first so the escapes added afterwards are not doubled. For example, it's
     * becomes it\'s inside the single-quoted JS string. A null message is concatenated as the text
     * null.
     */
    public fun sendLoginError(msg: String?) {
        val activity = (this.target as JsBridge).activity
        // Without a WebView the message is dropped silently; the same holds in `sendLoginResult`.
        if (activity.webView != null) {
            val escaped = msg?.replace("\\", "\\\\")?.replace("'", "\\'")?.replace("\r", "\\r")?.replace("\n", "\\n")
            val script = "window.callJSGoogleLoginError('" + escaped + "')"
            activity.activity.runOnUiThread(ScriptRunnable(activity, script, 2))
        }
    }

    /**
     * Sends the JSON result Base64-encoded, so quotes and newlines cannot break the script string.
     * For example, "hi" is sent as aGk= after the trailing newline is stripped.
     */
    public fun sendLoginResult(result: String?) {
        val activity = (this.target as JsBridge).activity
        if (activity.webView != null) {
            var encoded: String
            try {
                // Base64.DEFAULT breaks lines every 76 characters and ends with a newline; those
                // breaks are stripped below. A null result throws here.
                encoded = Base64.encodeToString(result!!.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                encoded = ""
            }
            val script = "window.callJSGoogleLoginCb('" + encoded.replace(Regex("\r|\n"), "") + "')"
            activity.activity.runOnUiThread(ScriptRunnable(activity, script, 0))
        }
    }

    public override fun onFailure(e: Exception) {
        (this.target as CountDownLatch).countDown()
    }

    public override fun onSuccess(result: Any?) {
        (this.target as CountDownLatch).countDown()
    }

    /**
     * Needs the map created for kind 11. Null values, boxed primitives, strings and their arrays
     * are stored as given. Primitive arrays are copied into boxed arrays, so an IntArray [1, 2] is
     * stored as an array of Int holding 1 and 2. Any other type throws, and entries copied before
     * it stay in the map.
     */
    @Suppress("UNCHECKED_CAST")
    public fun putAllValues(values: HashMap<*, *>) {
        for (entry in values.entries) {
            val key = entry.key as String
            val value = entry.value
            val map = this.target as HashMap<String, Any?>
            if (value == null) {
                map.put(key, null)
                continue
            }
            val type: Class<*> = value.javaClass
            if (type != Boolean::class.javaObjectType && type != Byte::class.javaObjectType &&
                type != Int::class.javaObjectType && type != Long::class.javaObjectType &&
                type != Float::class.javaObjectType && type != Double::class.javaObjectType &&
                type != String::class.java && type != Array<Boolean>::class.java &&
                type != Array<Byte>::class.java && type != Array<Int>::class.java &&
                type != Array<Long>::class.java && type != Array<Float>::class.java &&
                type != Array<Double>::class.java && type != Array<String>::class.java
            ) {
                // Primitive arrays are stored as their boxed counterparts.
                if (type == BooleanArray::class.java) {
                    val primitives = value as BooleanArray
                    val boxed = arrayOfNulls<Boolean>(primitives.size)
                    for (index in primitives.indices) {
                        boxed[index] = primitives[index]
                    }
                    map.put(key, boxed)
                    continue
                }
                if (type == ByteArray::class.java) {
                    val primitives = value as ByteArray
                    val boxed = arrayOfNulls<Byte>(primitives.size)
                    for (index in primitives.indices) {
                        boxed[index] = primitives[index]
                    }
                    map.put(key, boxed)
                    continue
                }
                if (type == IntArray::class.java) {
                    val primitives = value as IntArray
                    val boxed = arrayOfNulls<Int>(primitives.size)
                    for (index in primitives.indices) {
                        boxed[index] = primitives[index]
                    }
                    map.put(key, boxed)
                    continue
                }
                if (type == LongArray::class.java) {
                    val primitives = value as LongArray
                    val boxed = arrayOfNulls<Long>(primitives.size)
                    for (index in primitives.indices) {
                        boxed[index] = primitives[index]
                    }
                    map.put(key, boxed)
                    continue
                }
                if (type == FloatArray::class.java) {
                    val primitives = value as FloatArray
                    val boxed = arrayOfNulls<Float>(primitives.size)
                    for (index in primitives.indices) {
                        boxed[index] = primitives[index]
                    }
                    map.put(key, boxed)
                    continue
                }
                if (type != DoubleArray::class.java) {
                    // A DoubleArray is the last accepted primitive array type; anything else
                    // reaching here is rejected.
                    throw IllegalArgumentException("Key " + key + "has invalid type " + type)
                }
                val primitives = value as DoubleArray
                val boxed = arrayOfNulls<Double>(primitives.size)
                for (index in primitives.indices) {
                    boxed[index] = primitives[index]
                }
                map.put(key, boxed)
                continue
            }
            map.put(key, value)
        }
    }
}
