/*
 * Tests ColorStateListInflater on the app's color resources. State sets and colors must come out
 * in document order, and per-item alpha and lstar modifiers must change the colors. Documents that
 * are not color selectors, or a parser already read to its end, must be rejected with
 * XmlPullParserException.
 */
package resources;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.ColorSpace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListInflaterTest {
    Resources r = RuntimeEnvironment.getApplication().getResources();

    XmlResourceParser xml(String name) {
        return r.getXml(r.getIdentifier(name, "color", "com.quick.client"));
    }

    // CIE L* (D65) above 8
    static double lstar(int color) {
        float[] v = Color.valueOf(color).convert(ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)).getComponents();
        // Y is the Rec. 709 weighted sum of the linear components, and L* = 116·cbrt(Y) − 16. For
        // example, white gives 100, and Y = 0.18 gives 116·0.5646 − 16 ≈ 49.5.
        return 116 * Math.cbrt(0.2126 * v[0] + 0.7152 * v[1] + 0.0722 * v[2]) - 16;
    }

    @Test
    public void inflatesStatesAndColorsInOrder() throws Exception {
        var list = ColorStateListInflater.createFromXml(r, xml("t_list"), null);
        // A negated attribute id means the state must be off, so the first entry matches when not
        // enabled and pressed.
        assertArrayEquals(new int[][]{{-android.R.attr.state_enabled, android.R.attr.state_pressed}, {-android.R.attr.state_checked}}, list.getStates());
        assertArrayEquals(new int[]{0xff112233, 0xff445566}, list.getColors());
    }

    @Test
    public void appliesAlphaAndLstarAndRejectsBadDocuments() throws Exception {
        var list = ColorStateListInflater.createFromXml(r, xml("t_mod"), null);
        for (int[] s : list.getStates()) {
            assertEquals(0, s.length);
        }
        int[] c = list.getColors();
        // These modifiers replace only the alpha byte and keep the RGB 112233.
        assertEquals(0x80112233, c[0]);
        assertEquals(0x26112233, c[1]);
        assertEquals(0x80, Color.alpha(c[2]));
        // The lstar item sets the lightness to about 30 while keeping the CAM16 hue of 0xff3366cc
        // within 2 degrees.
        assertEquals(30, lstar(c[2]), 1);
        assertEquals(Cam16.fromColor(0xff3366cc).hue, Cam16.fromColor(c[2]).hue, 2);
        assertEquals(ColorScience.colorFromLstar(70), c[3]);
        assertEquals(70, lstar(c[3]), 1);
        assertEquals(Color.WHITE, c[4]);
        var layout = r.getLayout(com.quick.client.R.layout.activity_main);
        assertThrows(XmlPullParserException.class, () -> ColorStateListInflater.createFromXml(r, layout, null));
        var done = xml("t_ref");
        while (done.next() != XmlResourceParser.END_DOCUMENT) {
        }
        // The parser already stands at END_DOCUMENT, so no start tag is found and inflation fails.
        assertThrows(XmlPullParserException.class, () -> ColorStateListInflater.createFromXml(r, done, null));
    }
}
