/*
 * Argument guard that fails fast with a fixed message when given null.
 */
package client;

public final class Checks {
    /** Throws NullPointerException when value is null. */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }
}
