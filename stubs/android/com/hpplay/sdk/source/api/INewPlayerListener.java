// Stand-in for the LeLink cast SDK's INewPlayerListener (com.hpplay.sdk.source.api): playback events from the TV; times in seconds.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.CastBean;

public interface INewPlayerListener {
    void onLoading(CastBean info);

    void onStart(CastBean info);

    void onPause(CastBean info);

    void onCompletion(CastBean info, int extra);

    void onStop(CastBean info);

    void onSeekComplete(CastBean info, int position);

    void onInfo(CastBean info, int what, int extra);

    void onInfo(CastBean info, int what, String extra);

    void onError(CastBean info, int what, int extra);

    void onVolumeChanged(CastBean info, float percent);

    void onPositionUpdate(CastBean info, long duration, long position);
}
