// Stand-in for GSYVideoPlayer's MeasureHelper (com.shuyu.gsyvideoplayer.utils): sizes the render view for GSYVideoType's show type.
package com.shuyu.gsyvideoplayer.utils;

import android.view.View;

public class MeasureHelper {
    public interface MeasureFormVideoParamsListener {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();

        int getVideoSarNum();

        int getVideoSarDen();
    }

    /** {width, height} for the given parent specs; an unknown video size fills the parent unless a fixed ratio is chosen. */
    public static int[] measure(int widthMeasureSpec, int heightMeasureSpec, MeasureFormVideoParamsListener video) {
        // Spec modes and view rotation are ignored here. GSYVideoPlayer's MeasureHelper, one
        // instance per render view, also swaps width and height for a 90 or 270 degree turn.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int showType = GSYVideoType.getShowType();
        float ratio = 0;
        if (showType == GSYVideoType.SCREEN_TYPE_16_9) {
            ratio = 16f / 9f;
        } else if (showType == GSYVideoType.SCREEN_TYPE_4_3) {
            ratio = 4f / 3f;
        } else if (showType != GSYVideoType.SCREEN_MATCH_FULL && video != null
                && video.getCurrentVideoWidth() > 0 && video.getCurrentVideoHeight() > 0) {
            float sar = video.getVideoSarNum() > 0 && video.getVideoSarDen() > 0
                    ? video.getVideoSarNum() / (float) video.getVideoSarDen() : 1f;
            ratio = video.getCurrentVideoWidth() * sar / video.getCurrentVideoHeight();
        }
        if (ratio > 0 && width > 0 && height > 0) {
            boolean fill = showType == GSYVideoType.SCREEN_TYPE_FULL;
            if ((width / (float) height > ratio) != fill) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
        }
        return new int[]{width, height};
    }
}
