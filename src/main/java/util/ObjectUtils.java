/*
 * Null-tolerant helpers for writing equals and hashCode.
 */
package util;

import java.util.Arrays;

public final class ObjectUtils {
    /** Null-safe equals: two nulls are equal, null and a value are not. */
    public static boolean areEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** Hash of the values taken together, in order (nulls allowed). */
    public static int hashOf(Object... values) {
        // Order counts: hashOf(1, 2) is 994 but hashOf(2, 1) is 1024.
        return Arrays.hashCode(values);
    }
}
