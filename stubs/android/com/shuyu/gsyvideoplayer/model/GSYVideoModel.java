// Stand-in for GSYVideoPlayer's GSYVideoModel (com.shuyu.gsyvideoplayer.model): an entry of a player's play list; the app only keeps lists of them.
package com.shuyu.gsyvideoplayer.model;

public class GSYVideoModel {
}
