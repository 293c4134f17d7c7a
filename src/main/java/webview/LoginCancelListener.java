/*
 * Reports cancellation of a CancellationSignal as a login error through the TypedDispatcher given
 * at construction.
 */
package webview;

import app.login.TypedDispatcher;

import android.os.CancellationSignal;

public final class LoginCancelListener implements CancellationSignal.OnCancelListener {
    public final int mode;
    public final TypedDispatcher callback;

    public LoginCancelListener(TypedDispatcher callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override // android.os.CancellationSignal.OnCancelListener
    public void onCancel() {
        // Every mode value sends the same "Login Cancel" error, and a null callback makes
        // cancellation do nothing.
        switch (mode) {
            case 0:
                if (callback != null) {
                    callback.sendLoginError("Login Cancel");
                }
                return;
            default:
                if (callback != null) {
                    callback.sendLoginError("Login Cancel");
                }
                return;
        }
    }
}
