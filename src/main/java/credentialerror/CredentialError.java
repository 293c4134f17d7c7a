/*
 * Checked base of credential failures, so every kind can be caught at once.
 */
package credentialerror;

/** A failed credential request. */
public class CredentialError extends Exception {
    public CredentialError(String message) {
        super(message);
    }
}
