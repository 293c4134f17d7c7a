/*
 * Builds a TelemetryService proxy around the given binder and hands it to the ServiceClient base.
 */
package telemetry;

import android.os.IBinder;

import client.ServiceClient;

/**
 * Client of the telemetry service bound as binder.
 */
public final class TelemetryClient extends ServiceClient {
    public TelemetryClient(IBinder binder) {
        super(new TelemetryService(binder));
    }
}
