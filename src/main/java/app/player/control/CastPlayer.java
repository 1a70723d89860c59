/*
 * Drives playback on a cast device through the LelinkCastManager singleton and reports progress
 * and play state to a PlayerView. bindDevice stores the device, registers the push listener and
 * starts playback. The listener's callbacks then set the playing flag, cache duration and
 * position, and pass progress on to the view. The first start callback seeks once to the device's
 * saved progress. beginSeek, requestSeek and notifyPosition share seek state so stale positions do
 * not overwrite the view's progress while the user scrubs or while the device catches up to a
 * target.
 */
package app.player.control;

import api.ApiService;

import app.listener.CastListener;
import app.prefs.AppPreferences;
import io.reactivex.disposables.CompositeDisposable;
import app.util.Logger;

import com.android.tvremoteime.bean.enums.SourceType;
import com.android.tvremoteime.manager.LelinkCastManager;
import com.android.tvremoteime.mode.AirplayAddressItem;
import com.hpplay.sdk.source.bean.CastBean;

public class CastPlayer implements PlayerControl {
    private PlayerView view;
    private final ApiService session;
    private AppPreferences clock;
    private CompositeDisposable pollTimer = new CompositeDisposable();
    private CompositeDisposable progressTimer = new CompositeDisposable();
    private AirplayAddressItem device = null;
    private boolean playing = false;
    /**
     * Both stay -1 until the first onPositionUpdate; rewind returns while position is negative and
     * fastForward while duration is negative.
     */
    private long duration = -1;
    private long position = -1;
    private CastListener pushListener = new CastListener() {
        @Override
        public void onLoading(CastBean bean) {
            log("mPushListener onLoading");
        }

        @Override
        public void onStart(CastBean bean) {
            log("mPushListener onStart");
            // The play flag changes only here and in onPause, so a pause or resume from togglePlay
            // reaches the flag only when the device reports back.
            playing = true;
            // Runs on every start callback, but initialSeek limits the jump to the first one.
            seekToStartPosition();
        }

        @Override
        public void onPause(CastBean bean) {
            log("mPushListener onPause");
            playing = false;
        }

        @Override
        public void onVolumeChanged(CastBean bean, float percent) {
        }

        @Override
        public void onSeekComplete(CastBean bean, int position) {
            log("onSeekComplete position", position);
        }

        @Override
        public void onStop(CastBean bean) {
            log("mPushListener onStop");
        }

        @Override
        public void onCompletion(CastBean bean, int type) {
            log("mPushListener onCompletion");
        }

        @Override
        public void onError(CastBean bean, int errorMsg, int errorCode) {

        }

        @Override
        public void onInfo(CastBean bean, int type, int extra) {
            log("mPushListener onInfo:" + type + "/" + extra);
        }

        @Override
        public void onInfo(CastBean bean, int type, String text) {
            log("mPushListener onInfo:" + type + "/" + text);
        }

        @Override
        public void onPositionUpdate(CastBean bean, long duration, long position) {
            log("mPushListener onPositionUpdate:" + duration + "/" + position);
            // Cached so rewind and fastForward can compute targets from the last reported
            // position.
            CastPlayer.this.duration = duration;
            CastPlayer.this.position = position;
            notifyPosition(duration, position);
        }
    };
    /**
     * Cleared on the first seekToStartPosition call, so the saved-progress seek happens once per
     * instance.
     */
    private boolean initialSeek = true;
    /**
     * Set by beginSeek and cleared by requestSeek; while true, notifyPosition drops every update.
     */
    private boolean seeking = false;
    /**
     * Target recorded by requestSeek; -1 means no target is awaited.
     */
    private long pendingSeek = -1L;

    public CastPlayer(PlayerView view, ApiService session, AppPreferences clock) {
        this.view = view;
        this.session = session;
        this.clock = clock;
        // Registers this object as the view's presenter, so the view's controls call into this
        // class.
        view.setPresenter(this);
    }

    private void seekToStartPosition() {
        if (!initialSeek) {
            return;
        }
        initialSeek = false;
        // Device progress is divided by 1000 before seeking, so 95000 becomes a seek to 95.
        long progress = device.getProgress() / 1000;
        if (device != null && progress > 0) {
            seekTo((int) progress);
        }
    }

    private void log(Object... s) {
        Logger.logArgs(getClass().getSimpleName(), s);
    }

    private void notifyPosition(long duration, long position) {
        if (seeking) {
            return;
        }
        // Ignore updates until the device reports a position near the requested seek target
        if (pendingSeek >= 0) {
            // Example: with target 120, a reported 125 gives diff 5, so the update is shown and
            // the target cleared; a reported 40 gives diff 80 and is dropped.
            long diff = Math.abs(pendingSeek - position);
            if (diff > 10) {
                return;
            }
        }
        pendingSeek = -1;
        view.onProgress(position, duration);
    }

    @Override
    public void bindDevice(AirplayAddressItem device) {
        this.device = device;
        LelinkCastManager.getInstance().setPlayerCallback(pushListener);
        LelinkCastManager.getInstance().startPlay(device);
    }

    @Override
    public void stopPolling() {
        pollTimer.clear();
    }

    @Override
    public void requestSeek(int progress) {
        seeking = false;
        // Records the target only; updates stay hidden until the device reports a position within
        // 10 of it.
        pendingSeek = progress;
    }

    @Override
    public void rewind() {
        if (device == null || device.getPlayType() == SourceType.Channel || position < 0) {
            return;
        }
        // Steps back 15, clamped at 0: position 40 seeks to 25, position 10 seeks to 0.
        seekTo((int) Math.max(0, position - 15));
    }

    @Override
    public void togglePlay() {
        if (playing) {
            pause();
        } else {
            play();
        }
        // Passes the inverse of the flag, because pause and resume leave it unchanged until the
        // listener updates it.
        view.onPlayingChanged(!playing);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void release() {
        progressTimer.clear();
        // Detaching the callback stops the manager from delivering further state and position
        // updates to this instance.
        LelinkCastManager.getInstance().setPlayerCallback(null);

    }

    @Override
    public void addVolume() {
        LelinkCastManager.getInstance().increaseVolume();
    }

    @Override
    public void beginSeek(int pendingPosition) {
        // Freezes progress updates to the view until requestSeek is called.
        seeking = true;
    }

    @Override
    public void fastForward() {
        if (device == null || device.getPlayType() == SourceType.Channel || duration < 0) {
            return;
        }
        // Steps forward 30, clamped at duration: with duration 100 and position 80 it seeks to
        // 100.
        seekTo((int) Math.min(duration, position + 30));
    }

    public void pause() {
        LelinkCastManager.getInstance().pause2();
    }

    public void play() {
        LelinkCastManager.getInstance().resume2();
    }

    @Override
    public void seekTo(int position) {
        LelinkCastManager.getInstance().seek(position);
    }

    @Override
    public void stopPlay() {
        LelinkCastManager.getInstance().stopPlay2();

    }

    @Override
    public void subVolume() {
        LelinkCastManager.getInstance().decreaseVolume();
    }
}
