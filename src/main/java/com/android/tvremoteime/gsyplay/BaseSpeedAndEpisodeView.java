package com.android.tvremoteime.gsyplay;

import android.content.Context;
import android.util.AttributeSet;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Base of the land-layout players. The speed, episode and settings panels built inside a player
 * hold it as this type and pass the user's choice back through these methods.
 */
public abstract class BaseSpeedAndEpisodeView extends StandardGSYVideoPlayer {

    public BaseSpeedAndEpisodeView(Context context) {
        super(context);
    }

    public BaseSpeedAndEpisodeView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public BaseSpeedAndEpisodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The speed panel picked the item at this index. */
    public abstract void setSpeed2(int index);

    /** The episode panel picked the episode at this index. */
    public abstract void setEpisodeIndex(int index);

    /** The settings panel picked a decode type. */
    public abstract void setDecodeType(PlayerDecodeType decodeType);

    /** The settings panel picked a player engine. */
    public abstract void setPlayerManagerType(PlayerManagerType managerType);
}
