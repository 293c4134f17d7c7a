/*
 * Robolectric tests of the web screen's push setup and of the task sinks it relies on. Logs under
 * AAMainActivity are the evidence: the permission answer, the push token and the messaging-ready
 * message.
 */
package com.quick.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import callbacks.Relay;
import tasks.Completion;
import tasks.ContinuationTask;
import tasks.FailureListener;
import tasks.ResultSink;
import tasks.SuccessListener;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    static final String PERMISSION = "android.permission.POST_NOTIFICATIONS";

    static List<String> logs(String prefix) {
        return ShadowLog.getLogsForTag("AAMainActivity").stream().map(l -> l.msg)
                .filter(m -> m.startsWith(prefix)).collect(Collectors.toList());
    }

    static List<String> awaitLogs(String prefix, int count) throws InterruptedException {
        // Polls up to 100 times 50 ms, about 5 s, until count matching lines are logged.
        for (int i = 0; i < 100 && logs(prefix).size() < count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return logs(prefix);
    }

    @Test
    public void screenAsksForNotificationsAndLogsTheToken() throws Exception {
        // Notifications off makes the screen ask for POST_NOTIFICATIONS on opening.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .setNotificationsEnabled(false);
        AAMainActivity activity = WebScreenTest.openWebScreen();
        assertEquals(Arrays.asList(PERMISSION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Answers the request as denied; the screen logs that the permission was not granted.
        activity.onRequestPermissionsResult(ActivityResultRegistry.FIRST_REQUEST_CODE, new String[]{PERMISSION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("Notification permission granted: false"), logs("Notification permission"));

        List<String> tokens = awaitLogs("Push token: ", 1);
        assertEquals(1, tokens.size());
        assertEquals(1, awaitLogs("Messaging ready: ", 1).size());
        // A second web screen logs a second token, equal to the first.
        WebScreenTest.openWebScreen();
        tokens = awaitLogs("Push token: ", 2);
        assertEquals(2, tokens.size());
        assertEquals(tokens.get(0), tokens.get(1));
    }

    @Test
    public void sinksTellLateListenersOnceAndHandFailuresOn() {
        ResultSink source = new ResultSink();
        // The result is set before any listener exists; dispatch then tells the late listener,
        // which hears it once.
        source.setResult("ready");
        List<Object> heard = new ArrayList<>();
        source.addListener((SuccessListener) heard::add);
        source.dispatch();
        assertEquals(Arrays.asList("ready"), heard);

        ResultSink failing = new ResultSink();
        ResultSink next = new ResultSink();
        // With a direct executor the continuation runs at once, and through Relay the failure
        // reaches next's failure listener as the same exception object.
        failing.addListener(new ContinuationTask(Runnable::run, new Relay(), next));
        next.addListener((FailureListener) heard::add);
        IOException offline = new IOException("offline");
        failing.setException(offline);
        assertSame(offline, heard.get(1));

        Completion token = new Completion();
        // Relay kind 15 as a listener logs a failed token fetch along with its exception.
        token.task.addListener(new Relay(15, null));
        token.setException(offline);
        assertTrue(ShadowLog.getLogsForTag("AAMainActivity").stream()
                .anyMatch(l -> l.msg.equals("Push token failed") && l.throwable == offline));
    }
}
