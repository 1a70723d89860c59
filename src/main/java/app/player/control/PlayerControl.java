/*
 * Presenter operations a player screen calls: binding a cast device, toggling play, seeking in
 * steps or to a position, changing volume, and stopping playback or polling.
 */
package app.player.control;

import base.BasePresenter;

import com.android.tvremoteime.mode.AirplayAddressItem;

public interface PlayerControl extends BasePresenter {

    void bindDevice(AirplayAddressItem device);

    void requestSeek(int progress);

    void rewind();
    void togglePlay();
    void addVolume();
    void beginSeek(int pendingPosition);
    void fastForward();
    void seekTo(int position);
    void stopPlay();
    void stopPolling();
    void subVolume();

}
