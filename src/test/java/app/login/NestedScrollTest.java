/*
 * Checks that GoogleLoginHandler routes nested-scroll events by type: type 0 to the plain parent
 * set with setActivityOrParent, type 1 to the NestedParentWithConsumed one set with
 * setSecondaryParent.
 */
package app.login;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class NestedScrollTest {
    static class Typed extends FrameLayout implements NestedParentWithConsumed {
        Typed(Activity a) { super(a); }
        public void onNestedPreScroll(int dx, int dy, int type, int[] c) { c[0] = dx; }
        public void onNestedScroll(View t, int x, int y, int u, int v, int type) { }
        public void onNestedScroll(View t, int x, int y, int u, int v, int type, int[] c) { c[1] += v / 2 + type; }
    }

    @Test
    public void dispatches() {
        var a = Robolectric.buildActivity(Activity.class).setup().get();
        var touch = new FrameLayout(a) {
            public void onNestedPreScroll(View t, int dx, int dy, int[] c) { c[1] = dy / 2; t.offsetTopAndBottom(-40); }
            public void onNestedScroll(View t, int x, int y, int u, int v) { t.setTag(y + "," + v); }
            public boolean onNestedPreFling(View t, float vx, float vy) { return vy == 3; }
            public boolean onNestedFling(View t, float vx, float vy, boolean c) { return c && vy == 3; }
        };
        var view = new View(a);
        touch.addView(view);
        a.setContentView(touch);
        var h = new GoogleLoginHandler(view);
        h.setActivityOrParent(touch);
        h.setSecondaryParent(new Typed(a));
        h.setNestedScrollEnabled(true);
        int[] c = {9, 9}, o = new int[2];
        // The handler zeroes c before asking the parent: c[0] drops from 9 to 0 and c[1] becomes
        // 100 / 2 = 50; o is [0, -40] because the parent moved the view up 40 pixels.
        assertTrue(h.dispatchNestedPreScroll(0, 100, c, o, 0));
        assertEquals("[0, 50][0, -40]", Arrays.toString(c) + Arrays.toString(o));
        h.dispatchNestedPreScroll(30, 0, c, null, 1);
        h.dispatchNestedScroll(5, 8, 0, c);
        // The tag shows 5 and 8 arriving as the parent's dyConsumed and dyUnconsumed.
        assertEquals("5,8", view.getTag());
        assertTrue(h.dispatchNestedScrollWithOffsets(0, 5, 0, 8, o, 1, c));
        // c[0] = 30 comes from the type-1 pre-scroll; the type-1 scroll adds 8 / 2 + 1 = 5 to
        // c[1], giving 13; o is [0, 0] since nothing moved the view.
        assertEquals("[30, 13][0, 0]", Arrays.toString(c) + Arrays.toString(o));
        assertTrue(h.dispatchNestedPreFling(0, 3));
        assertTrue(h.dispatchNestedFling(0, 3, true));
    }
}
