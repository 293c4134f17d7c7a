/*
 * Checked exception for a failed sign-in clear, carrying a message and a failure-type string that
 * callers can inspect.
 */
package app.credentials;

/** Clearing the sign-in failed; type names the kind of failure. */
public final class ClearCredentialException extends Exception {
    public final String type;

    public ClearCredentialException(String message, String type) {
        super(message);
        this.type = type;
    }
}
