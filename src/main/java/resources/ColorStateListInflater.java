/*
 * Builds a ColorStateList from a selector XML resource whose item children each give a color and a
 * set of required or excluded states. createFromXml skips to the root element and hands it to
 * createFromXmlInner, which walks the direct item children and resolves each color, following a
 * reference to a nested color state list when the value is not a color literal. It can then
 * rescale the alpha and move the color to a target CIE L* lightness through a CAM16 chroma search
 * before storing it. Colors and state specs fill two parallel arrays that grow together and are
 * trimmed to size at the end. A per-thread TypedValue is shared across calls so references resolve
 * without allocating each time.
 */
package resources;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;

import styleable.ColorStateListAttrs;

import com.quick.client.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {
    /**
     * One TypedValue per thread, created on first use and then reused; each r.getValue call
     * overwrites it, so its fields are only meaningful right after that call.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static ColorStateList createFromXml(Resources r, XmlResourceParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {
        int type;
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // Skip to the first START_TAG; END_DOCUMENT also ends the loop, so an empty document
        // reaches the error below.
        while (true) {
            type = parser.next();
            if (type == XmlPullParser.START_TAG || type == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return createFromXmlInner(r, parser, attrs, theme);
    }

    /**
     * Requires the parser to sit on the root start tag, and consumes events until that element's
     * end tag or the end of the document.
     */
    public static ColorStateList createFromXmlInner(Resources r, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Depth of the selector's direct children; item tags are only honoured at this depth, so
        // an item nested inside another child is ignored.
        int innerDepth = parser.getDepth() + 1;
        // Both arrays start with room for 20 entries and are grown together below; listSize counts
        // the filled slots in each.
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[20];
        int listSize = 0;
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
            int depth = parser.getDepth();
            // An end tag shallower than innerDepth can only be the selector's own closing tag,
            // which ends the scan.
            if (depth < innerDepth && event == XmlPullParser.END_TAG) {
                break;
            }
            if (event == XmlPullParser.START_TAG && depth <= innerDepth && parser.getName().equals("item")) {
                int[] itemAttrs = ColorStateListAttrs.ITEM;
                TypedArray a2;
                // With a theme, theme attribute references in the item are resolved; without one
                // only plain resource values are read.
                if (theme == null) {
                    a2 = r.obtainAttributes(attrs, itemAttrs);
                } else {
                    a2 = theme.obtainStyledAttributes(attrs, itemAttrs, 0, 0);
                }
                // Index 0 holds the color; -1 means it is not a resource reference, so its value
                // is read directly at the end of this block.
                int baseColor = a2.getResourceId(0, -1);
                int color;
                resolveColor:
                {
                    if (baseColor != -1) {
                        TypedValue value = typedValueCache.get();
                        if (value == null) {
                            value = new TypedValue();
                            typedValueCache.set(value);
                        }
                        // Resolves the reference chain fully, so value.type describes the final
                        // value rather than an intermediate reference.
                        r.getValue(baseColor, value, true);
                        int type = value.type;
                        // Not a plain color value: try to read it as a nested color state list
                        if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
                            try {
                                // Recurses with the same theme and keeps only the nested list's
                                // default color; any exception falls through to the getColor read
                                // below.
                                color = createFromXml(r, r.getXml(baseColor), theme).getDefaultColor();
                                break resolveColor;
                            } catch (Exception e) {
                                // fall back to the plain color attribute below
                            }
                        }
                    }
                    // Reached for literal colors, references that resolve to color ints and failed
                    // nested lists; an item with no readable color becomes magenta.
                    color = a2.getColor(0, Color.MAGENTA);
                }
                float alphaMod = 1.0f;
                // Index 1 takes precedence over index 3; with neither set, alphaMod stays 1 and
                // the alpha is left untouched.
                if (a2.hasValue(1)) {
                    alphaMod = a2.getFloat(1, 1.0f);
                } else if (a2.hasValue(3)) {
                    alphaMod = a2.getFloat(3, 1.0f);
                }
                // Index 2 is only consulted on API 31 and above, otherwise index 4 is read; the
                // default -1 lies outside 0..100, so no L* change is made when neither is set.
                float lstarMod = Build.VERSION.SDK_INT >= 31 && a2.hasValue(2) ? a2.getFloat(2, -1.0f) : a2.getFloat(4, -1.0f);
                // Released after its last read; the state loop below reads the raw attributes from
                // attrs instead.
                a2.recycle();
                int numAttrs = attrs.getAttributeCount();
                int[] stateSpec = new int[numAttrs];
                int j = 0;
                for (int i = 0; i < numAttrs; i++) {
                    int stateResId = attrs.getAttributeNameResource(i);
                    // Every attribute other than these color, alpha and lStar ids counts as a
                    // state: a true value stores its id, a false value stores the negated id,
                    // meaning the state must be absent.
                    if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha && stateResId != R.attr.alpha && stateResId != R.attr.lStar) {
                        int j2 = j + 1;
                        stateSpec[j] = attrs.getAttributeBooleanValue(i, false) ? stateResId : -stateResId;
                        j = j2;
                    }
                }
                // Cuts the array to the j states actually written; an item with no state
                // attributes gets an empty spec, which matches any state.
                int[] stateSpec2 = StateSet.trimStateSet(stateSpec, j);
                boolean hasLstarMod = lstarMod >= 0.0f && lstarMod <= 100.0f;
                // Example: an opaque color with alphaMod 0.5 gives (int)(255 * 0.5 + 0.5) = 128,
                // clamped to 0..255 before it becomes the top byte.
                if (alphaMod != 1.0f || hasLstarMod) {
                    int alpha = (int) (Color.alpha(color) * alphaMod + 0.5f);
                    int clamp = alpha < 0 ? 0 : alpha > 255 ? 255 : alpha;
                    applyLstar:
                    {
                        if (hasLstarMod) {
                            Cam16 cam = Cam16.fromColor(color);
                            ViewingEnvironment viewing = ViewingEnvironment.DEFAULT;
                            float maxChroma = cam.chroma;
                            // A color with chroma below 1, or a target L* that rounds to 0 or 100,
                            // skips the search and takes ColorScience.colorFromLstar directly.
                            if (!(maxChroma < 1.0) && !(Math.round(lstarMod) <= 0.0) && !(Math.round(lstarMod) >= 100.0)) {
                                float hue = cam.hue;
                                float clampedHue;
                                if (hue < 0.0f) {
                                    clampedHue = 0.0f;
                                } else {
                                    clampedHue = Math.min(360.0f, hue);
                                }
                                // Binary search over chroma for the most colorful match at the requested L*
                                float chroma = maxChroma;
                                Cam16 bestCam = null;
                                boolean firstPass = true;
                                float minChroma = 0.0f;
                                // Bisects chroma between minChroma and maxChroma until they are
                                // within 0.4 of each other, running a full lightness search at
                                // each chroma tried.
                                while (Math.abs(minChroma - maxChroma) >= 0.4f) {
                                    float lstarDiff = 1000.0f;
                                    float camDistance = 1000.0f;
                                    float low = 0.0f;
                                    float high = 100.0f;
                                    Cam16 match = null;
                                    // Binary search over lightness J for the requested L*
                                    while (Math.abs(low - high) > 0.01f) {
                                        float mid = (high - low) / 2.0f + low;
                                        int candidate = Cam16.fromJch(mid, chroma, clampedHue).toColor(ViewingEnvironment.DEFAULT);
                                        float red = ColorScience.linearized(Color.red(candidate));
                                        float green = ColorScience.linearized(Color.green(candidate));
                                        float blue = ColorScience.linearized(Color.blue(candidate));
                                        float[] yRow = ColorScience.SRGB_TO_XYZ[1];
                                        // Relative luminance Y comes from the linearized channels
                                        // and the Y row of the sRGB-to-XYZ matrix, scaled to 0..1,
                                        // and is then turned into L* with the piecewise CIE
                                        // formula.
                                        float y = (blue * yRow[2] + (green * yRow[1] + red * yRow[0])) / 100.0f;
                                        float lstar;
                                        if (y <= 0.008856452f) {
                                            lstar = y * 903.2963f;
                                        } else {
                                            lstar = (float) Math.cbrt(y) * 116.0f - 16.0f;
                                        }
                                        float diff = Math.abs(lstarMod - lstar);
                                        // A candidate within 0.2 of the target L* is kept only if
                                        // its CAM16 coordinates lie within distance 1 of the color
                                        // with the same J and chroma at the requested hue; a later
                                        // accepted candidate replaces an earlier one.
                                        if (diff < 0.2f) {
                                            Cam16 found = Cam16.fromColor(candidate);
                                            Cam16 atHue = Cam16.fromJch(found.j, found.chroma, clampedHue);
                                            float dJ = found.jStar - atHue.jStar;
                                            float dA = found.aStar - atHue.aStar;
                                            float dB = found.bStar - atHue.bStar;
                                            float distance = (float) (Math.pow(Math.sqrt(dB * dB + (dA * dA + dJ * dJ)), 0.63) * 1.41);
                                            if (distance <= 1.0f) {
                                                match = found;
                                                camDistance = distance;
                                                lstarDiff = diff;
                                            }
                                        }
                                        // Only an exact hit on both measures stops early;
                                        // otherwise the search runs until the J interval is at
                                        // most 0.01 wide.
                                        if (lstarDiff == 0.0f && camDistance == 0.0f) {
                                            break;
                                        }
                                        // Moves toward higher J when the candidate is too dark,
                                        // relying on L* rising with J.
                                        if (lstar < lstarMod) {
                                            low = mid;
                                        } else {
                                            high = mid;
                                        }
                                    }
                                    // The first pass tries the item's own chroma and uses any hit
                                    // at once; otherwise the search restarts at the midpoint
                                    // between 0 and that chroma, so 40 becomes 20.
                                    if (firstPass) {
                                        if (match != null) {
                                            color = match.toColor(viewing);
                                            break applyLstar;
                                        }
                                        chroma = (maxChroma - minChroma) / 2.0f + minChroma;
                                        firstPass = false;
                                    } else {
                                        // Later passes narrow the interval: a miss lowers the
                                        // ceiling, while a hit records the match and raises the
                                        // floor, so bestCam ends as the hit with the highest
                                        // chroma tried.
                                        if (match == null) {
                                            maxChroma = chroma;
                                        } else {
                                            bestCam = match;
                                            minChroma = chroma;
                                        }
                                        chroma = (maxChroma - minChroma) / 2.0f + minChroma;
                                    }
                                }
                                // With no hit at any chroma tried, the color falls back to
                                // colorFromLstar.
                                if (bestCam != null) {
                                    color = bestCam.toColor(viewing);
                                } else {
                                    color = ColorScience.colorFromLstar(lstarMod);
                                }
                            } else {
                                color = ColorScience.colorFromLstar(lstarMod);
                            }
                        }
                    }
                    // Keeps the chosen RGB and replaces its alpha byte with clamp, which was
                    // computed from the item's original color before any L* change.
                    color = 0xffffff & color | clamp << 24;
                }
                // The new size is double listSize once it exceeds 4 and 8 otherwise; with the
                // initial 20 slots the first growth comes at the 21st item, to 40.
                if (listSize + 1 > colorList.length) {
                    int[] grown = new int[listSize > 4 ? listSize * 2 : 8];
                    System.arraycopy(colorList, 0, grown, 0, listSize);
                    colorList = grown;
                }
                colorList[listSize] = color;
                if (listSize + 1 > stateSpecList.length) {
                    int[][] grown = new int[listSize > 4 ? listSize * 2 : 8][];
                    System.arraycopy(stateSpecList, 0, grown, 0, listSize);
                    stateSpecList = grown;
                }
                stateSpecList[listSize] = stateSpec2;
                listSize++;
            }
        }
        // Copies out exactly listSize entries, so a selector with no items yields a ColorStateList
        // built from empty arrays.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }
}
