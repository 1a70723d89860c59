package color;

public class Luminance {

    public static boolean isLight(int color) {
        return luminance(color) > 200;
    }

    // Weighted sum of the RGB channels, scaled down by 128.
    public static int luminance(int color) {
        final int R = (0xff0000 & color) >> 16;
        final int G = (0xff00 & color) >> 8;
        final int B = 0xff & color;
        // Weights total 38+75+15 = 128, so white 0xFFFFFF gives 255*128 >> 7 = 255.
        return (R * 38 + G * 75 + B * 15) >> 7;
    }
}
