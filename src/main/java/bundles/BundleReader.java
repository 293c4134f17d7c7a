/*
 * Reads the profile-picture Uri under its Google ID key with the typed getParcelable, which gives
 * null when the key is absent.
 */
package bundles;

import android.net.Uri;
import android.os.Bundle;

/** Typed Bundle reads (API 33+). */
public final class BundleReader {
    public static Uri getUri(Bundle data) {
        return data.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
    }
}
