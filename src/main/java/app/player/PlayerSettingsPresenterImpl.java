/*
 * Decides which engine and decode type the settings panel shows and applies, reading
 * PlayerConfig's fallback values and calling back into PlayerSettingsView.
 */
package app.player;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

import app.listener.DataOperationListener;

import app.playback.PlayerConfig;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PlayerSettingsPresenterImpl implements PlayerSettingsPresenter {

    private CompositeDisposable mainTimer = new CompositeDisposable();
    private CompositeDisposable retryTimer = new CompositeDisposable();
    private Disposable currentTask = null;
    private long lastEventTime = -1;
    private PlayerSettingsView view;

    /**
     * Registers itself on the view, so the view holds this presenter without the caller assigning
     * it.
     */
    public PlayerSettingsPresenterImpl(PlayerSettingsView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    private void applyDecodeType(PlayerDecodeType playerDecodeType) {
        view.highlightDecode(playerDecodeType);
    }

    private void applyManagerType(PlayerManagerType manager) {
        view.highlightManager(manager);
    }

    @Override
    public void setDecodeType(boolean forced, PlayerDecodeType playerDecodeType) {
        // Acts only when forced and the type differs from PlayerConfig.fallbackDecodeType. For
        // example, with fallback Hard, a click on Soft restyles the row and then applies Soft,
        // while a click on Hard does nothing.
        if (forced) {
            if (PlayerConfig.fallbackDecodeType != playerDecodeType) {
                view.highlightDecode(playerDecodeType);
                view.selectDecode(playerDecodeType);
            }
        }
    }

    @Override
    public void setManagerType(boolean forced, PlayerManagerType manager) {
        // Same rule for engines, compared with PlayerConfig.fallbackManagerType, which this class
        // never changes.
        if (forced) {
            if (PlayerConfig.fallbackManagerType != manager) {
                view.highlightManager(manager);
                view.selectManager(manager);
            }
        }
    }

    @Override
    public void onPlayerChanged(DataOperationListener operationListener) {
    }

    @Override
    public void release() {
        // Disposes currentTask only if it exists and is still live, then drops the reference.
        if (null != currentTask && !currentTask.isDisposed()) {
            currentTask.dispose();
            currentTask = null;
        }
    }

    @Override
    public void applyDefaults(boolean baseOperation) {
        // Restyles both groups from the fallback types without calling select, so the player
        // itself is not switched.
        applyManagerType(PlayerConfig.fallbackManagerType);
        applyDecodeType(PlayerConfig.fallbackDecodeType);

    }
}
