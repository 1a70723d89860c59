/*
 * Tracks one touch sequence at a time and calls a listener when a press is released near its start
 * within the long-press timeout. Down records the position and time, a move beyond the touch slop
 * cancels the pending tap, and up or cancel clear the pressed flag.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class LongPressDetector {
    public interface LongPressListener {
        boolean onLongPress();
    }

    /**
     * Largest travel in pixels along either axis that still counts as the same press, taken from
     * the system's scaled touch slop.
     */
    final float touchSlop;

    boolean pressed;
    long downTime;
    boolean tapPending;
    float downX, downY;

    LongPressListener listener;

    public LongPressDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        reset();
    }

    public static LongPressDetector create(Context context) {
        return new LongPressDetector(context);
    }

    /**
     * Drops the listener as well as the press state, unlike resetState, which keeps the listener;
     * the constructor calls it, so a new detector starts with no listener.
     */
    public void reset() {
        listener = null;
        resetState();
    }

    public boolean isPressed() {
        return pressed;
    }

    // The listener fires on release inside the touch slop, before the long-press timeout.
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                tapPending = true;
                downTime = event.getEventTime();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                if (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop) {
                    tapPending = false;
                }
                // Example: with a 500 ms timeout, a release 300 ms after down fires the listener,
                // while one at 600 ms does not.
                if (tapPending && (event.getEventTime() - downTime) <= ViewConfiguration.getLongPressTimeout()) {
                    LongPressListener listener = this.listener;
                    if (listener != null) {
                        listener.onLongPress();
                    }
                }
                tapPending = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop) {
                    tapPending = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                tapPending = false;
        }
        // Every event is reported as consumed, whatever its action.
        return true;
    }

    public void resetState() {
        pressed = false;
        tapPending = false;
    }

    public void setListener(LongPressListener listener) {
        this.listener = listener;
    }
}
