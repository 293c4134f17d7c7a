/*
 * Computes once the CAM16 viewing parameters that Cam16 uses in both directions. These are the
 * adaptation factor per cone, the luminance factor fl, the background factors n, z and nbb, and
 * the achromatic response aw of white. compress is the shared nonlinearity.
 */
package resources;

/** CAM16 viewing conditions and the values derived from them. */
public final class ViewingEnvironment {
    /**
     * sRGB's standard conditions: D65 white, adapting luminance of an L* 50 gray
     * (200/π·Y(50)/100), background L* 50, average surround (2), no discounting.
     */
    public static final ViewingEnvironment DEFAULT = new ViewingEnvironment();

    /** Average surround: c = 0.69, Nc = F = 1. */
    final float c = 0.69f;
    final float nc = 1f;
    final float n;
    final float z;
    /** Nbb, equal to Ncb. */
    final float nbb;
    final float fl;
    final float flRoot;
    final float aw;
    final float[] rgbD = new float[3];

    private ViewingEnvironment() {
        float yBackground = ColorScience.yFromLstar(50f);
        double la = 200 / Math.PI * yBackground / 100;
        // Field initializers have already run, so nc is 1 here; la ≈ 11.7 gives d ≈ 0.845.
        double d = nc * (1 - Math.exp((-la - 42) / 92) / 3.6);
        double k4 = Math.pow(1 / (5 * la + 1), 4);
        // k4 is nearly 0 at this la, so fl ≈ 0.1·cbrt(5·la) ≈ 0.388.
        fl = (float) (k4 * la + 0.1 * (1 - k4) * (1 - k4) * Math.cbrt(5 * la));
        flRoot = (float) Math.pow(fl, 0.25);
        n = yBackground / 100;
        z = (float) (1.48 + Math.sqrt(n));
        // With n ≈ 0.184, this gives z ≈ 1.91 and nbb ≈ 1.02.
        nbb = (float) (0.725 / Math.pow(n, 0.2));
        // The white point is sRGB white (100, 100, 100) in XYZ.
        float[] white = ColorScience.times(ColorScience.SRGB_TO_XYZ, new float[]{100, 100, 100});
        float[] rgbW = ColorScience.times(Cam16.M16, white);
        float[] rgbAW = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbD[i] = (float) (d * 100 / rgbW[i] + 1 - d);
            rgbAW[i] = compress(rgbD[i] * rgbW[i]);
        }
        aw = (2 * rgbAW[0] + rgbAW[1] + 0.05f * rgbAW[2]) * nbb;
    }

    /** Post-adaptation compression of one adapted cone response. */
    float compress(float x) {
        // The output keeps the sign of x and stays below 400 in magnitude.
        double p = Math.pow(fl * Math.abs(x) / 100, 0.42);
        return (float) (Math.signum(x) * 400 * p / (p + 27.13));
    }
}
