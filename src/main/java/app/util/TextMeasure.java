/*
 * Measures the pixel width of text at a given text size, using a fresh Paint with the default
 * typeface.
 */
package app.util;

import android.graphics.Paint;

public class TextMeasure {
    public static float measureTextWidth(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }
}
