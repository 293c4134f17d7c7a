/*
 * Stand-in for AppCompat's ActionBarContainer: the frame holding the action bar (or the action
 * mode's context view) that slides in and out.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ActionBarContainer extends FrameLayout {
    public ActionBarContainer(Context context) {
        super(context);
    }

    /** While it slides, the bar's views take no focus. */
    public void setTransitioning(boolean transitioning) {
        // Unlike AppCompat, touches are not intercepted while transitioning.
        setDescendantFocusability(transitioning ? FOCUS_BLOCK_DESCENDANTS : FOCUS_AFTER_DESCENDANTS);
    }
}
