/*
 * Stand-in for Play services' base binder proxy: a remote service's binder and descriptor.
 */
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class x_2 {
    public final IBinder b_2;
    public final String c;

    protected x_2(IBinder b_2, String c) {
        this.b_2 = b_2;
        this.c = c;
    }

    /** A new call parcel, starting with the interface token. */
    public final Parcel a() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(c);
        return data;
    }

    /** Makes the call and waits; an exception in the reply is thrown here. */
    public final void c(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            b_2.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
