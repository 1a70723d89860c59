/*
 * Backs a player settings screen with four choice lists (movie engine, movie decode, TV engine and
 * TV decode) and sends each selection both to the presenter and to per-user storage. init runs
 * loadSettings, which builds the lists on the io scheduler and then, on the main thread, pushes
 * the default types to the presenter. The show methods hand one list to the presenter, while
 * selectItem marks one entry, starts an asynchronous save and updates the presenter at once. All
 * load and save subscriptions are tracked in disposables, which onDestroy clears.
 */
package app.player.settings;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.PlayerSettingGlobalItem;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.bean.enums.PlayerSettingListType;
import com.android.tvremoteime.manager.UserManager;

import app.playback.PlayerDefaults;

import api.ApiService;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.prefs.AppPreferences;

public class PlayerSettingViewImpl implements PlayerSettingView {
    private final ApiService settings;

    public PlayerSettingViewImpl(PlayerSettingPresenter presenter, ApiService settings, AppPreferences settingStore) {
        this.presenter = presenter;
        this.settings = settings;
        this.settingStore = settingStore;
        // Hands this object to the presenter during construction, so the link exists before init
        // can be called.
        presenter.setPresenter(this);
    }

    /**
     * Field initializers run before the constructor body, so this null is replaced by the store
     * passed to the constructor before any method can use it.
     */
    private AppPreferences settingStore = null;

    private PlayerSettingPresenter presenter;
    //电影播放内核列表
    private ArrayList<PlayerSettingGlobalItem> movieEngineItems = new ArrayList<>();
    //电影解码模式列表
    private ArrayList<PlayerSettingGlobalItem> movieDecodeItems = new ArrayList<>();
    //电视播放内核列表
    private ArrayList<PlayerSettingGlobalItem> tvEngineItems = new ArrayList<>();
    //电视解码模式列表
    private ArrayList<PlayerSettingGlobalItem> tvDecodeItems = new ArrayList<>();


