package credential;

/** A public-key (passkey) credential; sign-in ignores it. */
public final class KeyBasedCredential {
}
