/*
 * Adapts the provider's separate success and error reports onto the single two-argument callback,
 * putting null in whichever argument does not apply.
 */
package app.support;

/** Gives the provider's answer to a sign-out to the ClearCallback. */
public final class ResultWrapper {
    public final ClearCallback callback;

    public ResultWrapper(ClearCallback callback) {
        this.callback = callback;
    }

    public void reportResult(Object result) {
        callback.onComplete(null, result);
    }

    public void reportError(Exception e) {
        callback.onComplete(e, null);
    }
}
