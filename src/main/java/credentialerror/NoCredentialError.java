/*
 * The specific failure sent when no provider or credential can answer.
 */
package credentialerror;

/** No credential answers the request. */
public final class NoCredentialError extends CredentialError {
    public NoCredentialError(String message) {
        super(message);
    }
}
