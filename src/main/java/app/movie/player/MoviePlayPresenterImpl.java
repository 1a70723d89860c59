/*
 * Runs a movie or sports player screen: it loads a movie's detail from the API, or first plays a
 * locally cached file and then loads the detail, and turns the detail into resource groups,
 * episode lists and saved resume points. cacheMovie is the entry point and must run before
 * subscribe, onUnsubscribe or unSubscribeDestroy, because those use the two ad managers it
 * creates. Playing an episode flows from selectType to playEpisode, then through a start ad to
 * startCaching, and the cache manager hands the final address back through cacheErrorListener.
 * reportPlayback throttles position reports and writes them on an IO thread into database rows
 * keyed "type,name" in progressByKey. When that key changes, the previous row goes to the play
 * history.
 */
package app.movie.player;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.MovieOperationSpeedItem;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.AspectRatioType;
import com.android.tvremoteime.bean.enums.CacheStatusType;
import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.bean.enums.FeedbackCategoryType;
import com.android.tvremoteime.bean.enums.FeedbackType;
import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.bean.enums.MovieOperationSpeedType;
import com.android.tvremoteime.bean.enums.MoviePlayerPlayErrorType;
import com.android.tvremoteime.bean.enums.PlayHistoryItemType;
import com.android.tvremoteime.bean.enums.PlayType;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.bean.enums.PlayerSelectionClickLogItemType;
import com.android.tvremoteime.bean.enums.ResourceAction;
import com.android.tvremoteime.manager.MovieCacheGuard;
import com.android.tvremoteime.manager.PlayHistoryManager;
import com.android.tvremoteime.manager.MovieCacheManager;
import com.android.tvremoteime.manager.GridSpanManager;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.manager.MoviePlayQuotaManager;
import com.android.tvremoteime.mode.LsatPlayItem;
import com.android.tvremoteime.mode.MovieCacheCallBackItem;
import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.MovieSelectionTypeItem;
import com.android.tvremoteime.mode.PlayerSettingItem;
import com.android.tvremoteime.mode.StickerCustom;
import com.android.tvremoteime.mode.StickerCustomChild;
import com.android.tvremoteime.mode.StickerCustomUpdateItem;
import com.android.tvremoteime.mode.db.Movie;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;
import com.android.tvremoteime.mode.db.PlaybackRecord;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.request.AddCollectionRequest;
import com.android.tvremoteime.mode.request.AddPlayerSelectionClickLogRequest;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.request.RemoveCollectionRequest;
import com.android.tvremoteime.mode.result.MovieDetail;
import com.android.tvremoteime.mode.result.MovieDetailResource;
import com.android.tvremoteime.mode.result.MovieDetailResultResources;
import com.android.tvremoteime.mode.result.MoviePlayingAdChildItem;
import com.android.tvremoteime.mode.result.MovieStartPlayAdChildItem;
import com.android.tvremoteime.utils.NetworkUtils;
import com.yiqikan.tv.mobile.R;

