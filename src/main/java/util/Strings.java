/*
 * Static helper that turns null into the empty string; the private constructor stops instances.
 */
package util;

public final class Strings {
    private Strings() {
    }

    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
