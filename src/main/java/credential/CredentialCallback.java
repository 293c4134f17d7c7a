/*
 * Two-way outcome; both arguments are typed Object, so receivers have to cast.
 */
package credential;

/** The answer to a credential request: a CredentialResponse, or a credentialerror.CredentialError. */
public interface CredentialCallback {
    void onResult(Object result);

    void onError(Object error);
}
