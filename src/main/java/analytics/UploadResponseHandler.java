/*
 * Writes one log line per upload outcome under the Upload tag.
 */
package analytics;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

/**
 * Logs how an upload went: success for a 2xx status without error, failure otherwise.
 */
public final class UploadResponseHandler {
    public void handleResponse(String packageName, int status, IOException error, byte[] body, Map<?, ?> headers) {
        // Both conditions must hold: 204 with no error logs info, but 200 with an IOException, or
        // 500 with none, logs a warning.
        if (error == null && status >= 200 && status < 300) {
            Log.i("Upload", "Upload succeeded for " + packageName + ", status " + status);
        } else {
            Log.w("Upload", "Upload failed for " + packageName + ", status " + status, error);
        }
    }
}
