/*
 * Converts between 8-bit sRGB components and linear light scaled 0..100, and between L* and
 * luminance Y. It also multiplies 3×3 matrices by vectors for the CAM16 code.
 */
package resources;

/** sRGB (IEC 61966-2-1, D65) and CIE XYZ / L* conversions, on a 0..100 scale. */
public final class ColorScience {
    /** Linear sRGB to CIE XYZ; rows X, Y, Z. */
    public static final float[][] SRGB_TO_XYZ = {
            {0.4124f, 0.3576f, 0.1805f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.0193f, 0.1192f, 0.9505f}};
    static final float[][] XYZ_TO_SRGB = {
            {3.2406f, -1.5372f, -0.4986f},
            {-0.9689f, 1.8758f, 0.0415f},
            {0.0557f, -0.2040f, 1.0570f}};

    /** An 8-bit sRGB component as linear light, 0..100. */
    public static float linearized(int component) {
        double v = component / 255.0;
        // Below 0.04045 the curve is linear; 255 gives 100 and 128 gives about 21.6.
        return (float) (100 * (v <= 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4)));
    }

    /** Linear light 0..100 as an 8-bit sRGB component, clamped. */
    static int delinearized(float linear) {
        double v = linear / 100.0;
        v = v <= 0.0031308 ? v * 12.92 : 1.055 * Math.pow(v, 1 / 2.4) - 0.055;
        return (int) Math.round(Math.max(0, Math.min(1, v)) * 255);
    }

    /** CIE luminance Y (0..100) of a lightness L*. */
    static float yFromLstar(float lstar) {
        double f = (lstar + 16) / 116.0;
        // L* 50 gives f = 66/116 and Y ≈ 18.42; at or below 8 the linear branch is used.
        return (float) (100 * (lstar > 8 ? f * f * f : lstar / 903.2963));
    }

    /** The opaque gray of the given L*. */
    public static int colorFromLstar(float lstar) {
        // L* 50 becomes Y 18.42 and then the value 119 in red, green and blue.
        int c = delinearized(yFromLstar(lstar));
        return 0xff000000 | c << 16 | c << 8 | c;
    }

    /**
     * Only the first three rows and columns are read, whatever the array sizes.
     */
    static float[] times(float[][] m, float[] v) {
        float[] out = new float[3];
        for (int i = 0; i < 3; i++) {
            out[i] = m[i][0] * v[0] + m[i][1] * v[1] + m[i][2] * v[2];
        }
        return out;
    }
}
