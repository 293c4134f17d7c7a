/*
 * Passes the binder and the DESCRIPTOR name to BaseProxy; TelemetryClient creates one of these for
 * each binder it receives.
 */
package telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.BaseProxy;

/**
 * Proxy of the telemetry service; call 1 (one-way) takes a payload.
 */
public final class TelemetryService extends BaseProxy {
    public static final String DESCRIPTOR = "telemetry.TelemetryService";

    public TelemetryService(IBinder binder) {
        super(binder, DESCRIPTOR);
    }
}
