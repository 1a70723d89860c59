/*
 * Copies a request's User-Agent header into a player format option, but only when the current play
 * manager is IjkPlayerManager. Any other manager leaves the player options untouched.
 */
package app.util;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerHeaders {

    public static void applyUserAgent(Map<String,String> reqHeader)
    {
        if(PlayerFactory.getPlayManager() instanceof IjkPlayerManager){
            //使用IjkPlayer才需要设置
            String userAgent = "";
            // Header names are matched case-insensitively. If several keys match, the last one
            // iterated wins. If none match, an empty user agent is still set.
            if (reqHeader != null && reqHeader.size() > 0) {
                for (Map.Entry<String, String> entry : reqHeader.entrySet()) {
                    if ("user-agent".equalsIgnoreCase(entry.getKey())) {
                        userAgent = entry.getValue();
                    }
                }
            }
            List<VideoOptionModel> list = new ArrayList<>();
            VideoOptionModel videoOptionModel =
                    new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", userAgent);
            list.add(videoOptionModel);
            // A one-element list is handed to the object returned by GSYVideoManager.instance(),
            // so this option is the only one the list carries.
            GSYVideoManager.instance().setOptionModelList(list);
        }
    }


}
