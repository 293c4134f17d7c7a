/*
 * Ties the service's binder to this fixed interface descriptor through BaseProxy, from which calls
 * to the service are made.
 */
package identity;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.BaseProxy;

/**
 * Proxy of the identity service; call 3 takes a callback binder and a request, and the service
 * answers through the callback.
 */
public final class IdentityService extends BaseProxy {
    public static final String DESCRIPTOR = "identity.IdentityService";

    public IdentityService(IBinder binder) {
        super(binder, DESCRIPTOR);
    }
}
