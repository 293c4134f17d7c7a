/*
 * Stand-in for AndroidX's Fragment: a part of a screen, known to its FragmentManager by its who.
 */
package androidx.fragment.app;

import android.content.Intent;

import java.util.UUID;

public class Fragment {
    public final String who = UUID.randomUUID().toString();

    /** Receives the result of an activity started for this fragment; subclasses override it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
