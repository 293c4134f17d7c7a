/*
 * Checked wrapper that copies its cause's message and keeps the cause.
 */
package json;

/** A value JSON cannot hold. */
public final class JsonException extends Exception {
    public JsonException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
