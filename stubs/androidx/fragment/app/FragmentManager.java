/*
 * Stand-in for AndroidX's FragmentManager: a host's fragments and their pending result requests.
 */
package androidx.fragment.app;

import java.util.ArrayDeque;

public final class FragmentManager {
    /** Requests for results not answered yet, oldest first. */
    public final ArrayDeque<LaunchedFragmentInfo> launchedFragments = new ArrayDeque<>();
    public final FragmentStore fragmentStore = new FragmentStore();
    /** Set while the host's state is saved. */
    public boolean stateSaved;

    /** The host is active again: its state no longer counts as saved. */
    public void noteStateNotSaved() {
        // Only clears stateSaved; AndroidX also clears its stopped flag and tells child fragments.
        stateSaved = false;
    }

    /** The record of an activity started for a fragment's result. */
    public static final class LaunchedFragmentInfo {
        /** The who of the fragment that asked. */
        public final String who;
        public final int requestCode;

        public LaunchedFragmentInfo(String who, int requestCode) {
            this.who = who;
            this.requestCode = requestCode;
        }
    }
}
