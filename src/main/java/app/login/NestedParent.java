/*
 * Nested-scroll parent contract in which each call also carries the input type, so a parent can
 * treat touch drags and flings differently.
 */
package app.login;

import android.view.View;

/** A nested-scrolling parent that is told the input type: 0 touch, 1 fling. */
public interface NestedParent {
    /** Before the child scrolls: the parent puts the distance it takes in consumed. */
    void onNestedPreScroll(int dx, int dy, int type, int[] consumed);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);
}
