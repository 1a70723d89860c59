/*
 * Paint whose constructors take flags, a PorterDuff transfer mode, or both, and whose setAlpha
 * clamps to 0..255. Before Android R it writes the alpha into the top byte of the current color
 * instead of calling super.setAlpha.
 */
package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.math.MathUtils;

public class CompatPaint extends Paint {

    public CompatPaint() {
    }

    public CompatPaint(int mode) {
        super(mode);
    }

    public CompatPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int mode, PorterDuff.Mode xferMode) {
        super(mode);
        setXfermode(new PorterDuffXfermode(xferMode));
    }

    @Override
    public void setAlpha(int a) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int c = getColor();
            a = MathUtils.clamp(a, 0, 255);
            // Example: a color of 0x80FF0000 with a = 300 clamps to 255 and becomes 0xFFFF0000;
            // the RGB bits are kept.
            c = (c & 0xFFFFFF) | (a << 24);
            setColor(c);
        }else{
            super.setAlpha(MathUtils.clamp(a, 0, 255));
        }
    }

    // Text locales are deliberately ignored.
    @Override
    public void setTextLocales(LocaleList locales) {
    }
}
