package app.login;

import android.view.View;

/** A NestedParent that also reports how much of the child's leftover scroll it took. */
public interface NestedParentWithConsumed extends NestedParent {
    /** Adds the distance it takes to consumed. */
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type,
            int[] consumed);
}
