/*
 * Unchecked wrapper that keeps the original parse failure as its cause.
 */
package googleid;

/** The Google ID token credential's Bundle could not be read. */
public final class TokenParsingException extends RuntimeException {
    public TokenParsingException(Throwable cause) {
        super(cause);
    }
}
