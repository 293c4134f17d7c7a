/*
 * Prints each screen's state along the real start-up path and fails only on an exception. The
 * origin setting must be stored before the launcher activity is built, because the loader reads it
 * during setup. The intent the loader starts is then used to build the web screen.
 */
package com.quick.client;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import core.Settings;
import site.SiteServer;

/**
 * Starts the app the way the host does: the launcher activity from the manifest, with the
 * `origin` setting pointed at the site stand-in on this machine, on to the web screen; prints
 * what each screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        SiteServer site = new SiteServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences(Settings.FILE, Context.MODE_PRIVATE).edit()
                    .putString("origin", site.origin()).commit();
            // asSubclass throws ClassCastException if the manifest's launcher is not an Activity,
            // and the cast below assumes it is a CoreAsyncLoaderActivity.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<?> loader = Robolectric.buildActivity(Class.forName(
                    launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup();
            CoreAsyncLoaderActivity activity = (CoreAsyncLoaderActivity) loader.get();
            System.out.println("Loader shows: " + ((TextView) activity.statusBar.getChildAt(1)).getText());
            Intent next = null;
            // Polls up to 200 times with 50 ms sleeps, about 10 s. The real sleep lets off-thread
            // work progress, and idling the main looper runs the callbacks it posted.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                next = shadowOf(activity).getNextStartedActivity();
            }
            // On timeout, the loader's current text is printed and the run ends without failing.
            if (next == null) {
                System.out.println("Loader shows: " + ((TextView) activity.statusBar.getChildAt(1)).getText());
                return;
            }
            AAMainActivity web = Robolectric.buildActivity(AAMainActivity.class, next).setup().get();
            System.out.println("Web screen loads: " + shadowOf(web.webView).getLastLoadedUrl());
        } finally {
            site.stop();
        }
    }
}
