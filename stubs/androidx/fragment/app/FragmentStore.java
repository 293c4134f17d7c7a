/*
 * Stand-in for AndroidX's FragmentStore: the fragments added to a manager, by who.
 */
package androidx.fragment.app;

import java.util.HashMap;

public final class FragmentStore {
    private final HashMap<String, Fragment> fragments = new HashMap<>();

    public void add(Fragment fragment) {
        fragments.put(fragment.who, fragment);
    }

    public Fragment findFragmentByWho(String who) {
        // Searches no child fragments, unlike AndroidX.
        return fragments.get(who);
    }
}
