// Stand-in for GSYVideoPlayer's IjkPlayerManager (com.shuyu.gsyvideoplayer.player): the IJK engine; its "user_agent" format option becomes the request's User-Agent.
package com.shuyu.gsyvideoplayer.player;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerManager extends BasePlayerManager {
    private static int logLevel = IjkMediaPlayer.IJK_LOG_SILENT;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    @Override
    protected void applyOptions(Map<String, String> headers, List<VideoOptionModel> options) {
        // Other options are only logged here, while GSYVideoPlayer's IjkPlayerManager hands each
        // one to IjkMediaPlayer.setOption.
        for (VideoOptionModel option : options) {
            if (option.getCategory() == IjkMediaPlayer.OPT_CATEGORY_FORMAT && "user_agent".equals(option.getName())
                    && option.getValueString() != null && !option.getValueString().isEmpty()) {
                headers.put("User-Agent", option.getValueString());
            }
            if (logLevel < IjkMediaPlayer.IJK_LOG_SILENT) {
                Debuger.printfLog("ijk option " + option.getName() + "=" + option.getValueString());
            }
        }
    }
}
