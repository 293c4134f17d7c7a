/*
 * Wraps the bound binder in an IdentityService proxy and hands it to ServiceClient as the service.
 */
package identity;

import android.os.IBinder;

import client.ServiceClient;

/**
 * Client of the identity service bound as binder.
 */
public final class IdentityClient extends ServiceClient {
    public IdentityClient(IBinder binder) {
        super(new IdentityService(binder));
    }
}
