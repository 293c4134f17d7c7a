/*
 * Stand-in for AndroidX's FragmentManager: a host's fragments and their pending result requests.
 */
package androidx.fragment.app;

import java.util.ArrayDeque;
import java.util.HashMap;

public final class FragmentManager {
    /** Requests for results not answered yet, oldest first. */
    public final ArrayDeque<z_2> w = new ArrayDeque<>();
    public final Store c = new Store();
    /** Set while the host's state is saved. */
    public boolean stateSaved;

    /** The host is active again: its state no longer counts as saved. */
    public void I() {
        stateSaved = false;
    }

    /** The fragments added to the manager, by who. */
    public static final class Store {
        private final HashMap<String, Fragment> fragments = new HashMap<>();

        public void add(Fragment fragment) {
            fragments.put(fragment.who, fragment);
        }

        public Fragment findFragment(String who) {
            return fragments.get(who);
        }
    }
}
