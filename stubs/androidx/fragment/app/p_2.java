/*
 * Stand-in for AndroidX's fragment host controller: links a host to its FragmentManager.
 */
package androidx.fragment.app;

public final class p_2 {
    public final FragmentManager s;

    public p_2(FragmentManager s) {
        this.s = s;
    }
}
