/*
 * Callback that receives an upload's package, status, I/O error, body and headers.
 */
package analytics;

/**
 * Told the outcome of an upload.
 */
public interface ResponseListener {
    void onResponse(String packageName, int status, java.io.IOException error, byte[] body, java.util.Map<?, ?> headers);
}
