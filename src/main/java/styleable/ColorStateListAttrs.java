/*
 * Holds the attribute ids read from a colour selector item; each value's index in the styled array
 * matches its position here.
 */
package styleable;

import com.quick.client.R;

public final class ColorStateListAttrs {
    /**
     * Attributes of a selector item, sorted by id: android:color, android:alpha, android:lStar,
     * then the app's alpha and lStar (fixed in res/values/public.xml).
     */
    public static final int[] ITEM = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha, R.attr.lStar};
}
