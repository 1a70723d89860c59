/*
 * Callbacks that receive playback progress and play-state changes from the PlayerControl
 * presenter.
 */
package app.player.control;

import base.BaseView;

public interface PlayerView extends BaseView<PlayerControl> {

    void onProgress(long position, long duration);
    void onPlayingChanged(boolean isPlaying);
}