    private CompositeDisposable stopDisposables = new CompositeDisposable();
    /**
     * Holds the load and save subscriptions; clearing it disposes any still pending, and the
     * composite stays usable afterwards.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 应用默认播放器接口
     */
    private void applyDefaultSettings() {
        // These four values are also the ones flagged in initSettingItems, so the presenter's
        // state matches the initial selection shown in the lists.
        presenter.setMovieEngine(PlayerDefaults.managerType);
        presenter.setMovieDecode(PlayerDefaults.decodeType);
        presenter.setTvEngine(PlayerDefaults.fallbackManagerType);
        presenter.setTvDecode(PlayerDefaults.fallbackDecodeType);
    }

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    private void loadSettings() {
        // just emits a single empty string, so initSettingItems runs once per call on an io
        // thread, and onComplete then arrives on the main thread. If initSettingItems throws,
        // onError only prints the trace and the defaults are never applied.
        Observable.just("").subscribeOn(Schedulers.io()).doOnNext(s -> initSettingItems(s))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onComplete() {
                applyDefaultSettings();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    /**
     * The string argument is ignored. The lists are only ever appended to, so a second init adds
     * another full set, one item per enum constant in each list.
     */
    private void initSettingItems(String s) {
        //更新本地内存数据
        settingStore.applyPlaySettings(UserManager.getInstance().getUser().getUserId());
        //初始化列表
        for (PlayerManagerType managerType : PlayerManagerType.values()) {
            // The third argument is true only for the constant equal to the default, so at most
            // one item per list starts flagged. For example, with three manager types and the
            // second as default, the flags are false, true, false.
            movieEngineItems.add(new PlayerSettingGlobalItem(managerType, presenter.getManagerName(managerType), PlayerDefaults.managerType == managerType));
            tvEngineItems.add(new PlayerSettingGlobalItem(managerType, presenter.getManagerName(managerType), PlayerDefaults.fallbackManagerType == managerType));
        }
        for (PlayerDecodeType decodeType : PlayerDecodeType.values()) {
            movieDecodeItems.add(new PlayerSettingGlobalItem(decodeType, presenter.getDecodeName(decodeType), PlayerDefaults.decodeType == decodeType));
            tvDecodeItems.add(new PlayerSettingGlobalItem(decodeType, presenter.getDecodeName(decodeType), PlayerDefaults.fallbackDecodeType == decodeType));
        }
    }

    /**
     * This saves the choice for the current user and runs on the io scheduler through the map in
     * applyMovieDecode.
     */
    private Boolean isMovieDecodeAllowed(PlayerDecodeType decodeType, PlayerDecodeType result) {
        return settingStore.savePlayDecodeSetting(MyApplication.getUser().getUserId(), decodeType);
    }

    private Boolean isMovieEngineAllowed(PlayerManagerType managerType, PlayerManagerType result) {
        // Returns the store's result, which onNext receives and ignores; the second parameter is
        // the same type value passed on by map.
        return settingStore.savePlayEngineSetting(MyApplication.getUser().getUserId(), managerType);
    }

    private Boolean isTvDecodeAllowed(PlayerDecodeType decodeType, PlayerDecodeType result) {
        return settingStore.saveTvPlayDecodeSetting(MyApplication.getUser().getUserId(), decodeType);
    }

    private Boolean isTvEngineAllowed(PlayerManagerType managerType, PlayerManagerType result) {
        return settingStore.saveTvPlayEngineSetting(MyApplication.getUser().getUserId(), managerType);
    }

    /**
     * 应用电影播放器解码模式
     *
     * @param decodeType 解码模式
     */
    private void applyMovieDecode(PlayerDecodeType decodeType) {
        // A null type returns before any subscription, so nothing is saved or tracked.
        if (decodeType == null) return;
        // The save runs off the main thread, and its Boolean is delivered on the main thread.
        Observable.just(decodeType).subscribeOn(Schedulers.io()).map(o -> isMovieDecodeAllowed(decodeType, o))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Tracking the subscription lets onDestroy cancel a save that has not finished
                // yet.
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean b) {

            }

            @Override
            public void onError(Throwable e) {
                // A failed save is only logged; the selection flag and the presenter value set by
                // selectItem stay as they are.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 应用电影播放器引擎
     *
     * @param managerType 播放器类型
     */
    private void applyMovieEngine(PlayerManagerType managerType) {
        if (managerType == null) return;
        // Same pattern as applyMovieDecode: the save runs on io, its result is dropped in onNext,
        // and a failure is only printed.
        Observable.just(managerType).subscribeOn(Schedulers.io()).map(o -> isMovieEngineAllowed(managerType, o))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean b) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 应用电视播放器解码模式
     *
     * @param decodeType 解码模式
     */
    private void applyTvDecode(PlayerDecodeType decodeType) {
        if (decodeType == null) return;
        // Same save pattern, writing the TV decode setting for the current user.
        Observable.just(decodeType).subscribeOn(Schedulers.io()).map(o -> isTvDecodeAllowed(decodeType, o))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean b) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 应用电视播放器引擎
     *
     * @param managerType 播放器类型
     */
    private void applyTvEngine(PlayerManagerType managerType) {
        if (managerType == null) return;
        // Same save pattern, writing the TV engine setting for the current user.
        Observable.just(managerType).subscribeOn(Schedulers.io()).map(o -> isTvEngineAllowed(managerType, o))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean b) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Only stopDisposables is cleared here, so pending setting saves keep running after
        // onStop.
        stopDisposables.clear();
    }

    @Override
    public void showMovieDecodeItems() {
        // Hands over this object's list; selectItem later changes the selected flag on its items.
        presenter.updateList(PlayerSettingListType.movieDecode, movieDecodeItems);
    }

    @Override
    public void showTvEngineItems() {
        presenter.updateList(PlayerSettingListType.tvEngine, tvEngineItems);
    }

    @Override
    public void onDestroy() {
        // Disposes every tracked load and save, so no further callbacks reach their observers,
        // including a pending applyDefaultSettings.
        disposables.clear();
    }

    @Override
    public void init() {
        // The lists stay empty until the io work has finished, so a show call made right after
        // init can pass an empty list.
        loadSettings();
    }

    @Override
    public void selectItem(int index, PlayerSettingListType type) {
        // An out-of-range index, such as -1 or size(), matches no item. Every item is then
        // deselected, and neither the save nor the presenter is called.
        if (type == null) return;
        // For index 1 in a three-item list, items 0 and 2 are deselected and item 1 is selected.
        // Only item 1 triggers a save and a presenter update.
        switch (type) {
            case movieEngine:
                for (int i = 0; i < movieEngineItems.size(); i++) {
                    movieEngineItems.get(i).setSelected(i == index);
                    if (i == index) {
                        // The save is queued asynchronously, while the presenter is updated right
                        // away. The presenter therefore receives the value whatever the save
                        // returns.
                        applyMovieEngine(movieEngineItems.get(i).getManagerType());
                        presenter.setMovieEngine(movieEngineItems.get(i).getManagerType());
                    }
                }
                break;
            case movieDecode:
                for (int i = 0; i < movieDecodeItems.size(); i++) {
                    movieDecodeItems.get(i).setSelected(i == index);
                    if (i == index) {
                        // Same steps as the engine case, with the decode type read from the item.
                        applyMovieDecode(movieDecodeItems.get(i).getDecodeType());
                        presenter.setMovieDecode(movieDecodeItems.get(i).getDecodeType());
                    }
                }
                break;
            case tvEngine:
                for (int i = 0; i < tvEngineItems.size(); i++) {
                    tvEngineItems.get(i).setSelected(i == index);
                    if (i == index) {
                        applyTvEngine(tvEngineItems.get(i).getManagerType());
                        presenter.setTvEngine(tvEngineItems.get(i).getManagerType());
                    }
                }
                break;
            case tvDecode:
                for (int i = 0; i < tvDecodeItems.size(); i++) {
                    tvDecodeItems.get(i).setSelected(i == index);
                    if (i == index) {
                        // The TV lists follow the same steps but write through the TV-specific
                        // save methods.
                        applyTvDecode(tvDecodeItems.get(i).getDecodeType());
                        presenter.setTvDecode(tvDecodeItems.get(i).getDecodeType());
                    }
                }
                break;
        }
    }

    @Override
    public void showTvDecodeItems() {
        presenter.updateList(PlayerSettingListType.tvDecode, tvDecodeItems);
    }

    @Override
    public void showMovieEngineItems() {
        // Passes the movie engine list with its kind, so the presenter can tell it apart from the
        // other three lists.
        presenter.updateList(PlayerSettingListType.movieEngine, movieEngineItems);
    }
}
