/*
 * Immutable option carrying the server client id for signing in with an account this app already
 * knows.
 */
package app.credentials;

/** Sign in with a Google account that already signed in to this app, for this server client id. */
public final class GoogleIdOption {
    public final String serverClientId;

    public GoogleIdOption(String serverClientId) {
        this.serverClientId = serverClientId;
    }
}
