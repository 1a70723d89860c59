package touch.util;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

/**
 * Touch tests against a point given in the coordinates of the view's parent.
 */
public final class TouchUtils {
    private TouchUtils() {
    }

    /**
     * True when the point lies inside the view's hit rectangle; a null point hits nothing.
     */
    public static boolean hitTest(View view, PointF point) {
        if (point == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getHitRect(rect);
        return rect.contains((int) point.x, (int) point.y);
    }

    /**
     * A touch passes on to the child only while the filter is enabled and the point hits the child.
     */
    public static boolean passesThrough(View child, PointF point, boolean enabled) {
        return enabled && hitTest(child, point);
    }
}
