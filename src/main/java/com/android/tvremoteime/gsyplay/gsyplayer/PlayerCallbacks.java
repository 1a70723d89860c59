package com.android.tvremoteime.gsyplay.gsyplayer;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

/**
 * Callbacks a player hands to ExtendedTextureRenderView.
 */
public final class PlayerCallbacks {

    private PlayerCallbacks() {
    }

    /** A player that takes the render view's surface events and gives it the video size. */
    public interface PlayerCallback extends IGSYSurfaceListener, MeasureHelper.MeasureFormVideoParamsListener {
    }
}
