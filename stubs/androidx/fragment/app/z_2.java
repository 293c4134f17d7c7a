/*
 * Stand-in for AndroidX Fragment's record of an activity started for a fragment's result.
 */
package androidx.fragment.app;

public final class z_2 {
    /** The who of the fragment that asked. */
    public final String l;
    /** Its request code. */
    public final int m;

    public z_2(String l, int m) {
        this.l = l;
        this.m = m;
    }
}
