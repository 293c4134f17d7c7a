/*
 * Credential client that looks up the device's provider on every request and forwards the request,
 * executor and callback to it unchanged. When no provider is found, it reports a NoCredentialError
 * to the callback itself, on the calling thread rather than through the executor.
 */
package app.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import com.google.android.gms.auth.api.identity.SignInProvider;

import java.util.concurrent.Executor;

import clients.CredentialClient;
import credential.CredentialCallback;
import credential.CredentialRequest;
import credentialerror.NoCredentialError;

/**
 * Hands credential requests on to the device's provider. Kind 3 is the one kind the app builds.
 * Without a provider the callback gets a NoCredentialError.
 */
public final class SignInClient implements CredentialClient {
    public final Context context;
    public final int kind;

    public SignInClient(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void requestCredential(Context context, CredentialRequest request, CancellationSignal signal, Executor executor, CredentialCallback callback) {
        // The provider is looked up with the context stored at construction, not the one passed
        // with the request.
        SignInProvider provider = ProviderFinder.find(this.context);
        if (provider == null) {
            callback.onError(new NoCredentialError("No credential provider found"));
        } else {
            provider.onGetCredential(request, executor, callback);
        }
    }
}
