package app.credentials;

/** Asks the provider to forget the app's sign-in. */
public final class ClearCredentialRequest {
}
