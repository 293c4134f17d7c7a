package app.login;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Values kept per view without holding the views alive.
 */
public final class ViewTags {
    public static final WeakHashMap<View, Object> tags = new WeakHashMap<>();

    private ViewTags() {
    }
}
