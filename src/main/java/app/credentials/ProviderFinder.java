/*
 * Returns a new Play services sign-in provider on each call when its static available flag is set,
 * and null otherwise.
 */
package app.credentials;

import android.content.Context;

import com.google.android.gms.auth.api.identity.SignInProvider;

/** Finds the device's credential provider (Play services' sign-in); null when there is none. */
public final class ProviderFinder {
    public static SignInProvider find(Context context) {
        return SignInProvider.available ? new SignInProvider() : null;
    }
}
