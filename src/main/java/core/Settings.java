/*
 * Reads string values from the one private SharedPreferences file named settings, fetching the
 * file through the given context on every call.
 */
package core;

import android.content.Context;

/**
 * The app's settings (ch, cp, code, origin, ver, extraInfo), kept in one SharedPreferences file.
 */
public final class Settings {
    public static final String FILE = "settings";

    private Settings() {
    }

    /**
     * Returns the value of the key, or null when it is unset.
     */
    public static String get(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }
}
