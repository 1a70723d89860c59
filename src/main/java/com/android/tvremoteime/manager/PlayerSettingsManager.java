/*
 * Copies the guest user's player engine and decode choices, for both mobile and TV playback, to
 * the current user when all of that user's settings are still automatic. syncSettings() runs the
 * copy once on an io thread through a one-item Observable and keeps its Disposable. Settings are
 * read and written per user id through an AppPreferences store that is created lazily.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.Observable;
import app.prefs.AppPreferences;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PlayerSettingsManager {
    private static PlayerSettingsManager instance;
    private CompositeDisposable disposables = new CompositeDisposable();
    private CompositeDisposable backupDisposables = new CompositeDisposable();

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Created on first use by getStore() from the application context.
     */
    private AppPreferences playerSettingsStore;

    private PlayerSettingsManager() {
    }

    public static synchronized PlayerSettingsManager getInstance() {
        if (instance == null) {
            instance = new PlayerSettingsManager();
        }
        return instance;
    }

    private AppPreferences getStore() {
        if (playerSettingsStore == null) {
            playerSettingsStore = new AppPreferences(MyApplication.getAppContext());
        }
        return playerSettingsStore;
    }

    /**
     * Reads four settings for the guest id and four for the current user, then copies only the
     * guest values that are not automatic.
     */
    private void syncPlayerSettings() {
        //设置默认的播放器设置
        String guestId = UserManager.getInstance().getGuestUserId();

        PlayerManagerType guestMobilePlayerType = getStore().getPlayEngineSetting(guestId);

        PlayerDecodeType guestMobileDecodeType = getStore().getPlayDecodeSetting(guestId);

        PlayerManagerType guestTvPlayerType = getStore().getTvPlayEngineSetting(guestId);

        PlayerDecodeType guestTvDecodeType = getStore().getTvPlayDecodeSetting(guestId);

        // getUser() is dereferenced directly, so a current user object must exist when this runs.
        String userId = UserManager.getInstance().getUser().getUserId();

        PlayerManagerType currentMobilePlayerType = getStore().getPlayEngineSetting(userId);

        PlayerDecodeType currentMobileDecodeType = getStore().getPlayDecodeSetting(userId);

        PlayerManagerType currentTvPlayerType = getStore().getTvPlayEngineSetting(userId);

        PlayerDecodeType currentTvDecodeType = getStore().getTvPlayDecodeSetting(userId);

        // The copy happens only when all four of the user's settings are automatic, so a single
        // chosen setting blocks the whole copy. Example: the guest has a mobile engine set and
        // everything else on Auto, and the user has all four on Auto; only the mobile engine
        // setting is saved for the user.
        if ((currentMobilePlayerType == PlayerManagerType.AUTO)
                && (currentTvPlayerType == PlayerManagerType.AUTO)
                && (currentMobileDecodeType == PlayerDecodeType.Auto)
                && (currentTvDecodeType == PlayerDecodeType.Auto)
        ) {
            if (guestMobilePlayerType != PlayerManagerType.AUTO) {
                getStore().savePlayEngineSetting(userId, guestMobilePlayerType);
            }

            if (guestMobileDecodeType != PlayerDecodeType.Auto) {
                getStore().savePlayDecodeSetting(userId, guestMobileDecodeType);
            }

            if (guestTvPlayerType != PlayerManagerType.AUTO) {
                getStore().saveTvPlayEngineSetting(userId, guestTvPlayerType);
            }

            if (guestTvDecodeType != PlayerDecodeType.Auto) {
                getStore().saveTvPlayDecodeSetting(userId, guestTvDecodeType);
            }
        }
    }

    /**
     * Adapter for the Observable step; the emitted message is ignored.
     */
    private void onSettingsSynced(String message) {
        syncPlayerSettings();
    }

    public void syncSettings() {
        // The empty-string item only triggers one run. doOnNext executes on the io scheduler
        // because the item is emitted after subscribeOn, and any exception it throws reaches
        // onError, which does nothing.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .doOnNext(message -> onSettingsSynced(message))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that the run can be disposed through the composite.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String message) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
