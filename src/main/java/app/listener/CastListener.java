/*
 * Playback events from a cast session, each passing the CastBean it concerns: start, pause, stop,
 * seek completion with its time, volume change, completion and error codes, loading, position
 * updates, and player info whose extra arrives either as an int or as a string.
 */
package app.listener;

import com.hpplay.sdk.source.bean.CastBean;

public interface CastListener {
    /**
     * 播放器开始播放
     */
    void onStart(CastBean bean);


    /**
     * 播放器暂停
     */
    void onPause(CastBean bean);


    /**
     * 播放器停止播放
     */
    void onStop(CastBean bean);

    /**
     * 跳转
     */
    void onSeekComplete(CastBean bean, int time);

    /**
     * 调整音量
     *
     * @param volume 音量
     */
    void onVolumeChanged(CastBean bean, float volume);

    /**
     * 播放完毕回调
     */
    void onCompletion(CastBean bean, int code);

    /**
     * 资源出错回调
     */
    void onError(CastBean bean, int code, int extra);

    /**
     * 资源加载开始
     */
    void onLoading(CastBean bean);


    /**
     * 播放时长回调
     */
    void onPositionUpdate(CastBean castBean, long progress, long position);


    /**
     * 播放器信息
     */
    void onInfo(CastBean castBean, int what, int extra);


    /**
     * 播放器信息
     *
     * @param what      播放信息的类型
     */
    void onInfo(CastBean castBean, int what, String extraInfo);

}
