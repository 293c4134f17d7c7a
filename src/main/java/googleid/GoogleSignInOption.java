/*
 * Immutable option carrying the server client id for sign-in through the device's account chooser.
 */
package googleid;

/** Sign in with any Google account of the device (the account chooser), for this server client id. */
public final class GoogleSignInOption {
    public final String serverClientId;

    public GoogleSignInOption(String serverClientId) {
        this.serverClientId = serverClientId;
    }
}
