/*
 * Stand-in for an obfuscated helper base class of outside code: an animator listener whose end
 * runs a(), and g(), a null check with a message.
 */
package com.google.android.gms.internal.measurement;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public abstract class h1_2 extends AnimatorListenerAdapter {
    /** Runs when the animation ends. */
    public abstract void a();

    @Override
    public void onAnimationEnd(Animator animation) {
        a();
    }

    /** Throws NullPointerException with the message when obj is null. */
    public static void g(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }
}
