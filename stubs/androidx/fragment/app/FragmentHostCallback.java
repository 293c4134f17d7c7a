/*
 * Stand-in for AndroidX's FragmentHostCallback: links a host to its FragmentManager.
 */
package androidx.fragment.app;

public final class FragmentHostCallback {
    public final FragmentManager fragmentManager;

    public FragmentHostCallback(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
