/*
 * Binder that waits for one transaction code, its kind, and completes the completion with the
 * string read from that transaction's data.
 */
package identity;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import tasks.CompletionSource;

/**
 * The binder the identity service answers through; kind is the answer's code. The answered id
 * (null for an unknown account) completes the completion.
 */
public final class IdentityCallback extends Binder {
    private final CompletionSource completion;
    private final int kind;

    public IdentityCallback(CompletionSource completion, int kind) {
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // e.g. with kind 2, a code-2 call completes the task, while code 5 falls through to
        // Binder's default handling.
        if (code != kind) {
            return super.onTransact(code, data, reply, flags);
        }
        completion.setResult(data.readString());
        return true;
    }
}
