// Stand-in for GSYVideoPlayer's IGSYSurfaceListener (com.shuyu.gsyvideoplayer.render.view.listener): the render view's surface life cycle.
package com.shuyu.gsyvideoplayer.render.view.listener;

import android.view.Surface;

public interface IGSYSurfaceListener {
    void onSurfaceAvailable(Surface surface);

    void onSurfaceSizeChanged(Surface surface, int width, int height);

    boolean onSurfaceDestroyed(Surface surface);

    void onSurfaceUpdated(Surface surface);
}
