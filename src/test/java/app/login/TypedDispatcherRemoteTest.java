/*
 * Robolectric tests of TypedDispatcher in three remote roles: delivering an activity result to the
 * fragment that launched it, making binder calls through the telemetry and identity clients and
 * completing a Completion with the answer, and passing an upload response to its handler.
 */
package app.login;

import static org.junit.Assert.*;

import android.content.Intent;
import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentHostCallback;
import analytics.UploadResponseHandler;
import client.ParcelablePayload;
import com.google.android.gms.common.internal.ServiceBinder;
import identity.IdentityClient;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import request.ApiRequest;
import tasks.Completion;
import tasks.SuccessListener;
import telemetry.TelemetryClient;

@RunWith(RobolectricTestRunner.class)
public class TypedDispatcherRemoteTest {
    /**
     * Returns the message of the newest log entry from any tag.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void fragmentResultsAndHost() {
        List<Object> got = new ArrayList<>();
        Fragment fragment = new Fragment() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                got.add(requestCode);
                got.add(resultCode);
                got.add(data);
            }
        };
        FragmentManager manager = new FragmentManager();
        manager.fragmentStore.add(fragment);
        // The launch record ties the fragment's who to request code 7, which is how the result
        // finds its fragment and why 7 comes back as requestCode.
        manager.launchedFragments.add(new FragmentManager.LaunchedFragmentInfo(fragment.who, 7));
        Intent data = new Intent("picked");
        TypedDispatcher dispatcher = new TypedDispatcher(0, manager);
        dispatcher.onActivityResult(new ActivityResult(-1, data));
        // The only pending request was used: the next result is logged and dropped.
        dispatcher.onActivityResult(new ActivityResult(-1, data));
        assertEquals(List.of(7, -1, data), got);
        assertTrue(lastLog().startsWith("No Activities were started for result"));

        manager.stateSaved = true;
        // Notifying the host through a FragmentHostCallback clears the manager's saved-state flag.
        new TypedDispatcher(0, new FragmentHostCallback(manager)).notifyFragmentHost();
        assertFalse(manager.stateSaved);
    }

    @Test
    public void telemetryAndIdentityServiceCalls() {
        ServiceBinder service = new ServiceBinder();
        List<Object> results = new ArrayList<>();
        Completion sent = new Completion();
        sent.task.addListener((SuccessListener) results::add);
        // Kind 9 sends the payload through the telemetry client; the fake binder records what it
        // received.
        new TypedDispatcher(9, new ParcelablePayload("opened")).accept(new TelemetryClient(service), sent);
        assertEquals("opened", service.received.get(0).data);

        service.accountIds.put("ann@example.com", "id-17");
        for (String account : new String[] {"ann@example.com", "bob@example.com"}) {
            Completion asked = new Completion();
            asked.task.addListener((SuccessListener) results::add);
            new TypedDispatcher(null, new ApiRequest(account)).accept(new IdentityClient(service), asked);
        }
        // The first null is the telemetry call's result; then ann maps to id-17 and bob, with no
        // mapping, to null.
        assertEquals(java.util.Arrays.asList(null, "id-17", null), results);
        // A null request fails with NullPointerException rather than completing.
        assertThrows(NullPointerException.class,
                () -> new TypedDispatcher(null, null).accept(new IdentityClient(service), new Completion()));
    }

    @Test
    public void uploadResponseReachesItsHandler() {
        TypedDispatcher dispatcher = new TypedDispatcher(0, new UploadResponseHandler());
        // Status 204 is logged as success and 500 as failure, each with the package name and
        // status.
        dispatcher.onResponse("com.quick.client", 204, null, null, null);
        assertEquals("Upload succeeded for com.quick.client, status 204", lastLog());
        dispatcher.onResponse("com.quick.client", 500, null, null, null);
        assertEquals("Upload failed for com.quick.client, status 500", lastLog());
    }
}
