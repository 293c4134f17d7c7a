/*
 * Holds a client options value with no fields of its own, shared through the DEFAULT instance.
 * equals returns false for anything that is not an EmptyOptions, and hashCode does not depend on
 * the instance, so every instance hashes alike.
 */
package app.auth;

import app.api.ClientOptions;
import util.ObjectUtils;

import java.util.Arrays;

public final class EmptyOptions implements ClientOptions {
    public static final EmptyOptions DEFAULT = new EmptyOptions();

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EmptyOptions)) return false;

        // Every compared value is unset, so all instances are equal.
        return ObjectUtils.areEqual(null, null) && ObjectUtils.areEqual(null, null) && ObjectUtils.areEqual(null, null) && ObjectUtils.areEqual(null, null) && ObjectUtils.areEqual(null, null);
    }

    @Override
    public final int hashCode() {
        // The array's contents are fixed, so the result is one constant.
        Object[] objArr = {Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null};
        return Arrays.hashCode(objArr);
    }
}
