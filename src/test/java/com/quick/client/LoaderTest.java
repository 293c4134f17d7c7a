/*
 * Robolectric tests of the loading screen's address check against a local SiteServer: when an
 * address answers, the web screen opens with that address as VALID_TOKEN and the loader finishes;
 * when none does, the spinner hides and the status shows NO_ADDRESS. The origin is stored in
 * settings before the activity is built.
 */
package com.quick.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import core.Settings;
import domain.DomainCheckTask;
import loader.ActivityCallback;
import site.SiteServer;
import util.ExecutorHolder;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest {
    private SiteServer site;
    private CoreAsyncLoaderActivity loader;

    @Before
    public void startLoader() throws Exception {
        site = new SiteServer();
        // commit writes synchronously, so the loader already sees this origin when it starts its
        // check.
        RuntimeEnvironment.getApplication().getSharedPreferences(Settings.FILE, Context.MODE_PRIVATE).edit()
                .putString("origin", site.origin()).commit();
        loader = Robolectric.buildActivity(CoreAsyncLoaderActivity.class).setup().get();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    static Intent awaitStarted(android.app.Activity activity) throws InterruptedException {
        // Polls up to 100 times 50 ms, about 5 s, idling the main looper each time so posted
        // results run.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }

    static String deadAddress() throws Exception {
        // Port 0 asks for a free port; the socket closes when the try block ends, leaving an
        // address with no server behind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    @Test
    public void originThatAnswersOpensTheWebScreen() throws Exception {
        assertEquals("Domain name detection...", ((TextView) loader.statusBar.getChildAt(1)).getText().toString());
        Intent next = awaitStarted(loader);
        assertEquals(AAMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(site.origin(), next.getStringExtra("VALID_TOKEN"));
        assertTrue(loader.isFinishing());
    }

    @Test
    public void checkSkipsAddressesThatDoNotAnswer() throws Exception {
        // Waiting for the automatic start first keeps it from being mistaken for the one this
        // check triggers.
        awaitStarted(loader);
        // The unanswering address comes first, so passing shows the check moves on to the next
        // one.
        new DomainCheckTask(new ExecutorHolder(6), Arrays.asList(deadAddress(), site.origin()),
                new ActivityCallback(13, loader), 6).run();
        assertEquals(site.origin(), awaitStarted(loader).getStringExtra("VALID_TOKEN"));
    }

    @Test
    public void noAddressAnsweringStopsTheLoadingAndSaysSo() throws Exception {
        awaitStarted(loader);
        new DomainCheckTask(new ExecutorHolder(6), Arrays.asList(deadAddress(), deadAddress()),
                new ActivityCallback(13, loader), 6).run();
        // A single idle is enough, so the failure result is already posted when run returns.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, loader.statusBar.getChildAt(0).getVisibility());
        assertEquals(ActivityCallback.NO_ADDRESS, ((TextView) loader.statusBar.getChildAt(1)).getText().toString());
        assertEquals(null, shadowOf(loader).getNextStartedActivity());
    }
}
