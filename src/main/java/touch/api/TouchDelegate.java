package touch.api;

import android.view.View;

/**
 * Decides whether a touch hits a view and whether it passes on to a child.
 */
public interface TouchDelegate {
    boolean hitTest(View view);

    boolean passesThrough(View child);
}
