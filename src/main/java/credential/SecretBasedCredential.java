package credential;

/** A password credential; sign-in ignores it. */
public final class SecretBasedCredential {
}
