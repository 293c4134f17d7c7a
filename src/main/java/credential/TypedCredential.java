/*
 * Immutable pair of a type string and the Bundle of that credential's values.
 */
package credential;

import android.os.Bundle;

/** A credential of a named type whose values travel in a Bundle. */
public final class TypedCredential {
    public final String type;
    public final Bundle data;

    public TypedCredential(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
