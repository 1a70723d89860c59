/*
 * Holds six playback speeds as parallel arrays, the label at each index naming the value at that
 * index.
 */
package app.common;

public class PlaybackSpeeds {

    // 显示文本
    public static final String[] speedLabels = {
            "0.5x", "0.75x", "1.0x默认", "1.25x", "1.5x", "2.0x"
    };

    // 对应数值
    public static final float[] speedValues = {
            0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f
    };
    public static String selectedSpeed = "";
}
