/*
 * Converts packed sRGB colours to CAM16 hue, chroma and lightness and back, and derives CAM16-UCS
 * coordinates. fromColor linearizes each channel, maps it to XYZ and then to cone space, and
 * adapts and compresses it with a ViewingEnvironment. It then reads hue, J and chroma from the
 * results, and toColor runs those steps in reverse. The constructor fixes the UCS coordinates
 * once, from colorfulness.
 */
package resources;

/** A colour in the CAM16 appearance model (hue angle, chroma, lightness J) and CAM16-UCS. */
public final class Cam16 {
    /** CIE XYZ to CAM16 cone responses, and back. */
    static final float[][] M16 = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    static final float[][] M16_INV = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}};

    public final float hue;
    public final float chroma;
    public final float j;
    /** CAM16-UCS coordinates. */
    public final float jStar;
    public final float aStar;
    public final float bStar;

    private Cam16(float hue, float chroma, float j, float colorfulness) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        // J 100 gives 170/1.7 = 100, and J 0 gives 0.
        jStar = 1.7f * j / (1 + 0.007f * j);
        double mStar = Math.log1p(0.0228 * colorfulness) / 0.0228;
        double h = Math.toRadians(hue);
        aStar = (float) (mStar * Math.cos(h));
        bStar = (float) (mStar * Math.sin(h));
    }

    /** The appearance of an sRGB colour (alpha ignored) under the default conditions. */
    public static Cam16 fromColor(int color) {
        ViewingEnvironment env = ViewingEnvironment.DEFAULT;
        // The shifts and masks take the red, green and blue bytes, so alpha never enters; white
        // gives 100 in each channel.
        float[] linear = {ColorScience.linearized(color >> 16 & 255), ColorScience.linearized(color >> 8 & 255), ColorScience.linearized(color & 255)};
        float[] cone = ColorScience.times(M16, ColorScience.times(ColorScience.SRGB_TO_XYZ, linear));
        float r = env.compress(env.rgbD[0] * cone[0]);
        float g = env.compress(env.rgbD[1] * cone[1]);
        float b = env.compress(env.rgbD[2] * cone[2]);
        double a = (11 * r - 12 * g + b) / 11.0;
        double bb = (r + g - 2 * b) / 9.0;
        double u = (20 * r + 20 * g + 21 * b) / 20.0;
        double achromatic = (40 * r + 20 * g + b) / 20.0 * env.nbb;
        // atan2 gives −180..180 degrees; the shift folds it into 0..360.
        double hue = Math.toDegrees(Math.atan2(bb, a));
        if (hue < 0) {
            hue += 360;
        }
        // White makes achromatic equal aw, so J is 100; black makes every cone 0, so J is 0.
        double j = 100 * Math.pow(achromatic / env.aw, env.c * env.z);
        double t = 50000 / 13.0 * eccentricity(hue) * env.nc * env.nbb * Math.hypot(a, bb) / (u + 0.305);
        double chroma = Math.pow(t, 0.9) * Math.pow(1.64 - Math.pow(0.29, env.n), 0.73) * Math.sqrt(j / 100);
        return new Cam16((float) hue, (float) chroma, (float) j, (float) chroma * env.flRoot);
    }

    public static Cam16 fromJch(float j, float c, float h) {
        // Colorfulness always uses the default environment's flRoot, whichever environment toColor
        // is later given.
        return new Cam16(h, c, j, c * ViewingEnvironment.DEFAULT.flRoot);
    }

    /** The opaque sRGB colour of this appearance under env, each channel clamped. */
    public int toColor(ViewingEnvironment env) {
        // Zero chroma or zero J makes t and gamma 0, so a and b vanish and the colour is gray; J 0
        // also makes p2 0, giving black.
        double alpha = chroma == 0 || j == 0 ? 0 : chroma / Math.sqrt(j / 100.0);
        double t = Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, env.n), 0.73), 1 / 0.9);
        double p1 = 50000 / 13.0 * eccentricity(hue) * env.nc * env.nbb;
        double p2 = env.aw * Math.pow(j / 100.0, 1 / env.c / env.z) / env.nbb;
        double sin = Math.sin(Math.toRadians(hue));
        double cos = Math.cos(Math.toRadians(hue));
        double gamma = 23 * (p2 + 0.305) * t / (23 * p1 + 11 * t * cos + 108 * t * sin);
        double a = gamma * cos;
        double b = gamma * sin;
        double[] compressed = {460 * p2 + 451 * a + 288 * b, 460 * p2 - 891 * a - 261 * b, 460 * p2 - 220 * a - 6300 * b};
        float[] cone = new float[3];
        for (int i = 0; i < 3; i++) {
            double x = Math.abs(compressed[i] / 1403);
            // A magnitude above 400, beyond what compress yields, would make base negative; max
            // turns that into 0.
            double base = Math.max(0, 27.13 * x / (400 - x));
            cone[i] = (float) (Math.signum(compressed[i]) * 100 / env.fl * Math.pow(base, 1 / 0.42) / env.rgbD[i]);
        }
        float[] linear = ColorScience.times(ColorScience.XYZ_TO_SRGB, ColorScience.times(M16_INV, cone));
        return 0xff000000 | ColorScience.delinearized(linear[0]) << 16 | ColorScience.delinearized(linear[1]) << 8 | ColorScience.delinearized(linear[2]);
    }

    /** Eccentricity factor e_t of a hue angle in degrees. */
    private static double eccentricity(double hue) {
        // The hue enters in radians plus 2, so the factor ranges from 0.7 to 1.2.
        return 0.25 * (Math.cos(Math.toRadians(hue) + 2) + 3.8);
    }
}
