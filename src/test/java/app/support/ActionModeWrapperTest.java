/*
 * Robolectric tests of ActionModeWrapper on an ActionBarHost, with the test class itself as the
 * mode's callback: onPrepare replaces the menu with one item, id 7, and clicks and finishing are
 * recorded in log.
 */
package app.support;

import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.view.*;
import androidx.appcompat.widget.*;
import java.util.*;
import mode.ActionModeBase;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import util.ActionCallback;

@RunWith(RobolectricTestRunner.class)
public class ActionModeWrapperTest implements ActionCallback {
    List<String> log = new ArrayList<>();

    @Test
    public void modeRunsOnHost() {
        var a = RuntimeEnvironment.getApplication();
        var bar = new ActionBarContextView(a);
        var host = new ActionBarHost(a, new ActionBarOverlayLayout(a), new ActionBarContainer(a), bar, null);
        host.hideOnContentScroll = true;
        var mode = start(host);
        mode.setTitle("T");
        mode.setSubtitle("S");
        var cv = new View(a);
        mode.setCustomView(cv);
        // Title and subtitle are shown on the context bar, and the custom view is placed in it.
        assertEquals("TS", "" + bar.getTitle() + bar.getSubtitle());
        assertSame(bar, cv.getParent());
        mode.onMenuModeChange(mode.getMenu());
        // performIdentifierAction returns true because onItemClicked returns the result of
        // log.add, which is true for a list.
        assertTrue(mode.getMenu().performIdentifierAction(7, 0));
        mode.finish();
        assertEquals(List.of("c7", "f"), log);
        // Finishing clears the host's active mode, passes hideOnContentScroll on to the overlay
        // and detaches the custom view.
        assertTrue(host.activeActionMode == null && host.overlayLayout.hideOnContentScroll && cv.getParent() == null);
        host.deferClose = true;
        start(host).finish();
        // With deferClose, onFinished waits for the main looper: log gains its third entry only
        // after idling, and then the container is hidden.
        assertEquals(2, log.size());
        idleMainLooper(1, SECONDS);
        assertEquals(3, log.size());
        assertEquals(View.GONE, host.container.getVisibility());
    }

    @Test
    public void inflatesItemsWithAndWithoutIcons() {
        var a = RuntimeEnvironment.getApplication();
        var host = new ActionBarHost(a, new ActionBarOverlayLayout(a), new ActionBarContainer(a), new ActionBarContextView(a), null);
        var mode = start(host);
        mode.getMenu().clear();
        // The framework's webview_copy menu, inflated through the mode's inflater; only Select all
        // comes without an icon.
        mode.getMenuInflater().inflate(a.getResources().getIdentifier("webview_copy", "menu", "android"), mode.getMenu());
        var items = new ArrayList<String>();
        for (int i = 0; i < mode.getMenu().size(); i++) {
            var item = mode.getMenu().getItem(i);
            items.add(item.getTitle() + (item.getIcon() == null ? "" : "+icon"));
        }
        assertEquals(List.of("Select all", "Cut+icon", "Copy+icon", "Paste+icon", "Share+icon", "Find+icon", "Web Search+icon"), items);
    }

    ActionModeWrapper start(ActionBarHost host) {
        var mode = new ActionModeWrapper(host, host.context, this);
        // The mode is made the host's active one and the content shown before use, as the finish
        // checks above expect.
        host.activeActionMode = mode;
        host.setContentVisible(true);
        return mode;
    }

    public void onPrepare(ActionModeBase m, Menu menu) { menu.clear(); menu.add(0, 7, 0, "Copy"); }
    public boolean onItemClicked(ActionModeBase m, MenuItem item) { return log.add("c" + item.getItemId()); }
    public void onFinished(ActionModeBase m) { log.add("f"); }
}
