package com.android.tvremoteime.gsyplay.gsyplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

/**
 * The players' render view: a GSY texture render view attached with the player's callbacks.
 */
public class ExtendedTextureRenderView extends GSYRenderView {

    /**
     * Puts the texture view into the container. The players pass themselves for all three
     * listeners; surface events go to surfaceListener and the size comes from videoParamsListener.
     */
    public void addView(Context context, ViewGroup textureViewContainer, int rotate,
                        IGSYSurfaceListener surfaceListener,
                        MeasureHelper.MeasureFormVideoParamsListener videoParamsListener,
                        PlayerCallbacks.PlayerCallback playerCallback,
                        Object effect, float[] transform, Object customRender, int renderMode) {
        addView(context, textureViewContainer, rotate, surfaceListener, videoParamsListener, effect, transform, customRender, renderMode);
    }
}
