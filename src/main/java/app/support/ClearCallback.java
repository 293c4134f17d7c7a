/*
 * One callback for both outcomes: a null error means the result is valid.
 */
package app.support;

/** The end of a sign-out: error is null when it worked. */
public interface ClearCallback {
    void onComplete(Throwable error, Object result);
}
