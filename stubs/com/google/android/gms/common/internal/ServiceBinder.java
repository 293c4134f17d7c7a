/*
 * Stand-in for Play services' end of the telemetry and identity services: keeps the payloads sent
 * and answers identity requests through their callback.
 */
package com.google.android.gms.common.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import client.ParcelablePayload;
import identity.IdentityService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import request.ApiRequest;
import telemetry.TelemetryService;

public final class ServiceBinder extends Binder {
    public final List<ParcelablePayload> received = new ArrayList<>();
    /** The device's accounts and their ids; none until added. */
    public final Map<String, String> accountIds = new HashMap<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(TelemetryService.DESCRIPTOR);
                received.add(data.readInt() != 0 ? ParcelablePayload.CREATOR.createFromParcel(data) : null);
                return true;
            case 3:
                data.enforceInterface(IdentityService.DESCRIPTOR);
                IBinder callback = data.readStrongBinder();
                data.readInt(); // the request's marker: callers never send null
                ApiRequest request = ApiRequest.CREATOR.createFromParcel(data);
                Parcel answer = Parcel.obtain();
                answer.writeString(accountIds.get(request.account));
                callback.transact(2, answer, null, FLAG_ONEWAY); // 2: the callback's answer
                answer.recycle();
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
