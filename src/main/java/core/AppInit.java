/*
 * attach must run before getDefault, which returns null until then; storing getApplicationContext
 * means an activity passed in is not the one kept.
 */
package core;

import android.content.Context;

/**
 * Keeps the application as the default app that app-wide services start from.
 */
public final class AppInit {
    private static Context defaultApp;

    private AppInit() {
    }

    public static void attach(Context context) {
        defaultApp = context.getApplicationContext();
    }

    public static Context getDefault() {
        return defaultApp;
    }
}
