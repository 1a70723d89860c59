// Stand-in for GSYVideoPlayer's IPlayerManager (com.shuyu.gsyvideoplayer.player): the media engine behind GSYVideoManager; times in milliseconds.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;
import java.util.Map;

public interface IPlayerManager {
    interface Callback {
        void onPrepared();

        void onCompletion();

        void onBufferingUpdate(int percent);

        void onError(int what, int extra);
    }

    /**
     * Takes the URL, headers and a callback here, while GSYVideoPlayer's initVideoPlayer takes a
     * Message and a cache manager.
     */
    void initVideoPlayer(Context context, String url, Map<String, String> headers, List<VideoOptionModel> options, Callback callback);

    void showDisplay(Surface surface);

    void start();

    void pause();

    void seekTo(long time);

    void setSpeed(float speed);

    void release();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    long getNetSpeed();

    int getVideoWidth();

    int getVideoHeight();
}
