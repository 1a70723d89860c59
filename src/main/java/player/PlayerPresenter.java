/*
 * Presenter for the player settings panel: its constructor registers it with the view, and it
 * turns engine and decode choices into view calls. Focus events (changed false) do nothing. A
 * click highlights the entry and applies the type unless it already equals the value stored in
 * PlayerConfig. applyDefaults highlights the configured values without applying them.
 */
package player;

import app.listener.DataOperationListener;
import app.playback.PlayerConfig;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

public class PlayerPresenter implements PlayerView {

    private PlayerViewModel view;
    private CompositeDisposable managerDisposables = new CompositeDisposable();
    private CompositeDisposable decodeDisposables = new CompositeDisposable();
    private Disposable pendingDisposable = null;
    private long lastTime = -1;

    public PlayerPresenter(PlayerViewModel view) {
        this.view = view;
        // This is how the view obtains its presenter, so the view must not call the presenter
        // before this constructor has run.
        this.view.attachPresenter(this);
    }

    private void applyDecode(PlayerDecodeType type) {
        view.updateDecodeView(type);
    }

    private void applyManager(PlayerManagerType type) {
        view.updateManagerView(type);
    }

    @Override
    public void onDecodeChanged(boolean changed, PlayerDecodeType type) {
        if (changed) {
            // Compared with PlayerConfig rather than the last click, so clicking the configured
            // type does nothing, while clicking another type applies it again on every click.
            if (PlayerConfig.decodeType == type) return;
            applyDecode(type);
            view.selectDecode(type);
        }
    }

    @Override
    public void onManagerChanged(boolean changed, PlayerManagerType type) {
        if (changed) {
            if (PlayerConfig.defaultManagerType == type) return;
            applyManager(type);
            view.selectManager(type);
        }
    }


    @Override
    public void release() {
        // Disposes a pending operation and clears the field, so a second release does nothing.
        if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
            pendingDisposable.dispose();
            pendingDisposable = null;
        }
    }

    @Override
    public void applyDefaults(boolean changed) {
        applyManager(PlayerConfig.defaultManagerType);
        applyDecode(PlayerConfig.decodeType);
    }

    @Override
    public void bindInfo(DataOperationListener dataInter) {

    }
}
