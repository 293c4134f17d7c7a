/*
 * Checks that TypedDispatcher sends menu events to different targets by its kind. Kind 0 on a
 * WindowDelegate passes sub-menu open and close to the activity. Kind 0 on a CascadingPopup opens
 * a hovered item's sub-menu after a delay. Kind 14 on an ActionMenuView forwards mode changes to
 * its menuBuilderCallback. Host logs every callback, so order and arguments can be asserted.
 */
package menu;

import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.view.*;
import androidx.appcompat.widget.ActionMenuView;
import app.login.TypedDispatcher;
import delegate.WindowDelegate;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MenuRolesTest {
    public static class Host extends Activity implements MenuCallback {
        List<Object> log = new ArrayList<>();
        /**
         * An open logs the feature id and then the menu; a close logs the negated id, so the two
         * can be told apart.
         */
        public boolean onMenuOpened(int f, Menu m) { return log.add(f) && log.add(m); }
        public void onPanelClosed(int f, Menu m) { log.add(-f); log.add(m); }
        public void onMenuModeChange(MenuModel m) { log.add(m); }
        public boolean onMenuItemSelected(MenuModel m, MenuItem i) { return false; }
    }

    @Test
    public void rolesReachTargets() {
        var host = Robolectric.buildActivity(Host.class).setup().get();
        var menu = new MenuModel(host);
        var w = new TypedDispatcher(0, new WindowDelegate(host.getWindow()));
        w.onOpenSubMenu(menu);
        w.onCloseMenu(menu, true);
        assertEquals(List.of(108, menu, -108, menu), host.log);
        var popup = new CascadingPopup();
        var next = new PopupEntry(new MenuModel(host));
        popup.entries.addAll(List.of(new PopupEntry(menu), next));
        var item = (MenuEntry) menu.addSubMenu("More").getItem();
        var d = new TypedDispatcher(0, popup);
        d.onItemHoverEnter(menu, item);
        // Nothing changes at 199 ms; the sub-menu replaces the second entry only once 200 ms have
        // passed.
        idleMainLooper(199, MILLISECONDS);
        assertSame(next, popup.entries.get(1));
        idleMainLooper(1, MILLISECONDS);
        var shown = popup.entries.get(1);
        assertSame(item.getSubMenu(), shown.menu);
        d.onItemHoverEnter(menu, item);
        // Entering and leaving the item again leaves the already shown entry in place.
        d.onItemHoverExit(menu, item);
        idleMainLooper(1, SECONDS);
        assertSame(shown, popup.entries.get(1));
        var view = new ActionMenuView(host);
        view.menuBuilderCallback = host;
        new TypedDispatcher(14, view).onMenuModeChange(menu);
        // The index is 4 because the open and close above wrote the first four log entries.
        assertSame(menu, host.log.get(4));
    }
}
