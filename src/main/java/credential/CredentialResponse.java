/*
 * Immutable wrapper of one credential held as Object, so readers must check its class before
 * casting.
 */
package credential;

/** A provider's answer: one credential (TypedCredential, KeyBasedCredential or SecretBasedCredential). */
public final class CredentialResponse {
    public final Object credential;

    public CredentialResponse(Object credential) {
        this.credential = credential;
    }
}