import app.playback.PlaybackCache;
import app.playback.PlayerConfig;
import app.prefs.AppPreferences;
import app.listener.MovieCacheCallback;
import app.listener.MovieCacheListener;
import app.util.Logger;
import app.util.StringUtils;
import ad.playback.PlayingAdManager;
import ad.playback.StartAdManager;
import api.ApiService;
import io.reactivex.Observable;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MoviePlayPresenterImpl implements MoviePlayerPresenter {
    private final ApiService api;
    private final AppPreferences settingsStore;
    /**
     * One entry per resource group of the loaded detail, each child carrying its episode's cache
     * status. It is replaced as a whole in applyMovieDetailResult, and its (sourceIndex,
     * episodeIndex) pairs are the coordinates sent to view.setSize and view.setStickers.
     */
    private List<StickerCustom> resourceGroups = new ArrayList<>();
    /**
     * Same order as resourceGroups, so index i in both lists refers to the same group. Each item
     * owns the episode list that selectType installs as selectionItems.
     */
    private List<MovieSelectionTypeItem> typeItems = new ArrayList<>();

    private MoviePlayerView view;
    private String movieId;
    /**
     * Resume target chosen by loadPlaybackProgress. It is loaded once and reused. A row with an id
     * above zero came from the database; otherwise it is a placeholder built in memory.
     */
    private MoviePlaybackProgress playbackProgress;
    /**
     * Decides the collection type, the click-log type and the history category. It is forced to
     * true when enforcedSport is set, and otherwise derived from the detail's category.
     */
    private boolean isSports;
    private boolean enforcedSport;
    private boolean hideSelectionView;
    /**
     * Nothing shown adds to this set; every observer in this class goes through addDisposable into
     * destroySubscriptions below.
     */
    private CompositeDisposable pageSubscriptions = new CompositeDisposable();
    private CompositeDisposable destroySubscriptions = new CompositeDisposable();
    /**
     * Last known connection type, read at subscribe, so the listener can tell a wifi-to-other
     * change from other changes. It stays null until subscribe runs.
     */
    private NetworkUtils.NetworkType networkType = null;
    /**
     * Set by onUnsubscribe and cleared by subscribe. A cache result that arrives after the page
     * has left is dropped while this is true.
     */
    private boolean destroyed = false;
    /**
     * Cached episode passed to cacheMovie for offline playback. Its resources type plus name
     * identify the episode that plays from a local file instead of through the cache manager.
     */
    private MovieCacheDetail offlineDetail = null;
    private boolean isOffline = false;
    private MovieDetail movieDetail = null;
    private PlayerSettingItem playerSetting = null;
    /**
     * Episode index to restore per resource type. It is filled from saved progress names in
     * applyMovieDetailResult and from focusedIndex when selectType leaves a type.
     */
    private final HashMap<String, Integer> lastIndexByType = new HashMap<>();
    /**
     * First saved child name per resource type. Later progress rows for the same type do not
     * overwrite it, because the code keeps any existing value.
     */
    private final HashMap<String, String> lastChildNameByType = new HashMap<>();
    private MovieCacheCallback cacheErrorListener;
    /**
     * Reacts only to a Cached status for the movie whose detail is currently loaded. It is
     * registered in subscribe and removed in onUnsubscribe.
     */
    private MovieCacheListener cacheStatusListener = new MovieCacheListener() {
        @Override
        public void onMovieCached(MovieCacheCallBackItem item) {
            // Every field used by updateCacheStatusInList must be present. The movie id must match
            // so that downloads of other movies finishing in the background leave this list
            // untouched.
            if (item != null && item.getMovieCacheDetail() != null && item.getMovie() != null
                    && !StringUtils.isEmptyText(item.getDownloadId()) && movieDetail != null
                    && item.getStatusType() == CacheStatusType.Cached
                    && StringUtils.equalsString(movieDetail.getMovieId(), item.getMovie().getMovieId())) {
                updateCacheStatusInList(item);
            }
        }
    };
    /**
     * Address of the selection being started. Both cache callbacks compare an item's address with
     * this and ignore results for an earlier selection.
     */
    private String playAddress = null;
    private Movie movie;
    private MovieCacheCallBackItem currentCacheItem = null;
    private MovieSelectionItem currentSelection = null;
    private String lastPlayUrl = null;
    private AspectRatioType aspectRatio = AspectRatioType.Original;
    /**
     * Position at the last save, or -1 when nothing has been saved for the current resource.
     * setCurrentResource resets it so the first report for a new episode is always saved.
     */
    private long lastSavedPosition = -1L;
    /**
     * Progress rows keyed "resourceTypeName,childName", for example "HD,Ep 3". It is filled from
     * the database and updated by saveCurrentProgress, which runs on an IO thread.
     */
    private final HashMap<String, MoviePlaybackProgress> progressByKey = new HashMap<>();
    /**
     * Key of the last saved resource. A different key on the next save means the episode changed,
     * which triggers quota use and a history upload for the previous row.
     */
    private String lastProgressKey = null;
    private NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            logDebug("NetworkUtils onDisconnected");
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType type) {
            // With the default null value, a first connection report only records the type, so the
            // wifi branches below need a known earlier type.
            logDebug("NetworkUtils onConnected", type);
            // left wifi: warn before playing over mobile data
            if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI && type != NetworkUtils.NetworkType.NETWORK_WIFI) {
                view.showEpisodePanel();
            }
            // Coming back to wifi from another known type clears the global mute flag.
            // startCaching then stops showing the network warning only after the user confirms
            // again.
            if (networkType != null && networkType != NetworkUtils.NetworkType.NETWORK_WIFI
                    && type == NetworkUtils.NetworkType.NETWORK_WIFI) {
                PlaybackCache.muted = false;
            }
            networkType = type;
        }
    };
    /**
     * One item per MovieOperationSpeedType value, filled by initSpeedItems. selectSpeed indexes
     * into this list.
     */
    private final List<MovieOperationSpeedItem> speedItems = new ArrayList<>();
    /**
     * Index in selectionItems of the episode last chosen by playEpisode, or -1 before any choice.
     * playNextEpisode adds one to it.
     */
    private int selectedIndex = -1;
    private MovieSelectionItem playingSelection = null;
    /**
     * Episode last played on request, with focusedIndex as its position. It can belong to a
     * different type's list than selectionItems after a type switch, which is why
     * clearFocusedSelection compares group ids.
     */
    private MovieSelectionItem focusedSelection = null;
    private int focusedIndex = -1;
    /**
     * The same list object as the selected type's selection list, not a copy. Setting flags on its
     * items therefore also changes the items held by typeItems.
     */
    private List<MovieSelectionItem> selectionItems = new ArrayList<>();
    /**
     * Reversed copies of selectionItems, built lazily by getEpisodeList. It is kept valid only
     * while its size matches selectionItems.
     */
    private final List<MovieSelectionItem> reversedSelectionItems = new ArrayList<>();
    private int selectedTypeIndex = -1;
    private MovieSelectionTypeItem selectedType = null;
    /**
     * Local path currently given to the player. playOfflineVideo refuses to start the same path
     * again, and startPlaySelection clears it when switching to an online episode.
     */
    private String offlineFilePath;

    /**
     * Type and name of the resource being played. They form the "type,name" key for progress saves
     * and are null when either value was empty.
     */
    private String playingResourceType = null;
    private String playingResourceName = null;
    private StartAdManager startAdController;
    private PlayingAdManager playingAdController;
    private boolean sportsFlag = false;
    private StartAdManager.StartAdCallback startAdCallback = new StartAdManager.StartAdCallback() {
        @Override
        public void onChildChanged(MovieStartPlayAdChildItem item) {
            view.showAd(item);
        }

        @Override
        public void onAdVisibleChanged(boolean visible) {
            view.setFullscreen(visible);
        }

        @Override
        public void onCountDown(int seconds) {
            view.setAdCountdown(seconds);
        }

        @Override
        public void onAdFinished(MovieSelectionItem item) {
            // Marks the current selection as having finished its start ad, then hands the item the
            // ad manager returns to startCaching, which resolves the play address.
            if (currentSelection != null) {
                currentSelection.setPlayAdSuccess(true);
            }
            startCaching(item);
        }
    };
    private PlayingAdManager.PlayingAdCallback playingAdCallback = new PlayingAdManager.PlayingAdCallback() {
        @Override
        public void onAdVisibleChanged(boolean visible) {
            view.setFullscreen(visible);
        }

        @Override
        public void onCountDown(int seconds) {
            view.setAdCountdown(seconds);
        }

        // When the in-play ad finishes, only view.hideSpeedPanel() is called; playback itself is
        // not restarted here.
        @Override
        public void onAdFinished(MovieSelectionItem item) {
            view.hideSpeedPanel();
        }

        @Override
        public void onAdStart() {
            view.pauseForAd();
        }

        @Override
        public void onChildChanged(MoviePlayingAdChildItem item) {
            view.showAd(item);
        }
    };

    /**
     * Registers itself with the view, so the view can call back as soon as construction ends. The
     * view field is never reassigned afterwards.
     */
    public MoviePlayPresenterImpl(MoviePlayerView view, ApiService api, AppPreferences settingsStore) {
        this.view = view;
        this.api = api;
        this.settingsStore = settingsStore;
        this.view.setPresenter(this);
    }

    /**
     * Posts a collection request typed Sports or Movie from isSports. On success it stores the
     * returned id in movieDetail, so the next toggleFullscreen call takes the remove branch. A
     * result that is not a success shows its message and leaves the id unchanged.
     */
    private void addCollection(String targetId) {
        AddCollectionRequest request = new AddCollectionRequest();
        request.setTargetId(targetId);
        request.setType((isSports ? CollectionType.Sports : CollectionType.Movie).getValue());
        api.addCollection(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        view.showLoading();
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if (!StringUtils.isSuccessResult(result)) {
                            view.showTextMessage(result.getResultMsg());
                            return;
                        }
                        String collectionId = result.getData();
                        if (movieDetail != null) {
                            movieDetail.setCollectionId(collectionId);
                        }
                        view.showMessage(R.string.add_collection_succ);
                        view.setLoading(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showRequestError(e);
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }
                });
    }

    /**
     * Every subscription in this class lands here and is disposed only by unSubscribeDestroy, not
     * by onUnsubscribe.
     */
    private void addDisposable(Disposable subscription) {
        destroySubscriptions.add(subscription);
    }

    /**
     * Logs which episode was chosen. The call is fire-and-forget: the response and errors are only
     * printed or ignored. Nothing is sent while movieId is empty, for example before cacheMovie
     * has run.
     */
    private void addSelectionClickLog(final String moviePlayType, final String playItem) {
        if (StringUtils.isEmptyText(movieId)) {
            return;
        }

        AddPlayerSelectionClickLogRequest request = new AddPlayerSelectionClickLogRequest();
        request.setHistoryType((isSports ? PlayerSelectionClickLogItemType.Sports : PlayerSelectionClickLogItemType.Movie).getValue());
        request.setTargetId(movieId);
        request.setMoviePlayType(moviePlayType);
        request.setPlayItem(playItem);
        api.addPlayerSelectionClickLog(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResult<String> resultData) {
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
     * Clears the selected flag of the previously focused episode when a different episode, by id,
     * starts playing. The list entry at focusedIndex is cleared and redrawn only if it belongs to
     * the same group as focusedSelection. After a type switch the old index points into another
     * group's list and is left alone.
     */
    private void clearFocusedSelection(MovieSelectionItem selection) {
        if (focusedSelection == null) {
            return;
        }
        if (StringUtils.equalsString(focusedSelection.getIdString(), selection.getIdString())) {
            return;
        }
        focusedSelection.setSelect(false);
        if (StringUtils.isValidIndex(focusedIndex, selectionItems)) {
            MovieSelectionItem clearItem = selectionItems.get(focusedIndex);
            if (StringUtils.equalsString(clearItem.getGroupIdString(), focusedSelection.getGroupIdString())) {
                clearItem.setSelect(false);
                refreshSelectionItem(focusedIndex);
                view.updateProgress(focusedIndex);
            }
        }
    }

    private void logDebug(Object... message) {
        Logger.logArgs(getClass().getSimpleName(), message);
    }

    /**
     * Fetches the detail on an IO thread. doOnNext runs applyMovieDetailResult on that thread
     * before the result reaches onNext on the main thread, so the lists and flags it builds are in
     * place first.
     */
    private void loadMovieDetail(String id) {
        api.getMovieDetail(id)
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> applyMovieDetailResult(id, result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<MovieDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResult<MovieDetail> result) {
                        // For offline starts the config was already applied in loadOfflineDetail,
                        // so it is applied here only for online starts.
                        if (offlineDetail == null)
                            applyPlayerConfig();
                        // On a failed or empty result the detail is dropped. An offline start
                        // keeps playing its file and only hides settings, while an online start
                        // reports the error.
                        if (!StringUtils.hasSuccessData(result)) {
                            movieDetail = null;
                            if (offlineDetail != null) {
                                view.hideSettings();
                            } else {
                                view.showResultError(result);
                                view.getSpeedItems();
                            }
                            return;
                        }
                        movieDetail = result.getData();
                        // The flags are copied onto the fresh detail object after
                        // applyMovieDetailResult has set them, so the view receives them together
                        // with the detail.
                        movieDetail.setEnforcedSportType(enforcedSport);
                        movieDetail.setHideSelectionViewInFullScreenPlayer(hideSelectionView);
                        // With auto-skip disabled the detail's play-ad data is removed before the
                        // view sees it.
                        if (!PlayerConfig.enableAutoSkip) {
                            movieDetail.setPlayAd(null);
                        }
                        view.setMovieDetail(movieDetail);
                        view.setMovieInfo(movieDetail);
                        view.prepareAirplayAddress(result.getData(), playbackProgress);
                        // Starts the chain that picks a resource type and an episode, and usually
                        // begins playback.
                        applySelectionTypes(typeItems, playbackProgress);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (offlineDetail != null) {
                            view.hideSettings();
                        } else {
                            view.showRequestError(e);
                            view.getSpeedItems();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // After a successful detail, completion calls view.onExit(); after a
                        // failed one movieDetail is null and this call is skipped.
                        if (movieDetail != null) {
                            view.onExit();
                        }
                    }
                });
    }

    /**
     * Resets the per-play ad state and records the selection and its address, so cache callbacks
     * can match them. The player is released before any new config is pushed to the view. Nothing
     * happens until both movie, set from the detail, and the selection are present.
     */
    private void startPlaySelection(MovieSelectionItem selection) {
        if (movie == null || selection == null) {
            return;
        }
        offlineFilePath = null;
        selection.setPlayAdSuccess(false);
        selection.setAdCountDownSeconds(-1);
        currentSelection = selection;
        playAddress = selection.getAddress();
        view.releasePlayer();
        // The view receives the global manager and decode types only when the cache manager
        // reports that it applied a config for this resource type.
        if (MovieCacheManager2.getInstance().applyPlayerConfigForKey(selection.getResourcesType())) {
            view.setPlayerManagerType(PlayerConfig.defaultManagerType);
            view.setDecodeType(PlayerConfig.decodeType);
        }
        playResource(selection, false);
    }

    /**
     * Builds the callback that receives cache results for the selection started by startCaching.
     * subscribe recreates it, and onUnsubscribe sets the field to null.
     */
    private void initCacheErrorListener() {
        cacheErrorListener = new MovieCacheCallback() {
            @Override
            public void onMovieCacheSaved(MovieCacheCallBackItem item, String message) {
                logDebug("error", message);
                // A result whose cache address differs from playAddress belongs to an earlier
                // selection and is ignored.
                if (!StringUtils.equalsString(playAddress, item.getMovieCacheDetail().getAddress())) {
                    //不是同一个,不需要处理
                    return;
                }
                if (StringUtils.equalsString(item.getMovieCacheDetail().getPlayType(), PlayType.Local.getValue())) {
                    view.showPlayError(MoviePlayerPlayErrorType.getAddressError);
                } else {
                    view.hideControls();
                }
            }

            @Override
            public void onMovieCacheRemoved(MovieCacheCallBackItem item) {
                if (destroyed) {
                    logDebug("页面 已经销毁");
                    //已经退出了页面
                    return;
                }
                if (!StringUtils.equalsString(playAddress, item.getMovieCacheDetail().getAddress())) {
                    //不是同一个,不需要处理
                    logDebug("不是同一个,不需要处理 -- ");
                    return;
                }
                MovieCacheDetail detail = item.getMovieCacheDetail();
                // Resources whose action is ClientGet use the parsed result address, all others
                // use the parse address. The cache manager then appends its token before playback.
                String address = StringUtils.equalsString(detail.getAction(), ResourceAction.ClientGet.getValue()) ? detail.getParseAndResultAddress() : detail.getParseAddress();
                String playaddress = MovieCacheManager2.getInstance().appendVipToken(address, item);
                lastPlayUrl = null;
                logDebug("playaddress", playaddress);
                if (StringUtils.equalsString(item.getMovieCacheDetail().getPlayType(), PlayType.Local.getValue())) {
                    // The resume position is read from progressByKey using the selected type and
                    // the playing episode name. For example, type "HD" and episode "Ep 2" look up
                    // "HD,Ep 2", and no saved row means starting at 0.
                    long progress = 0;
                    if (selectedType != null && playingSelection != null) {
                        String key = selectedType.getType() + "," + playingSelection.getName();
                        MoviePlaybackProgress p = progressByKey.get(key);
                        if (p != null) {
                            progress = p.getCurrentPosition();
                        }
                    }
                    view.reportEvent(
                            playaddress,
                            progress,
                            MovieCacheManager.getInstance().getRequestHeaders(item.getMovieCacheDetail().getResourcesType()),
                            StringUtils.emptyIfNull(movie.getName()) + " " + StringUtils.emptyIfNull(detail.getName())
                    );
                    // Tells the in-play ad manager which type and episode are now playing, so its
                    // timing checks apply to the new resource.
                    playingAdController.setResources(selectedType.getType(), playingSelection);
                } else {
                    view.showError(playaddress);
                }
            }
        };
    }

    /**
     * The saved resource type index is used when it is zero or above, otherwise the first type.
     * Playback starts automatically without forcing.
     */
    private void applySelectionTypes(List<MovieSelectionTypeItem> items, MoviePlaybackProgress progress) {
        view.setSelectionTypes(items);
        int index = (progress != null && progress.getResourceTypeIndex() >= 0) ? progress.getResourceTypeIndex() : 0;
        selectType(index, true, false, progress);
    }

    /**
     * Observable.just emits once and then completes. The local file therefore starts in onNext,
     * with progress and settings already loaded on the IO thread, and the online detail is
     * requested in onComplete after it.
     */
    private void loadOfflineDetail(MovieCacheDetail detail) {
        Observable.just(detail)
                .subscribeOn(Schedulers.io())
                .doOnNext(d -> prepareOfflineDetail(d))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MovieCacheDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MovieCacheDetail d) {
                        applyPlayerConfig();
                        playOfflineVideo(d, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        loadMovieDetail(movieId);
                    }
                });
    }

    /**
     * Marks the item matching the globally stored speed as selected, yet always tells the view to
     * use s_1.
     */
    private void initSpeedItems() {
        for (MovieOperationSpeedType type : MovieOperationSpeedType.values()) {
            speedItems.add(new MovieOperationSpeedItem(type, PlaybackCache.speedType == type));
        }
        view.setSpeedType(MovieOperationSpeedType.s_1);
    }

    /**
     * Loads the user's saved player settings once; later calls return while a setting exists. An
     * empty string or unparsable JSON leaves playerSetting null, so applyPlayerConfig does
     * nothing.
     */
    private void loadPlayerSetting() {
        if(playerSetting != null){
            return;
        }
        try {
            String json = settingsStore.getPlaySetting(MyApplication.getUser().getUserId());
            if (!StringUtils.isEmptyText(json)) {
                Type type = new TypeToken<PlayerSettingItem>() {
                }.getType();
                playerSetting = new Gson().fromJson(json, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether a database row exists for resuming, and always leaves playbackProgress
     * non-null. Offline starts pick the row matching the cached file's type and name, and online
     * starts take the first row. Every row is still indexed in progressByKey. For example, rows
     * ("HD","Ep 2") and ("HD","Ep 5") keep "Ep 2" as HD's saved name.
     */
    private boolean loadPlaybackProgress(String movieId) {
        if (playbackProgress != null) {
            // Later calls reuse the first result; a placeholder built earlier has id 0 and still
            // reports no saved progress.
            return playbackProgress.get_id() > 0;
        }
        List<MoviePlaybackProgress> progressList = TVLookDatabase.getInstance().getMoviePlaybackProgressDAO().loadAllMoviePlaybackProgress(MyApplication.getUser().getUserId(), movieId);
        if (!StringUtils.isListEmpty(progressList)) {
            for (MoviePlaybackProgress progress : progressList) {
                if (offlineDetail != null) {
                    if (StringUtils.equalsString(progress.getResourceTypeName(), offlineDetail.getResourcesType()) && StringUtils.equalsString(progress.getResourceChildName(), offlineDetail.getName())) {
                        playbackProgress = progress;
                    }
                } else if (playbackProgress == null) {
                    playbackProgress = progress;
                }
                String key = progress.getResourceTypeName() + "," + progress.getResourceChildName();
                progressByKey.put(key, progress);
                lastChildNameByType.put(progress.getResourceTypeName(), lastChildNameByType.get(progress.getResourceTypeName()) == null ? progress.getResourceChildName() : lastChildNameByType.get(progress.getResourceTypeName()));
            }
        }
        boolean hasProgress = true;
        if (playbackProgress == null) {
            hasProgress = false;
            // With no matching row a placeholder is built. Offline starts copy the cached file's
            // indexes and names into it so the same episode is selected, while online starts get
            // default values.
            playbackProgress = new MoviePlaybackProgress();
            if (offlineDetail != null) {
                playbackProgress.setMovieId(offlineDetail.getMovieId());
                playbackProgress.setResourceChildIndex(offlineDetail.getNameIndex());
                playbackProgress.setResourceChildName(offlineDetail.getName());
                playbackProgress.setResourceTypeName(offlineDetail.getResourcesType());
                playbackProgress.setResourceTypeIndex(offlineDetail.getResourcesTypeIndex());
                playbackProgress.setUserId(offlineDetail.getUserId());
            }
        }
        return hasProgress;
    }

    /**
     * Runs in the detail chain before onNext() receives the result, so hideSelectionView and the lists
     * set here are already in place when onNext() applies them to the view.
     */
    private void applyMovieDetailResult(String targetId, BaseResult<MovieDetail> result) {
        List<StickerCustom> resourceList = new ArrayList<>();
        List<MovieSelectionTypeItem> typeList = new ArrayList<>();
        // Span counts are rebuilt per type below from episode name lengths, so old values from a
        // previous detail are dropped first.
        GridSpanManager.getInstance().clearCache();
        // Progress must be loaded before the loop, which matches its type and child names against
        // the new resources.
        boolean hasSavedProgress = loadPlaybackProgress(targetId);
        int firstEnabledIndex = -1;
        if (StringUtils.hasSuccessData(result)) {
            MovieDetail detail = result.getData();
            movie = new Movie(detail);
            if (enforcedSport) {
                isSports = true;
            } else {
                isSports = HomeMovieCategoryType.isSportType(HomeMovieCategoryType.valueOfValueOrDescription(detail.getCategory()));
            }
            MovieCacheManager2.getInstance().saveMovieDetail(MyApplication.getUser().getUserId(), detail);
            List<MovieCacheDetail> cacheList = MovieCacheManager.getInstance().getDetailsByMovie(MyApplication.getUser().getUserId(), detail.getMovieId());
            MoviePlayQuotaManager.getInstance().loadPlayedRecords(detail);

            if (playbackProgress != null) {
                // The stored indexes may not fit the new resource lists, so they are reset to -1
                // and set again only when the saved names are found below. Missing names leave -1,
                // and selectType then falls back to type 0 or a remembered episode.
                playbackProgress.setResourceTypeIndex(-1);
                playbackProgress.setResourceChildIndex(-1);
            }
            if (!StringUtils.isListEmpty(detail.getResources())) {
                for (int sourceIndex = 0; sourceIndex < detail.getResources().size(); sourceIndex++) {
                    MovieDetailResultResources group = detail.getResources().get(sourceIndex);
                    StickerCustom resource = new StickerCustom();
                    resource.setName(group.getName());
                    resource.setNameType(group.getTypeName());

                    MovieSelectionTypeItem typeItem = new MovieSelectionTypeItem(group);
                    // Records the first group that is not a VIP resources type. It is used below
                    // to steer guests without quota away from VIP groups.
                    if (!typeItem.isVipResourcesType()) {
                        if (firstEnabledIndex == -1) {
                            firstEnabledIndex = sourceIndex;
                        }
                    }

                    List<MovieSelectionItem> selectionList = new ArrayList<>();
                    typeItem.setSelectionList(selectionList);
                    typeList.add(typeItem);

                    if (playbackProgress != null && StringUtils.equalsString(typeItem.getType(), playbackProgress.getResourceTypeName())) {
                        playbackProgress.setResourceTypeIndex(sourceIndex);
                    }

                    String savedName = lastChildNameByType.get(typeItem.getType());
                    int maxEpisodeNameLength = 0;
                    if (!StringUtils.isListEmpty(group.getDataList())) {
                        List<StickerCustomChild> children = new ArrayList<>();
                        for (int episodeIndex = 0; episodeIndex < group.getDataList().size(); episodeIndex++) {
                            MovieDetailResource episode = group.getDataList().get(episodeIndex);
                            StickerCustomChild child = new StickerCustomChild(episode);
                            child.setResourcesType(group.getTypeName());
                            child.setResourcesTypeName(group.getName());
                            child.setResourcesIsVipType(group.getVipPlay());
                            // An episode takes the cache status of the first download with the
                            // same resources type and address; episodes with no match keep their
                            // default status.
                            if (!StringUtils.isListEmpty(cacheList)) {
                                for (MovieCacheDetail cache : cacheList) {
                                    if (StringUtils.equalsString(resource.getNameType(), cache.getResourcesType())
                                            && StringUtils.equalsString(child.getAddress(), cache.getAddress())) {
                                        child.setCacheStatus(CacheStatusType.valueOfValue(cache.getCacheStatus()));
                                        break;
                                    }
                                }
                            }
                            children.add(child);
                            MovieSelectionItem selectionItem = new MovieSelectionItem(episode, typeItem);
                            selectionItem.setTypeIdString(typeItem.getIdString());
                            selectionItem.setGroupIdString(typeItem.getIdString());
                            selectionList.add(selectionItem);
                            // The resume episode is matched by name only inside the group already
                            // matched by type name, so equal episode names in other groups are
                            // ignored.
                            if (playbackProgress != null && StringUtils.equalsInteger(playbackProgress.getResourceTypeIndex(), sourceIndex)
                                    && StringUtils.equalsString(selectionItem.getName(), playbackProgress.getResourceChildName())) {
                                playbackProgress.setResourceChildIndex(episodeIndex);
                            }
                            if (StringUtils.equalsString(savedName, child.getName())) {
                                lastIndexByType.put(typeItem.getType(), episodeIndex);
                            }
                            // The longest episode name in the group sets that type's grid span
                            // count, used later by getSpanCount.
                            maxEpisodeNameLength = Math.max(maxEpisodeNameLength, StringUtils.emptyIfNull(selectionItem.getName()).length());
                        }
                        resource.setChildren(children);
                    }
                    resourceList.add(resource);
                    GridSpanManager.getInstance().putSpanCount(typeItem.getType(), maxEpisodeNameLength);
                    // Each group's ad data is handed to both ad managers while the lists are
                    // built.
                    startAdController.cacheStartAd(group);
                    playingAdController.cachePlayingAd(group);
                }
            }
        }

        this.resourceGroups = resourceList;
        this.typeItems = typeList;

        // Without saved progress, when group 0 is a VIP group, guest viewing is disabled and no
        // play quota is left, the start moves to the first non-VIP group. playbackProgress is
        // non-null here because loadPlaybackProgress always sets it.
        if (!hasSavedProgress && firstEnabledIndex > 0) {
            if (MovieCacheManager2.getInstance().isGuestViewDisabled() && !MoviePlayQuotaManager.getInstance().hasPlayQuota()) {
                playbackProgress.setResourceTypeIndex(firstEnabledIndex);
            }
        }
        loadPlayerSetting();
        // A single type with at most one episode hides the selection view; onNext() copies this onto
        // the detail afterwards.
        if (typeList.size() == 1 && (typeList.get(0).getSelectionList() == null || typeList.get(0).getSelectionList().size() <= 1)) {
            hideSelectionView = true;
        }
    }

    /**
     * Runs on an IO thread before the offline file starts, so the resume position and aspect
     * setting are ready.
     */
    private void prepareOfflineDetail(MovieCacheDetail detail) {
        loadPlaybackProgress(detail.getMovieId());
        loadPlayerSetting();
    }

    /**
     * Inserts a history record the first time a movie is played and otherwise only refreshes its
     * update time from the server clock. It also stores the last played movie and episode as JSON
     * for the user. The empty return lets the method serve as an Rx map step.
     */
    private String savePlaybackRecord(MovieCacheCallBackItem item) {
        PlaybackRecord record = TVLookDatabase.getInstance().getPlaybackRecordDAO().loadPlaybackRecordById(item.getMovie().getMovieId(), MyApplication.getUser().getUserId());
        if (record == null) {
            record = new PlaybackRecord();
            record.setName(item.getMovie().getName());
            record.setPlayTime(System.currentTimeMillis());
            record.setUserId(MyApplication.getUser().getUserId());
            record.setStationNumber(item.getMovie().getMovieId());
            record.setIcon(item.getMovie().getPic());
            record.setPlaybackType(PlayHistoryItemType.Movie.getValue());
            TVLookDatabase.getInstance().getPlaybackRecordDAO().insertPlaybackRecord(record);
        } else {
            record.setUpdateTime(ServerClock.getInstance().getServerTime());
            TVLookDatabase.getInstance().getPlaybackRecordDAO().updateItem(record);
        }
        LsatPlayItem item2 = new LsatPlayItem();
        item2.setMovieId(item.getMovie().getMovieId());
        item2.setName(item.getMovie().getName());
        item2.setChildName(item.getMovieCacheDetail().getName());
        settingsStore.saveLastPlayRecord(MyApplication.getUser().getUserId(), new Gson().toJson(item2));
        return "";
    }

    /**
     * Writes a new settings object holding only the aspect ratio, replacing the user's stored
     * setting JSON. The argument exists only to fit the map step.
     */
    private String savePlayerAspectRatio(String ignored) {
        PlayerSettingItem item = new PlayerSettingItem();
        item.setAspectRatioType(aspectRatio.getValue());
        settingsStore.savePlaySetting(MyApplication.getUser().getUserId(), new Gson().toJson(item));
        return "";
    }

    private List<StickerCustomUpdateItem> buildCacheStatusUpdates(String id) {
        List<MovieCacheDetail> cacheList = MovieCacheManager.getInstance().getDetailsByMovie(MyApplication.getUser().getUserId(), id);
        HashMap<String, MovieCacheDetail> cacheMap = new HashMap<>();
        boolean emptyCache = StringUtils.isListEmpty(cacheList);
        for (MovieCacheDetail detail : cacheList) {
            cacheMap.put(detail.getResourcesType() + detail.getAddress(), detail);
        }
        List<StickerCustomUpdateItem> updates = new ArrayList<>();
        for (int sourceIndex = 0; sourceIndex < resourceGroups.size(); sourceIndex++) {
            StickerCustom resource = resourceGroups.get(sourceIndex);
            if (!StringUtils.isListEmpty(resource.getChildren())) {
                for (int episodeIndex = 0; episodeIndex < resource.getChildren().size(); episodeIndex++) {
                    StickerCustomChild child = resource.getChildren().get(episodeIndex);
                    if (emptyCache) {
                        if (child.getCacheStatus() != CacheStatusType.Nothing) {
                            child.setCacheStatus(CacheStatusType.Nothing);
                            updates.add(new StickerCustomUpdateItem(sourceIndex, episodeIndex));
                        }
                        continue;
                    }
                    MovieCacheDetail detail = cacheMap.get(child.getResourcesType() + child.getAddress());
                    // Status is compared by numeric value; an episode without a matching download
                    // keeps its current status.
                    if (detail != null && child.getCacheStatus().getValue() != detail.getCacheStatus()) {
                        child.setCacheStatus(CacheStatusType.valueOfValue(detail.getCacheStatus()));
                        updates.add(new StickerCustomUpdateItem(sourceIndex, episodeIndex));
                    }
                }
            }
        }
        return updates;
    }

    /**
     * Updates the cached row for the playing "type,name" key. On a cache miss it loads the row
     * from the database or inserts a new one and reloads it by idString, so the cached copy
     * carries its database id. It runs on an IO thread through reportPlayback.
     */
    private String saveCurrentProgress(long percent, long duration, long startTime, long startPosition, long watchedDuration, Long currentPosition) {
        String key = playingResourceType + "," + playingResourceName;
        MoviePlaybackProgress saved = progressByKey.get(key);
        if (saved != null) {
            saved.setResourceTypeName(playingResourceType);
            saved.setResourceChildName(playingResourceName);
            saved.setProgress((int) percent);
            saved.setCurrentPosition(currentPosition);
            saved.setDuration(duration);
            saved.setUpdateTime(ServerClock.getInstance().getServerTime());
            saved.setPlayStartTime(startTime);
            saved.setPlayEndTime(ServerClock.getInstance().getServerTime());
            saved.setMovieStartPosition(startPosition);
            saved.setMovieEndPosition(currentPosition);
            saved.setWatchedDuration(watchedDuration);
            TVLookDatabase.getInstance().getMoviePlaybackProgressDAO().updateItem(saved);
        } else {
            MoviePlaybackProgress progress = TVLookDatabase.getInstance().getMoviePlaybackProgressDAO().loadMoviePlaybackProgress(MyApplication.getUser().getUserId(), movieId, playingResourceType, playingResourceName);
            if (progress == null) {
                progress = new MoviePlaybackProgress();
                progress.setUserId(MyApplication.getUser().getUserId());
                progress.setMovieId(movieId);
                progress.setResourceTypeName(playingResourceType);
                progress.setResourceChildName(playingResourceName);
                progress.setProgress((int) percent);
                progress.setCurrentPosition(currentPosition);
                progress.setDuration(duration);
                progress.setPlayStartTime(startTime);
                progress.setPlayEndTime(ServerClock.getInstance().getServerTime());
                progress.setMovieStartPosition(startPosition);
                progress.setMovieEndPosition(currentPosition);
                progress.setWatchedDuration(watchedDuration);
                TVLookDatabase.getInstance().getMoviePlaybackProgressDAO().insertItem(progress);
                progress = TVLookDatabase.getInstance().getMoviePlaybackProgressDAO().loadByIdString(progress.getIdString());
                if (progress != null) {
                    progressByKey.put(key, progress);
                }
            } else {
                progressByKey.put(key, progress);
            }
        }
        logDebug("保存上一次播放记录", playingResourceType, playingResourceName, currentPosition);
        // A new key means a different episode has begun saving. For example, after "HD,Ep 1" the
        // first save of "HD,Ep 2" uses quota and uploads the Ep 1 row, unless that row is the
        // offline file's episode.
        if (!StringUtils.isEmptyText(lastProgressKey) && !StringUtils.equalsString(key, lastProgressKey)) {
            MoviePlayQuotaManager.getInstance().consumePlayQuota(movieDetail, playingSelection);
            MoviePlaybackProgress previous = progressByKey.get(lastProgressKey);
            if (offlineDetail != null && previous != null && StringUtils.equalsString(previous.getResourceTypeName(), offlineDetail.getResourcesType()) && StringUtils.equalsString(previous.getResourceChildName(), offlineDetail.getName())) {
                logDebug("*** 无需保存历史记录到远程 updateCurrentPlayProgress 因为是离线视频 ****", previous);
            } else {
                PlayHistoryManager.getInstance().recordMoviePlayback(isSports, previous);
                logDebug("*** 保存历史记录到远程 updateCurrentPlayProgress ****", previous);
            }
        }
        lastProgressKey = key;
        return "";
    }

    /**
     * Removes the current movie from collections and clears the stored id to an empty string, so
     * the next toggleFullscreen call adds it again.
     */
    private void removeCollection(String targetId) {
        RemoveCollectionRequest request = new RemoveCollectionRequest();
        request.setType((isSports ? CollectionType.Sports : CollectionType.Movie).getValue());
        List<String> targetIds = new ArrayList<>();
        targetIds.add(targetId);
        request.setTargetId(targetIds);
        api.removeCollection(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        view.showLoading();
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if (!StringUtils.isSuccessResult(result)) {
                            view.showTextMessage(result.getResultMsg());
                            return;
                        }
                        if (movieDetail != null) {
                            movieDetail.setCollectionId("");
                        }
                        view.showMessage(R.string.cancel_collection_succ);
                        view.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showRequestError(e);
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }
                });
    }

    /**
     * There is no observeOn, so the database and preference writes and both callbacks all run on
     * the IO thread.
     */
    private void savePlaybackRecordAsync(MovieCacheCallBackItem item) {
        Observable.just(item)
                .subscribeOn(Schedulers.io())
                .map(v -> savePlaybackRecord(v))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {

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
     * Stores the current aspect ratio off the main thread; errors are only printed.
     */
    private void saveAspectRatioAsync() {
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(v -> savePlayerAspectRatio(v))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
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
     * Empty type or name clears the playing resource, which disables progress saves. A real pair
     * resets lastSavedPosition, so the first report for this resource is saved whatever its
     * position.
     */
    private void setCurrentResource(String type, String name) {
        logDebug("搞事7777","getSpanCount", "setCurrentSelectResource", type, name);
        if (StringUtils.isEmptyText(type) || StringUtils.isEmptyText(name)) {
            playingResourceType = null;
            playingResourceName = null;
        } else {
            playingResourceType = type;
            playingResourceName = name;
            lastSavedPosition = -1L;
        }
    }

    /**
     * When NetworkUtils.isWifiConnected() is false and PlaybackCache.muted is not set, the network warning is
     * shown and no cache work starts.
     */
    private void startCaching(MovieSelectionItem selection) {
        if (selection == null) {
            return;
        }
        // Caching is paused until the user is on wifi or has cleared the mute flag, and the view
        // receives showEpisodePanel instead.
        if (!NetworkUtils.isWifiConnected() && !PlaybackCache.muted) {
            view.showEpisodePanel();
            return;
        }
        view.skipAd();
        // The cache request is built from the loaded movie plus a child made from the selection.
        // The cache manager later reports through cacheErrorListener, with the address compared
        // against playAddress.
        MovieCacheCallBackItem item = new MovieCacheCallBackItem();
        item.setMovie(movie);
        StickerCustomChild resource = new StickerCustomChild(selection);
        resource.setResourcesType(selection.getResourcesType());
        item.setMovieCacheDetail(new MovieCacheDetail(movie.getMovieId(), resource));
        currentCacheItem = item;
        MovieCacheManager2.getInstance().prepareMovieCache(item, cacheErrorListener);
        savePlaybackRecordAsync(item);
        // The playing resource is switched only after the request is queued; reportPlayback then
        // saves progress under the new key.
        setCurrentResource(selection.getResourcesType(), selection.getName());
    }

    /**
     * Plays a cached file directly. It stops both ad managers, resumes from the saved position for
     * the file's "type,name" key, and remembers the path. applyConfig lets replays skip pushing
     * player config again.
     */
    private void playOfflineVideo(MovieCacheDetail detail, boolean applyConfig) {
        if (detail == null) {
            return;
        }
        // The same local file is not restarted. replayCurrent clears offlineFilePath first to force
        // a replay.
        if (StringUtils.equalsString(offlineFilePath, detail.getLocalFilePath())) {
            logDebug("startPlayOfflineVideo 视频地址一致 无需再次播放离线视频");
            return;
        }
        // The old player is released before config changes, so the new manager or decode type
        // applies to the next start.
        view.releasePlayer();
        if (applyConfig && MovieCacheManager2.getInstance().applyPlayerConfigForKey(detail.getResourcesType())) {
            view.setPlayerManagerType(PlayerConfig.defaultManagerType);
            view.setDecodeType(PlayerConfig.decodeType);
        }
        if (startAdController != null) {
            startAdController.stopAd();
        }
        if (playingAdController != null) {
            playingAdController.stopAd();
        }
        logDebug("startPlayOfflineVideo 开始播放离线视频");
        setCurrentResource(detail.getResourcesType(), detail.getName());
        String key = detail.getResourcesType() + "," + detail.getName();
        MoviePlaybackProgress progress = progressByKey.get(key);
        long startPosition = progress != null ? progress.getCurrentPosition() : 0;
        view.reportEvent(
                detail.getLocalFilePath(),
                startPosition,
                MovieCacheManager.getInstance().getRequestHeaders(detail.getResourcesType()),
                StringUtils.emptyIfNull(detail.getResourcesTypeName()) + " " + StringUtils.emptyIfNull(detail.getName())
        );
        offlineFilePath = detail.getLocalFilePath();
        view.showTextMessage(MyApplication.getAppContext().getString(R.string.play_offline_video_now));
    }

    /**
     * A forced replay while an in-play ad is active restarts that ad for the selection. Every
     * other case resets the in-play ad and runs the start ad, whose finish leads to startCaching.
     */
    private void playResource(MovieSelectionItem selection, boolean force) {
        setCurrentResource(selection.getResourcesType(), selection.getName());
        if (force && playingAdController.isPlaying()) {
            playingAdController.startPlayingAd(selection);
        } else {
            playingAdController.resetAd();
            startAdController.startAd(currentSelection, selection);
        }
    }

    /**
     * Updates only the first episode with the same type and address whose status differs, then
     * stops, so each callback changes and redraws at most one cell.
     */
    private void updateCacheStatusInList(MovieCacheCallBackItem item) {
        for (int sourceIndex = 0; sourceIndex < resourceGroups.size(); sourceIndex++) {
            StickerCustom resource = resourceGroups.get(sourceIndex);
            if (!StringUtils.isListEmpty(resource.getChildren())) {
                for (int episodeIndex = 0; episodeIndex < resource.getChildren().size(); episodeIndex++) {
                    StickerCustomChild child = resource.getChildren().get(episodeIndex);
                    if (StringUtils.equalsString(child.getResourcesType(), item.getMovieCacheDetail().getResourcesType())
                            && StringUtils.equalsString(child.getAddress(), item.getMovieCacheDetail().getAddress())
                            && child.getCacheStatus() != item.getStatusType()) {
                        child.setCacheStatus(item.getStatusType());
                        view.setSize(sourceIndex, episodeIndex);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Resynchronises cache badges after returning to the page. It needs a loaded detail with
     * groups, and the view receives only the changed positions.
     */
    private void refreshCacheStatus() {
        if (movieDetail == null || StringUtils.isListEmpty(resourceGroups) || StringUtils.isEmptyText(movieDetail.getMovieId())) {
            return;
        }
        Observable.just(movieDetail.getMovieId())
                .subscribeOn(Schedulers.io())
                .map(id -> buildCacheStatusUpdates(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<StickerCustomUpdateItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<StickerCustomUpdateItem> updates) {
                        view.setStickers(updates);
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
     * Mirrors one item into the reversed copy, where index i sits at size - 1 - i; with 10 items,
     * index 2 maps to 7. It does nothing while the reversed list is not built, that is while the
     * sizes differ.
     */
    public void refreshSelectionItem(int index) {
        if (reversedSelectionItems.size() != selectionItems.size()) {
            return;
        }
        reversedSelectionItems.set(reversedSelectionItems.size() - index - 1, new MovieSelectionItem(selectionItems.get(index)));
    }

    public void clearReversedSelections() {
        reversedSelectionItems.clear();
    }

    /**
     * Does nothing until loadPlayerSetting has read a setting, so the early call in cacheMovie is
     * usually a no-op and the later calls after loading apply the ratio.
     */
    public void applyPlayerConfig() {
        if (playerSetting == null) {
            return;
        }
        aspectRatio = AspectRatioType.valueOfValue(playerSetting.getAspectRatioType());
        view.setAspectRatio(aspectRatio);
    }

    /**
     * Pauses page work without destroying it: it marks the page destroyed, drops the cache
     * listeners and network listener, syncs the start ad countdown and pauses the in-play ad.
     * subscribe undoes each of these steps.
     */
    @Override
    public void onUnsubscribe() {
        logDebug("unSubscribe");
        cacheErrorListener = null;
        destroyed = true;
        pageSubscriptions.clear();
        MovieCacheManager.getInstance().removeListener(cacheStatusListener);
        startAdController.syncCountDown(currentSelection);
        playingAdController.pausePlayingAd();
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
    }

    @Override
    public void setPlayerManagerType(PlayerManagerType type) {
        // The types are static config shared by all players. An unchanged or null value returns
        // early, avoiding a needless replay.
        if (type == null || PlayerConfig.defaultManagerType == type) {
            return;
        }
        PlayerConfig.defaultManagerType = type;
        view.setPlayerManagerType(PlayerConfig.defaultManagerType);
        replayCurrent();
    }

    @Override
    public void setDecodeType(PlayerDecodeType type) {
        if (type == null || PlayerConfig.decodeType == type) {
            return;
        }
        PlayerConfig.decodeType = type;
        view.setDecodeType(PlayerConfig.decodeType);
        replayCurrent();
    }

    /**
     * Looks up the span count computed in applyMovieDetailResult for the playing type.
     */
    @Override
    public int getSpanCount() {
        logDebug("搞事7777", "getSpanCount", "currentPlayingResourcesType", playingResourceType);
        return GridSpanManager.getInstance().getSpanCount(playingResourceType);
    }

    /**
     * Builds a feedback request for the movie and hands it to view.submitFeedback without sending
     * it here. The address is the focused name followed by "$第", the 1-based index and "个"; for
     * example, focusedIndex 0 and name "01" give "01$第1个".
     */
    @Override
    public void release() {
        if (movieDetail == null) {
            return;
        }
        FeedbackRequest request = new FeedbackRequest();
        request.setTargetId(movieDetail.getMovieId() + "");
        request.setTargetName(movieDetail.getName());
        if (focusedSelection != null) {
            request.setTargetResourcesName(focusedSelection.getResourcesTypeName());
            request.setTargetResourcesAddress(focusedSelection.getName() + "$第" + (focusedIndex + 1) + "个");
        }
        view.submitFeedback(request);
    }

    @Override
    public void playNextEpisode() {
        // Uses the last selected index, so after episode 3 (index 2) it plays index 3. Because
        // force is true, playEpisode returns at once while view.isPlaying() is true.
        int nextIndex = selectedIndex + 1;
        if (!StringUtils.isValidIndex(nextIndex, selectionItems)) {
            view.showMessage(R.string.it_is_the_last_episode);
            return;
        }
        playEpisode(nextIndex, true, true);
    }

    /**
     * Queues every episode of one group whose status is Nothing. Web-played episodes are skipped
     * with a single tip at the end. The first episode the guard rejects shows the error page and
     * stops the loop, while episodes queued before it stay queued.
     */
    @Override
    public void cacheAll(int sourceIndex) {
        if (sourceIndex < 0 || sourceIndex >= resourceGroups.size()) {
            return;
        }
        StickerCustom resource = resourceGroups.get(sourceIndex);
        if (StringUtils.isListEmpty(resource.getChildren())) {
            return;
        }
        boolean hasIgnored = false;
        for (int episodeIndex = 0; episodeIndex < resource.getChildren().size(); episodeIndex++) {
            StickerCustomChild child = resource.getChildren().get(episodeIndex);
            if (child.getCacheStatus() == CacheStatusType.Nothing) {
                if (StringUtils.equalsString(child.getPlayType(), PlayType.Web.getValue())) {
                    hasIgnored = true;
                } else {
                    if (MovieCacheGuard.getInstance().isAvailable(movieDetail, child)) {
                        applySticker(sourceIndex, resource, episodeIndex, child);
                    } else {
                        view.showErrorPage();
                        break;
                    }
                }
            }
        }
        if (hasIgnored) {
            view.showMessage(R.string.ignore_cannot_cache_tips);
        }
    }

    @Override
    public void toggleAspectRatio() {
        // Only two ratios alternate here; any ratio other than Original switches back to Original.
        AspectRatioType type = aspectRatio == AspectRatioType.Original ? AspectRatioType.FullScreenCut : AspectRatioType.Original;
        aspectRatio = type;
        view.setAspectRatio(type);
        saveAspectRatioAsync();
    }

    /**
     * Restarts the current online selection with force, so an active in-play ad resumes rather
     * than a start ad. When there is no online selection, an offline file that was already started
     * is replayed by clearing offlineFilePath, which passes playOfflineVideo's same-path check.
     */
    @Override
    public void replayCurrent() {
        if (movie != null && currentSelection != null) {
            playAddress = currentSelection.getAddress();
            view.releasePlayer();
            playResource(currentSelection, true);
            return;
        }
        if (offlineDetail != null && !StringUtils.isEmptyText(offlineFilePath)) {
            offlineFilePath = null;
            playOfflineVideo(offlineDetail, false);
        }
    }

    /**
     * Sends an UrgeMore feedback using the category's own description as the user text. On success
     * view.showSettings() is called, otherwise the server error is shown.
     */
    @Override
    public void initPlayer() {
        if (movieDetail == null) {
            return;
        }
        FeedbackRequest request = new FeedbackRequest();
        request.setTargetId(movieDetail.getMovieId());
        request.setTargetName(movieDetail.getName());
        FeedbackCategoryType category = FeedbackCategoryType.UrgeMore;
        request.setFeedbackParentType(category.getValue());
        request.setFeedbackType(FeedbackType.UrgeMore.getValue());
        request.setUserContent(category.getDescription());
        api.addFeedback(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        view.showLoading();
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        if (StringUtils.isSuccessResult(result)) {
                            view.showSettings();
                        } else {
                            view.showResultError(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                        view.showRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }
                });
    }

    @Override
    public void selectType(int progressIndex, boolean autoPlay, boolean force, MoviePlaybackProgress progress) {
        // A forced change is refused while the view reports busy, and an out-of-range or already
        // selected index returns without change.
        if (view.isBusy() && force) {
            return;
        }
        if (!StringUtils.isValidIndex(progressIndex, typeItems)) {
            return;
        }
        if (selectedTypeIndex == progressIndex) {
            return;
        }

        // Before leaving the old type it is unselected and redrawn, and its focused episode index
        // is remembered, so coming back restores that episode.
        if (StringUtils.isValidIndex(selectedTypeIndex, typeItems)) {
            MovieSelectionTypeItem old = typeItems.get(selectedTypeIndex);
            old.setSelect(false);
            old.setFocus(false);
            view.setVolume(selectedTypeIndex);
            if (focusedIndex >= 0) {
                lastIndexByType.put(old.getType(), focusedIndex);
            }
        }

        selectedTypeIndex = progressIndex;
        MovieSelectionTypeItem type = typeItems.get(progressIndex);
        selectedType = type;
        type.setSelect(true);
        view.setVolume(progressIndex);
        view.setPageIndex(progressIndex);

        // The episode list is switched before the view receives it; the reversed copy is cleared
        // because it belonged to the old list.
        selectionItems = type.getSelectionList();
        int columnCount = GridSpanManager.getInstance().getLegacySpanCount(type.getType());
        view.setVolumeLevel(columnCount);
        view.setSelections(selectionItems);

        clearReversedSelections();

        // The condition reads as progress == null || (childIndex < 0 && offlineDetail == null).
        // Only then is the remembered or first episode used; otherwise the stored child index is
        // passed on, and playEpisode ignores an index outside the list.
        if (progress == null || progress.getResourceChildIndex() < 0 && offlineDetail == null) {
            Integer lastIndex = lastIndexByType.get(type.getType());
            playEpisode(lastIndex != null ? lastIndex : 0, autoPlay, force);
        } else {
            playEpisode(progress.getResourceChildIndex(), autoPlay, force);
        }
    }

    @Override
    public void playEpisode(int progressIndex, boolean playNow, boolean force) {
        // A forced call is refused while the view reports playing. Out-of-range indexes and
        // episodes without quota, when playing now, are rejected before any state changes.
        if (view.isPlaying() && force) {
            return;
        }
        if (!StringUtils.isValidIndex(progressIndex, selectionItems)) {
            return;
        }

        MovieSelectionItem selection = selectionItems.get(progressIndex);
        if (playNow && !MoviePlayQuotaManager.getInstance().canPlayItem(movieDetail, selection)) {
            view.hideAdPanel();
            return;
        }

        // The previously selected cell is cleared when another index is chosen, or when it matches
        // neither the playing nor the focused episode. Otherwise, for the same episode, a call
        // that does not play stops here. A play request for the already focused episode also stops
        // unless the view is locked.
        if (StringUtils.isValidIndex(selectedIndex, selectionItems)) {
            MovieSelectionItem old = selectionItems.get(selectedIndex);
            boolean sameNameAsPlaying = playingSelection != null && StringUtils.equalsString(playingSelection.getIdString(), old.getIdString());
            boolean sameNameAsFocused = focusedSelection != null && StringUtils.equalsString(focusedSelection.getIdString(), old.getIdString());
            if (selectedIndex != progressIndex || !sameNameAsFocused && !sameNameAsPlaying) {
                if (playNow) {
                    old.setSelect(false);
                }
                old.setFocus(false);
                refreshSelectionItem(selectedIndex);
                view.updateProgress(selectedIndex);
            } else {
                if (!playNow) {
                    return;
                }
                if (focusedSelection != null && StringUtils.equalsString(focusedSelection.getIdString(), old.getIdString()) && !view.isLocked()) {
                    return;
                }
            }
        }

        if (playNow) {
            selection.setSelect(true);
        }
        // The selection is recorded even without playNow, so a focus-only call still moves
        // selectedIndex, which playNextEpisode counts from.
        selectedIndex = progressIndex;
        playingSelection = selection;
        refreshSelectionItem(progressIndex);
        view.updateProgress(progressIndex);
        view.setBrightness(progressIndex);

        // On play the focus moves to this episode. The offline file's own episode plays from disk
        // and every other one goes through the ad and cache path; a click log is then sent.
        if (playNow) {
            clearFocusedSelection(selection);
            focusedSelection = selection;
            focusedIndex = progressIndex;
            if (offlineDetail != null && StringUtils.equalsString(offlineDetail.getResourcesType(), selection.getResourcesType()) && StringUtils.equalsString(offlineDetail.getName(), selection.getName())) {
                playOfflineVideo(offlineDetail, true);
            } else {
                startPlaySelection(selection);
            }
            addSelectionClickLog(selection.getResourcesType(), selection.getName());
        }
    }

    @Override
    public void playSelection(int index, boolean select, boolean reversed) {
        // Maps a position in the reversed list back to selectionItems; with 10 items, reversed
        // index 0 is index 9. The select flag is passed as force.
        playEpisode(reversed ? selectionItems.size() - index - 1 : index, true, select);
    }

    @Override
    public List<MovieSelectionItem> getSelections() {
        return selectionItems;
    }

    @Override
    public List<MovieSelectionItem> getEpisodeList(boolean reversed) {
        // The reversed copies are rebuilt only when the sizes differ, so changes to individual
        // items reach them through refreshSelectionItem.
        if (reversed && reversedSelectionItems.size() != selectionItems.size()) {
            clearReversedSelections();
            for (int index = selectionItems.size() - 1; index >= 0; index--) {
                reversedSelectionItems.add(new MovieSelectionItem(selectionItems.get(index)));
            }
        }
        return reversed ? reversedSelectionItems : selectionItems;
    }

    /**
     * Only forwards the chosen speed to the view; the selected flags inside speedItems are not
     * updated.
     */
    @Override
    public void selectSpeed(int typeIndex) {
        if (!StringUtils.isValidIndex(typeIndex, speedItems)) {
            return;
        }
        MovieOperationSpeedItem item = speedItems.get(typeIndex);
        view.setSpeedType(item.getType());
    }

    @Override
    public List<StickerCustom> getStickers() {
        return resourceGroups;
    }

    @Override
    public List<MovieSelectionTypeItem> getSourceTypes() {
        return typeItems;
    }

    /**
     * Checks run in order: group range, empty group, guard availability, already cached, any other
     * non-Nothing status, web play type. Only an episode passing all of them is marked Waiting and
     * queued, and its cell is redrawn.
     */
    @Override
    public void applySticker(int sourceIndex, StickerCustom sticker, int episodeIndex, StickerCustomChild child) {
        if (sourceIndex < 0 || sourceIndex >= resourceGroups.size()) {
            return;
        }
        StickerCustom resource = resourceGroups.get(sourceIndex);
        if (StringUtils.isListEmpty(resource.getChildren())) {
            return;
        }
        if (!MovieCacheGuard.getInstance().isAvailable(movieDetail, child)) {
            view.showErrorPage();
            return;
        }
        if (child.getCacheStatus() == CacheStatusType.Cached) {
            view.onPlayComplete();
            return;
        }
        if (child.getCacheStatus() != CacheStatusType.Nothing) {
            view.showSpeedPanel();
            return;
        }
        if (StringUtils.equalsString(child.getPlayType(), PlayType.Web.getValue())) {
            view.onDestroyed();
            return;
        }
        // The status changes before queuing, so the redrawn cell and a repeated request see
        // Waiting and do not queue the episode again.
        child.setCacheStatus(CacheStatusType.Waiting);
        MovieCacheManager.getInstance().addCacheTask(MyApplication.getUser().getUserId(), movieDetail, sourceIndex, resource, episodeIndex, child);
        view.setSize(sourceIndex, episodeIndex);
    }

    @Override
    public List<MovieOperationSpeedItem> getSpeedItems() {
        return speedItems;
    }

    @Override
    public void refreshPlayer() {
        if (movieDetail == null) {
            return;
        }
        view.showMovieDetail(movieDetail);
    }

    /**
     * Prepares an error-source feedback for the movie and focused episode, using the same address
     * format as release, and passes it to the view without sending it.
     */
    @Override
    public void reload() {
        if (movieDetail == null) {
            return;
        }
        FeedbackRequest request = new FeedbackRequest();
        request.setFeedbackParentType(FeedbackCategoryType.ViewingProblem.getValue());
        request.setFeedbackType(FeedbackType.ErrorSources.getValue());
        request.setTargetId(movieDetail.getMovieId() + "");
        request.setTargetName(movieDetail.getName());
        if (focusedSelection != null) {
            request.setTargetResourcesName(focusedSelection.getResourcesTypeName());
            request.setTargetResourcesAddress(focusedSelection.getName() + "$第" + (focusedIndex + 1) + "个");
        }
        view.setFeedbackRequest(request);
    }

    /**
     * Undoes onUnsubscribe. The error callback is recreated before any cache work can start, cache
     * badges are resynced, and the current network type is read before listening, so the next
     * change is compared with it.
     */
    @Override
    public void subscribe() {
        destroyed = false;
        initCacheErrorListener();
        MovieCacheManager.getInstance().addListener(cacheStatusListener);
        refreshCacheStatus();
        networkType = NetworkUtils.getNetworkType();
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        playingAdController.resumePlayingAd();
    }

    /**
     * Final teardown: disposes every subscription created through addDisposable and releases both
     * ad managers.
     */
    @Override
    public void unSubscribeDestroy() {
        logDebug("unSubscribeDestroy");
        destroySubscriptions.clear();
        startAdController.release();
        playingAdController.release();
    }

    @Override
    public void skipAd() {
        // Uploads the last saved progress row to history and uses play quota, matching the
        // episode-switch step in saveCurrentProgress. The offline file's own episode is not
        // uploaded.
        if (!StringUtils.isEmptyText(lastProgressKey)) {
            MoviePlayQuotaManager.getInstance().consumePlayQuota(movieDetail, playingSelection);
            MoviePlaybackProgress progress = progressByKey.get(lastProgressKey);
            if (offlineDetail != null && progress != null && StringUtils.equalsString(progress.getResourceTypeName(), offlineDetail.getResourcesType()) && StringUtils.equalsString(progress.getResourceChildName(), offlineDetail.getName())) {
                logDebug("*** 无需保存历史记录到远程 onBeforeDestroy 因为是离线视频 ****", progress);
            } else {
                PlayHistoryManager.getInstance().recordMoviePlayback(isSports, progress);
                logDebug("*** 保存历史记录到远程 onBeforeDestroy ****", progress);
            }
        }
    }

    @Override
    public void toggleControls() {
        replayCurrent();
    }

    @Override
    public void toggleFullscreen() {
        // Toggles the collection state: it is ignored while busy or without a detail, and asks for
        // login first. An empty collection id adds the movie and any other id removes it.
        if (view.isBusy()) {
            return;
        }
        if (movieDetail == null) {
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            view.showLogin();
            return;
        }
        if (StringUtils.isEmptyText(movieDetail.getCollectionId())) {
            addCollection(movieDetail.getMovieId());
        } else {
            removeCollection(movieDetail.getMovieId());
        }
    }

    @Override
    public void fastForward() {
        // Handles a click on the visible ad, giving the start ad priority over the in-play ad. A
        // movie target passes its movie id to view.setTitle, a web target passes its URL to
        // view.showToast, and other targets do nothing.
        if (startAdController.isPlaying()) {
            if (startAdController.getCurrentChildItem() == null) {
                return;
            }
            switch (startAdController.getCurrentChildItem().getAdClickType()) {
                case movie:
                    view.setTitle(startAdController.getCurrentChildItem().getAdClickMovieId());
                    return;
                case web:
                    view.showToast(startAdController.getCurrentChildItem().getAdClickWebUrl());
                    return;
                default:
                    return;
            }
        } else if (playingAdController.isPlaying()) {
            if (playingAdController.getCurrentChildItem() == null) {
                return;
            }
            switch (playingAdController.getCurrentChildItem().getAdClickType()) {
                case movie:
                    view.setTitle(playingAdController.getCurrentChildItem().getAdClickMovieId());
                    return;
                case web:
                    view.showToast(playingAdController.getCurrentChildItem().getAdClickWebUrl());
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void rewind() {
        if (movieDetail == null) {
            return;
        }
        // When guest viewing is disabled a logged-out user is sent to login; otherwise the view
        // receives the detail through showEpisodes.
        if (MovieCacheManager2.getInstance().isGuestViewDisabled() && !UserManager.getInstance().isLoggedIn()) {
            view.showLogin();
            return;
        }
        view.showEpisodes(movieDetail);
    }

    @Override
    public void dismissPanels() {
        replayCurrent();
    }

    @Override
    public void reportPlayback(long percent, long videoDuration, long currentPosition, long duration, long watchedDuration, long startPosition, long startTime) {
        // The in-play ad check runs on every report, before any throttling, so ad timing follows
        // watched time even when no save happens.
        playingAdController.checkShowPlayingAd(playingResourceType, watchedDuration);
        logDebug("setProgressAndTime", playingResourceType, playingResourceName, lastSavedPosition, currentPosition, duration, watchedDuration, startPosition, startTime);
        // within the last 5 seconds: start from the beginning next time
        if (duration - currentPosition <= 5000) {
            currentPosition = 0;
        }
        // skip saving while the position moved less than 5 seconds since the last save
        if (lastSavedPosition >= 0 && Math.abs(lastSavedPosition - currentPosition) <= 5000) {
            return;
        }
        // The position is recorded before the check below, so reports without a playing resource
        // still advance the throttle.
        lastSavedPosition = currentPosition;
        if (!StringUtils.isEmptyText(playingResourceType) && !StringUtils.isEmptyText(playingResourceName)) {
            logDebug("setProgressAndTime 开始保存", playingResourceType, playingResourceName, lastSavedPosition, currentPosition, duration, watchedDuration, startPosition, startTime);
            // Saving runs on an IO thread; the lambda captures the other arguments, and the
            // possibly reset position is passed as the emitted value.
            Observable.just(currentPosition)
                    .subscribeOn(Schedulers.io())
                    .map(v -> saveCurrentProgress(percent, duration, startTime, startPosition, watchedDuration, v))
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(String s) {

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
    }

    public void dismissPanelsPlaceholderGuard() {
    }

    /**
     * Entry point that stores the offline detail, movie id and sport flag, then creates both ad
     * managers before any method that uses them. Speed items are built, and loading starts from
     * the offline file when one is given, otherwise from the online detail.
     */
    @Override
    public void cacheMovie(String movieId, MovieCacheDetail offlineDetail, boolean enforcedSport) {
        this.offlineDetail = offlineDetail;
        isOffline = offlineDetail != null;
        this.movieId = movieId;
        this.enforcedSport = enforcedSport;
        startAdController = new StartAdManager();
        startAdController.setCallback(startAdCallback);
        playingAdController = new PlayingAdManager();
        playingAdController.setCallback(playingAdCallback);
        applyPlayerConfig();
        initSpeedItems();
        if (this.offlineDetail != null) {
            loadOfflineDetail(this.offlineDetail);
        } else {
            loadMovieDetail(movieId);
        }
    }
}
