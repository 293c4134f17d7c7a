/*
 * Single-method contract for credential requests, taking the caller's context, request,
 * cancellation signal, executor and callback.
 */
package clients;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import credential.CredentialCallback;
import credential.CredentialRequest;

/** Asks for a credential; the answer reaches the callback on the executor. */
public interface CredentialClient {
    void requestCredential(Context context, CredentialRequest request, CancellationSignal signal, Executor executor, CredentialCallback callback);
}
