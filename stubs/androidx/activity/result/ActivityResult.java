/*
 * Stand-in for AndroidX Activity's ActivityResult: what a started activity sent back.
 */
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    /** The result code. */
    public final int l;
    /** The data sent back, or null. */
    public final Intent m;

    public ActivityResult(int l, Intent m) {
        this.l = l;
        this.m = m;
    }
}
