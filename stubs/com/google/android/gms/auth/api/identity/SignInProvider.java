/*
 * Stand-in for Google Play services' sign-in credential provider, a service that can't be had
 * here. A plain in-memory stand-in, not a rebuild: it keeps the device's Google accounts (none
 * until a run or test adds one) and which of them signed in to this app. A GoogleIdOption is
 * answered only with a signed-in account, a GoogleSignInOption with the first device account (the
 * chooser, without UI), which then counts as signed in. The ID token is computed from the account
 * and the server client id. Answers go through the caller's executor.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Bundle;
import android.os.CancellationSignal;

import app.credentials.ClearCredentialRequest;
import app.credentials.GoogleIdOption;
import app.support.ResultWrapper;
import credential.CredentialCallback;
import credential.CredentialRequest;
import credential.CredentialResponse;
import credential.TypedCredential;
import credentialerror.NoCredentialError;
import googleid.GoogleSignInOption;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

public final class SignInProvider {
    private static final String KEY = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_";
    /** Whether Play services is on the device; without it ProviderFinder finds no provider. */
    public static volatile boolean available = true;
    /** The device's Google accounts, id (e-mail) to display name, in the order they were added. */
    public static final Map<String, String> accounts = new LinkedHashMap<>();
    /** The ids of the accounts that signed in to this app. */
    public static final Set<String> signedIn = new HashSet<>();

    public void onGetCredential(CredentialRequest request, Executor executor, CredentialCallback callback) {
        executor.execute(() -> {
            String id = null;
            String serverClientId = null;
            String name;
            synchronized (SignInProvider.class) {
                for (Object option : request.options) {
                    if (option instanceof GoogleIdOption) {
                        serverClientId = ((GoogleIdOption) option).serverClientId;
                        for (String account : accounts.keySet()) {
                            if (signedIn.contains(account)) {
                                id = account;
                                break;
                            }
                        }
                    } else if (!accounts.isEmpty()) {
                        serverClientId = ((GoogleSignInOption) option).serverClientId;
                        id = accounts.keySet().iterator().next();
                        signedIn.add(id);
                    }
                    if (id != null) {
                        break;
                    }
                }
                name = accounts.get(id);
            }
            if (id == null) {
                callback.onError(new NoCredentialError("No credentials available"));
                return;
            }
            Bundle data = new Bundle();
            data.putString(KEY + "ID", id);
            data.putString(KEY + "DISPLAY_NAME", name);
            // Not the signed JWT that Google issues: it holds no claims, can't be verified, and is
            // always the same for the same account and client id.
            data.putString(KEY + "ID_TOKEN", UUID.nameUUIDFromBytes((id + "\n" + serverClientId).getBytes(StandardCharsets.UTF_8)).toString());
            callback.onResult(new CredentialResponse(new TypedCredential(
                    "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL", data)));
        });
    }

    /** Forgets the app's sign-in. */
    public void onClearCredential(ClearCredentialRequest request, CancellationSignal signal, Executor executor, ResultWrapper callback) {
        executor.execute(() -> {
            synchronized (SignInProvider.class) {
                signedIn.clear();
            }
            callback.reportResult(null);
        });
    }
}
