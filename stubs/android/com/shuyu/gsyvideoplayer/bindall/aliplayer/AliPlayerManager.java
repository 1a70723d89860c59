// Stand-in for GSYVideoPlayer's AliPlayerManager (com.shuyu.gsyvideoplayer.bindall.aliplayer): the Ali engine, here the same clock player as the others.
package com.shuyu.gsyvideoplayer.bindall.aliplayer;

import com.shuyu.gsyvideoplayer.player.BasePlayerManager;

public class AliPlayerManager extends BasePlayerManager {
}
