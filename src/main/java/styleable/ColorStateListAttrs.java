package styleable;

public final class ColorStateListAttrs {
    /**
     * Attributes of a selector item, sorted by id: android:color, android:alpha, android:lStar,
     * then the app's alpha and lStar (fixed in res/values/public.xml).
     */
    public static final int[] ITEM = {16843173, 16843551, 16844359, 2130903081, 2130903201};
}
