/*
 * Answers hit-test and pass-through queries for views. Each query goes to delegate when one is
 * set; otherwise TouchUtils computes it from touchPoint, and from enabled for pass-through. All
 * fields are public and are set by callers.
 */
package touch;

import android.graphics.PointF;
import android.view.View;

import touch.api.TouchDelegate;
import touch.util.TouchUtils;

public class TouchFilter implements TouchDelegate {

    public TouchDelegate delegate;

    public TouchFilter() {
        // Enabled starts true.
        this.enabled = true;
    }

    public boolean enabled;
    public PointF touchPoint;

    @Override
    public boolean hitTest(View view) {
        // When a delegate is set it takes over completely, and touchPoint and enabled are ignored.
        if (delegate != null)
            return delegate.hitTest(view);
        return TouchUtils.hitTest(view, touchPoint);
    }

    @Override
    public boolean passesThrough(View child) {
        if (delegate != null)
            return delegate.passesThrough(child);
        return TouchUtils.passesThrough(child,touchPoint,enabled);
    }

}
