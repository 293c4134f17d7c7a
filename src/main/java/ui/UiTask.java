/*
 * Runnable that stores a kind code and a login handler; run uses the handler's activity or parent
 * as the Context for a long toast showing NO_ACCOUNT.
 */
package ui;

import android.content.Context;
import android.widget.Toast;

import app.login.GoogleLoginHandler;

/** Kind 18, on the UI thread: tells the user that the device has no Google account to sign in with. */
public final class UiTask implements Runnable {
    public static final String NO_ACCOUNT = "No Google account available";
    public final int kind;
    public final GoogleLoginHandler handler;

    public UiTask(int kind, GoogleLoginHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The cast fails with ClassCastException when that object is not a Context.
        Toast.makeText((Context) handler.getActivityOrParent(), NO_ACCOUNT, Toast.LENGTH_LONG).show();
    }
}
