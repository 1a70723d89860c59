/*
 * Runs the sports-event player screen: it loads an event's detail, builds the play-source tabs and
 * the lines under each, and tells the view what to show and what to play. playCachedMovie is the
 * entry point and must run before onViewResumed, onViewPaused or onViewDestroyed, because it
 * creates both ad controllers those methods call. With a downloaded copy, loadOfflineDetail plays
 * the file first and then calls loadSportDetail; without one, loadSportDetail runs at once.
 * handleSportDetail builds typeList on an io thread, and the main-thread observer then calls
 * selectType and selectLine. Starting a line goes through the start-ad controller to
 * playSelectedResource, and MovieCacheManager2 answers through playerCallback. Progress reports
 * are written to the local database and cached in progressCache under "type,name" keys.
 */
package app.movie;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.MovieOperationSpeedItem;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.AspectRatioType;
import com.android.tvremoteime.bean.enums.CacheStatusType;
import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.bean.enums.FeedbackCategoryType;
import com.android.tvremoteime.bean.enums.FeedbackType;
import com.android.tvremoteime.bean.enums.MovieOperationSpeedType;
import com.android.tvremoteime.bean.enums.MoviePlayerPlayErrorType;
import com.android.tvremoteime.bean.enums.PlayHistoryItemType;
import com.android.tvremoteime.bean.enums.PlayType;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.bean.enums.ResourceAction;
import com.android.tvremoteime.bean.enums.SportPlayType;
import com.android.tvremoteime.bean.enums.SportSourceType;
import com.android.tvremoteime.bean.enums.WorldCupMatchStatusType;
import com.android.tvremoteime.manager.PlayHistoryManager;
import com.android.tvremoteime.manager.MovieCacheManager;
import com.android.tvremoteime.manager.GridSpanManager;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.manager.MoviePlayQuotaManager;
import com.android.tvremoteime.mode.LsatPlayItem;
import com.android.tvremoteime.mode.MovieCacheCallBackItem;
import com.android.tvremoteime.mode.PlayerSettingItem;
import com.android.tvremoteime.mode.SportDetail;
import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.SportSelectionTypeItem;
import com.android.tvremoteime.mode.StickerCustom;
import com.android.tvremoteime.mode.StickerCustomChild;
import com.android.tvremoteime.mode.StickerCustomUpdateItem;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;
import com.android.tvremoteime.mode.db.PlaybackRecord;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.request.AddCollectionRequest;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.request.RemoveCollectionRequest;
import com.android.tvremoteime.mode.result.MoviePlayingAdChildItem;
import com.android.tvremoteime.mode.result.MovieStartPlayAdChildItem;
import com.android.tvremoteime.mode.result.SportDetailResult;
import com.android.tvremoteime.mode.result.SportDetailResultPlaySourceListItem;
import com.android.tvremoteime.mode.result.SportDetailResultScheduleSource;
import com.android.tvremoteime.mode.result.SportDetailResultUrlInfoListItem;
import com.android.tvremoteime.utils.NetworkUtils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.yiqikan.tv.mobile.R;

import app.playback.PlaybackCache;

import app.playback.PlayerConfig;

import api.ApiService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.playback.PlayingAdController;
import ad.playback.StartPlayAdController;

import app.listener.MovieCacheCallback;
import app.listener.MovieCacheListener;

import app.prefs.AppPreferences;

import app.util.Logger;
import app.util.StringUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SportPlayerPresenter implements MoviePlayerPresenter {

    /**
     * Receives every display call; the constructor registers this presenter with it.
     */
    private MoviePlayerView view;
    /**
     * Rebuilt in each onViewResumed and set to null in onViewPaused; playSelectedResource passes
     * whatever it holds at that moment to MovieCacheManager2.prepareMovieCache.
     */
    private MovieCacheCallback playerCallback;
    private final ApiService api;
    private AppPreferences store;
    /**
     * Set to true once a detail loads successfully; it decides whether add and remove collection
     * requests use the Sports or the Movie collection type.
     */
    private boolean isSport;
    /**
     * Set on pause and cleared on resume; onMovieCacheRemoved checks it so a result that arrives
     * after the screen paused is dropped.
     */
    private boolean isDestroyed;
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Holds every Rx subscription made through addDisposable; onViewDestroyed clears it, which
     * disposes network, database and preference work still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Downloaded copy passed to playCachedMovie, or null. When set, it is played before the detail
     * loads, a failed detail only hides recommendations, and progress matching prefers its type
     * and name.
     */
    private MovieCacheDetail cacheDetail = null;
    private boolean hasCacheDetail = false;
    private String sportId;
    private SportDetail sportDetail = null;
    /**
     * Replaced with a new, empty list on each run of handleSportDetail; updateCacheStatus and
     * buildStickerUpdates change the cache status of its children in place.
     */
    private List<StickerCustom> stickerList = new ArrayList<>();
    private List<MovieOperationSpeedItem> speedItems = new ArrayList<>();
    /**
     * Lines of the selected type. selectType assigns the type's own list rather than a copy, so
     * select and focus flags set here show up on the type item as well.
     */
    private List<SportSelectionItem> selectionList = new ArrayList<>();
    private List<SportSelectionTypeItem> typeList = new ArrayList<>();
    /**
     * Reverse-order copies of selectionList that getFilteredSportItems builds on demand.
     * updateSelectionItem keeps each copy in step, and the list is emptied whenever the type
     * changes.
     */
    private List<SportSelectionItem> reversedList = new ArrayList<>();
    /**
     * True for a live source. handleSportDetail starts it at true and sets it from the source type
     * only when the detail has play sources, so a detail without sources counts as live.
     */
    private boolean isLive;
    private boolean forceSportType;
    /**
     * Last network type seen; networkListener compares each new type with it to detect a switch
     * between Wi-Fi and another network.
     */
    private NetworkUtils.NetworkType networkType = null;

    /**
     * Index and item of the highlighted line, which can differ from the playing line when a line
     * is chosen with allowPlay false. Both start at -1 and null until the first selection.
     */
    private int selectedIndex = -1;
    private SportSelectionItem selectedItem = null;
    /**
     * Line most recently started with allowPlay true, and its index in selectionList; feedback
     * requests and unselectPrevious use these.
     */
    private SportSelectionItem playingItem = null;
    private int playingIndex = -1;
    private int selectedTypeIndex = -1;
    private SportSelectionTypeItem selectedType = null;
    /**
     * Progress record to restore. loadPlaybackProgress fills it once, and after it returns this is
     * never null: it holds either a stored record or a new one.
     */
    private MoviePlaybackProgress playbackProgress;
    /**
     * Player settings parsed from preferences once by loadPlayerSettings. While it is null,
     * applyCurrentAspectRatio does nothing.
     */
    private PlayerSettingItem savedSettings = null;

    private StartPlayAdController adPresenter;
    private PlayingAdController sportAdPresenter;
    private String resourceType = null;
    private String resourceName = null;
    /**
     * Local file path currently playing. playOfflineVideo skips a request for the same path, and
     * playItem and showSpeedPanel clear it so the file can be started again.
     */
    private String offlinePath;
    /**
     * Address of the online line last requested; both player callbacks compare it with the
     * result's address and ignore results for any other line.
     */
    private String currentAddress = null;
    /**
     * Line being played online; onAdFinished marks its ad as done, and showSpeedPanel replays it.
     */
    private SportSelectionItem currentItem = null;
    private String pendingSource = null;
    /**
     * Set when the detail has one type with at most one line; passed to the detail so the view can
     * hide line selection in full screen.
     */
    private boolean hideSelectionInFullScreen;
    private AspectRatioType aspectRatio = AspectRatioType.Original;
    /**
     * Position of the last progress save, or -1 when nothing has been saved for the current
     * resource; reportPlaybackStats uses it to skip saves less than 5 seconds apart.
     */
    private long lastSavedPosition = -1;
    private HashMap<String, MoviePlaybackProgress> progressCache = new HashMap<>();
    /**
     * Key of the resource whose progress was saved most recently. When it changes, or on back
     * press, the record under the old key is sent to the play history.
     */
    private String lastProgressKey = null;

    /**
     * Callbacks from the start-ad controller. onAdFinished is the step that goes on to real
     * playback, through playSelectedResource.
     */
    private StartPlayAdController.StartPlayAdListener startAdListener = new StartPlayAdController.StartPlayAdListener() {
        @Override
        public void onCountdown(int secondsUntilFinished) {
            view.showRetryCount(secondsUntilFinished);
        }

        @Override
        public void onStartChildChanged(MovieStartPlayAdChildItem startChild) {
            view.showAd(startChild);
        }

        @Override
        public void onAdFinished(SportSelectionItem item) {
            // Marks the line as having finished its ad before playback of the item handed back by
            // the controller begins.
            if (currentItem != null) {
                currentItem.setPlayAdSuccess(true);
            }
            playSelectedResource(item);
        }

        @Override
        public void onAdStateChanged(boolean isPlaying) {
            view.setControlsEnabled(isPlaying);
        }
    };

    /**
     * Callbacks from the ad shown during playback; when it ends, the view only shows buffering
     * while playback resumes.
     */
    private PlayingAdController.PlayingAdListener sportAdListener = new PlayingAdController.PlayingAdListener() {
        @Override
        public void onAdStart() {
            view.hideControls();
        }

        @Override
        public void onAdStateChanged(boolean isPlaying) {
            view.setControlsEnabled(isPlaying);
        }

        @Override
        public void onCountdown(int secondsUntilFinished) {
            view.showRetryCount(secondsUntilFinished);
        }

        @Override
        public void onPlayAdEnd(SportSelectionItem item) {
            view.showBuffering();
        }

        @Override
        public void onChildChanged(MoviePlayingAdChildItem playingAdChild) {
            view.showAd(playingAdChild);
        }
    };

    public SportPlayerPresenter(MoviePlayerView view, ApiService api, AppPreferences store) {
        this.view = view;
        this.api = api;
        this.store = store;
        view.setPresenter(this);
    }

    /**
     * Needs playCachedMovie to have run first, since it calls sportAdPresenter. It records the
     * current network type so the listener registered here can detect later switches to and from
     * Wi-Fi.
     */
    @Override
    public void onViewResumed() {
        isDestroyed = false;
        initPlayerCallback();
        MovieCacheManager.getInstance().addListener(cacheListener);
        refreshStickerCache();
        networkType = NetworkUtils.getNetworkType();
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        sportAdPresenter.resumeAd();
    }

    private void initPlayerCallback() {
        playerCallback = new MovieCacheCallback() {
            @Override
            public void onMovieCacheSaved(MovieCacheCallBackItem item, String address) {
                log("error", address);

                // A result for a line other than the one last requested is ignored, so a late
                // answer for an earlier choice does not change the screen.
                if (!StringUtils.equalsString(currentAddress, item.getMovieCacheDetail().getAddress()))
                    return;

                // A result with the local play type shows an address error; any other play type
                // marks playback as completed.
                if (StringUtils.equalsString(item.getMovieCacheDetail().getPlayType(), PlayType.Local.getValue())) {
                    view.showPlayError(MoviePlayerPlayErrorType.getAddressError);
                } else {
                    view.showCompleted();
                }
            }

            @Override
            public void onMovieCacheRemoved(MovieCacheCallBackItem item) {
                if (isDestroyed) {
                    log("页面 已经销毁");
                    return;
                }
                if (!StringUtils.equalsString(currentAddress, item.getMovieCacheDetail().getAddress())) {
                    log("不是同一个,不需要处理 -- ");
                    return;
                }
                MovieCacheDetail detail = item.getMovieCacheDetail();
                // The ClientGet action plays the parse-and-result address, and every other action
                // plays the parse address. playSelectedResource sets both to the raw line address,
                // so either branch finds it.
                String address = StringUtils.equalsString(detail.getAction(), ResourceAction.ClientGet.getValue()) ? detail.getParseAndResultAddress() : detail.getParseAddress();
                String playAddress = MovieCacheManager2.getInstance().appendVipToken(address, item);
                pendingSource = null;
                log("playaddress", playAddress);
                if (StringUtils.equalsString(detail.getPlayType(), PlayType.Local.getValue())) {
                    long startPosition = 0;
                    if (selectedType != null && selectedItem != null) {
                        String key = selectedType.getType() + "," + selectedItem.getName();
                        MoviePlaybackProgress progress = progressCache.get(key);
                        if (progress != null)
                            startPosition = progress.getCurrentPosition();
                    }
                    // Reads sportDetail's name for the title, so this path relies on the detail
                    // having loaded, which playSelectedResource also needs to build the request.
                    view.showPlayRecord(playAddress, startPosition, MovieCacheManager.getInstance().getRequestHeaders(detail.getResourcesType()), StringUtils.emptyIfNull(sportDetail.getName()) + " " + StringUtils.emptyIfNull(detail.getName()), StringUtils.isEqualToOne(detail.getIsLineAddress()));
                    // Hands the started resource to the mid-play ad controller.
                    sportAdPresenter.setResource(selectedType.getType(), selectedItem);
                } else {
                    // For any other play type, the address is passed to view.showMessage and
                    // nothing is played.
                    view.showMessage(playAddress);
                }
            }
        };
    }

    /**
     * Runs on an io thread because it reads the database. Once playbackProgress is set, it only
     * reports whether that record has a positive id, so a second call from loadSportDetail after
     * loadOfflineDetail does not reload. Otherwise it returns true only when a stored record was
     * chosen.
     */
    private boolean loadPlaybackProgress(String videoId) {
        if (playbackProgress != null) {
            return playbackProgress.get_id() > 0;
        } else {
            String userId = MyApplication.getUser().getUserId();
            List<MoviePlaybackProgress> progress = TVLookDatabase.getInstance().getMoviePlaybackProgressDAO().loadAllMoviePlaybackProgress(userId, videoId);
            if (!StringUtils.isListEmpty(progress)) {
                // Every stored record goes into progressCache. With an offline copy, the chosen
                // record is the last one matching its type and name; without one, the first record
                // is chosen.
                for (MoviePlaybackProgress item : progress) {
                    if (cacheDetail != null) {
                        if (StringUtils.equalsString(item.getResourceTypeName(), cacheDetail.getResourcesType()) && StringUtils.equalsString(item.getResourceChildName(), cacheDetail.getName())) {
                            playbackProgress = item;
                        }
                    } else {
                        if (playbackProgress == null)
                            playbackProgress = item;
                    }
                    String key = item.getResourceTypeName() + "," + item.getResourceChildName();
                    progressCache.put(key, item);
                }
            }

            // When no record was chosen, a new one is created and seeded from the offline copy if
            // there is one, and false tells the caller that no stored history exists.
            if (playbackProgress == null) {
                playbackProgress = new MoviePlaybackProgress();
                if (cacheDetail != null) {
                    playbackProgress.setMovieId(cacheDetail.getMovieId());
                    playbackProgress.setResourceChildIndex(cacheDetail.getNameIndex());
                    playbackProgress.setResourceChildName(cacheDetail.getName());
                    playbackProgress.setResourceTypeName(cacheDetail.getResourcesType());
                    playbackProgress.setResourceTypeIndex(cacheDetail.getResourcesTypeIndex());
                    playbackProgress.setUserId(cacheDetail.getUserId());
                }
                return false;
            }
            return true;
        }
    }

    private void addDisposable(Disposable subscription) {
        disposables.add(subscription);
    }

    /**
     * Sends an add-collection request marked as a schedule. On success, the returned collection id
     * is stored on the detail so the next toggle removes it.
     */
    private void addCollection(String movieId) {
        AddCollectionRequest request = new AddCollectionRequest();
        request.setTargetId(movieId);
        request.setIsSchedule(1);
        CollectionType type = isSport ? CollectionType.Sports : CollectionType.Movie;
        request.setType(type.getValue());
        api.addCollection(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if (StringUtils.isSuccessResult(result)) {
                            String collectionId = result.getData();
                            if (sportDetail != null)
                                sportDetail.setCollectionId(collectionId);
                            view.showToastResource(R.string.add_collection_succ);
                            view.setLoading(true);
                        } else {
                            view.showToast(result.getResultMsg());
                        }
                    }

                    // RxJava does not call onComplete after onError, so the loading dialog is
                    // hidden here as well.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showError(e);
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoadingDialog();
                    }
                });
    }

    /**
     * Sends the id inside a one-element list. On success, the detail's collection id becomes
     * empty, so the next toggle adds the collection again.
     */
    private void removeCollection(String collectionId) {
        RemoveCollectionRequest request = new RemoveCollectionRequest();
        CollectionType collectionType = isSport ? CollectionType.Sports : CollectionType.Movie;
        request.setType(collectionType.getValue());
        List<String> list = new ArrayList<>();
        list.add(collectionId);
        request.setTargetId(list);
        api.removeCollection(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if (StringUtils.isSuccessResult(result)) {
                            if (sportDetail != null) {
                                sportDetail.setCollectionId("");
                            }
                            view.showToastResource(R.string.cancel_collection_succ);
                            view.setLoading(false);
                        } else
                            view.showToast(result.getResultMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showError(e);
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoadingDialog();
                    }
                });
    }

    /**
     * handleSportDetail runs in doOnNext on the io thread, before observeOn. This means typeList,
     * isLive and playbackProgress are already built when onNext runs on the main thread.
     */
    private void loadSportDetail(final String detailId) {
        api.getSportDetail(detailId)
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> handleSportDetail(detailId, result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<SportDetailResult>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseResult<SportDetailResult> result) {
                        // Without an offline copy, settings were first loaded inside
                        // handleSportDetail, so the aspect ratio is applied here. With a copy,
                        // loadOfflineDetail already applied it.
                        if (!hasCacheDetail)
                            applyCurrentAspectRatio();
                        if (StringUtils.hasSuccessData(result)) {
                            sportDetail = new SportDetail(result.getData());
                            sportDetail.setEnforcedSportType(forceSportType);
                            sportDetail.setAllLineAddress(isLive);
                            boolean showList = false, showTypeList = false;
                            // Ended event with types: the type tabs show, and the line list shows
                            // only when the source is not live. Event not ended and not live: the
                            // sticker and type lists are emptied. Event not ended and live: only
                            // the type tabs show.
                            if (sportDetail.isOverStatus()) {
                                if (!StringUtils.isListEmpty(typeList)) {
                                    showTypeList = true;
                                    if (isLive)
                                        showList = false;
                                    else
                                        showList = true;
                                }
                            } else {
                                if (!StringUtils.isListEmpty(typeList)) {
                                    if (!isLive) {
                                        showList = false;
                                        stickerList = new ArrayList<>();
                                        typeList = new ArrayList<>();
                                    } else {
                                        showList = false;
                                        showTypeList = true;
                                    }
                                }
                            }
                            sportDetail.setShowSelectionList(showList);
                            sportDetail.setShowSelectionTypeList(showTypeList);
                            sportDetail.setHideSelectionViewInFullScreenPlayer(hideSelectionInFullScreen);
                            view.showSportInfo(sportDetail);
                            view.showSportProgress(sportDetail, playbackProgress);
                            view.showSportHeader(sportDetail);
                            // Runs after the lists above may have been emptied; selectType then
                            // returns at its index check and nothing is selected.
                            applyTypeList(typeList, playbackProgress);
                            // A detail whose show type is "0" also makes the view hide its
                            // dialogs.
                            if (StringUtils.equalsString(result.getData().getShowType(), "0")) {
                                view.hideDialogs();
                            }
                        } else {
                            // When an offline copy is already playing, a failed detail only hides
                            // recommendations and playback continues; otherwise the error and the
                            // placeholder are shown.
                            sportDetail = null;
                            if (cacheDetail != null)
                                view.hideRecommendation();
                            else {
                                view.showResultError(result);
                                view.showPlaceholder();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        sportDetail = null;
                        if (cacheDetail != null)
                            view.hideRecommendation();
                        else {
                            view.showError(e);
                            view.showPlaceholder();
                        }
                    }

                    // Controls and stickers appear only when onNext stored a detail; RxJava does
                    // not call this after onError.
                    @Override
                    public void onComplete() {
                        if (sportDetail != null) {
                            view.showControls();
                            view.showStickers(stickerList);
                        }
                    }
                });
    }

    private void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    /**
     * Uses the restored type index, or 0 when there is no progress or its index is negative. Live
     * sources are never selected automatically, and allowPlay is false, so this only highlights a
     * line and never starts one.
     */
    private void applyTypeList(List<SportSelectionTypeItem> list, MoviePlaybackProgress progress) {
        view.showSportTypes(list);
        int typeIndex = progress != null && progress.getResourceTypeIndex() >= 0 ? progress.getResourceTypeIndex() : 0;
        if (!isLive) {
            selectType(typeIndex, false, false, progress);
        }
    }

    /**
     * Returns false, with a toast, only for a loaded detail that is not over, from a live source,
     * whose status string is not an ongoing one. Ended events, non-live sources and a missing
     * detail always pass.
     */
    private boolean checkWorldCupPlayable() {
        if (sportDetail != null && !sportDetail.isOverStatus() && isLive) {
            if (!WorldCupMatchStatusType.isOngoing(sportDetail.getStatusString())) {
                view.showToastResource(R.string.world_cup_cannot_play_now);
                return false;
            }
        }
        return true;
    }

    @Override
    public void selectLineAt(int position, boolean closeMenu, boolean inverseIndex) {
        // With the reversed view, a position counts from the end: with 5 lines, position 0 maps to
        // index 4 and position 4 maps to index 0.
        int idx = inverseIndex ? (selectionList.size() - position - 1) : position;
        // Always asks for playback, and passes closeMenu as selectLine's fromUser argument.
        selectLine(idx, true, closeMenu);
    }

    /**
     * Looks up the grid span stored for the type that is playing, keyed by resourceType, which is
     * null when no resource is set.
     */
    @Override
    public int getSpanCount() {
        log("搞事7777", "getSpanCount", "currentPlayingResourcesType", resourceType);
        return GridSpanManager.getInstance().getSpanCount(resourceType);
    }

    /**
     * Does nothing until a detail has loaded. The target address is the playing line's name
     * followed by its 1-based position, for example playingIndex 2 gives 3, in a fixed format.
     */
    @Override
    public void reloadPlayer() {
        if (sportDetail == null) {
            return;
        }
        FeedbackRequest request = new FeedbackRequest();
        request.setTargetId("" + sportDetail.getMovieId());
        request.setTargetName(sportDetail.getName());
        if (playingItem != null) {
            request.setTargetResourcesName(playingItem.getResourcesTypeName());
            request.setTargetResourcesAddress(playingItem.getName() + "$第" + (playingIndex + 1) + "个");
        }
        view.showFeedbackResult(request);
    }

    @Override
    public void selectLine(int selectionIndex, boolean allowPlay, boolean fromUser) {
        // Only choices made by the user are stopped by the repeated-click and login checks; calls
        // from code pass through them.
        if (view.isRepeatedClick() && fromUser) {
            return;
        }
        if (PlayerConfig.enableDownload && fromUser && !UserManager.getInstance().isLoggedIn()) {
            view.showNetworkError();
            return;
        }
        // An out-of-range index, including the -1 that selectType can pass, ends the call with
        // nothing changed.
        if (!StringUtils.isValidIndex(selectionIndex, selectionList))
            return;
        SportSelectionItem selectItem = selectionList.get(selectionIndex);
        if (StringUtils.isValidIndex(selectedIndex, selectionList)) {
            SportSelectionItem nextItem = selectionList.get(selectedIndex);
            // Choosing the same line again does nothing unless playback is wanted. If that line is
            // also the one playing, it is restarted only in full screen.
            if (selectedIndex == selectionIndex && selectedItem != null && StringUtils.equalsString(selectedItem.getIdString(), nextItem.getIdString())) {
                if (!allowPlay) {
                    return;
                }
                if (playingItem != null && StringUtils.equalsString(playingItem.getIdString(), nextItem.getIdString())) {
                    if (!view.isFullscreen())
                        return;
                }
            } else {
                // For a different line, the old selection loses focus, and also its selected mark
                // when the new line will play. Its reversed copy is refreshed and the view is told
                // about its index.
                if (allowPlay) {
                    nextItem.setSelect(false);
                }
                nextItem.setFocus(false);
                updateSelectionItem(selectedIndex);
                view.showEpisodeCount(selectedIndex);
            }
        }
        if (allowPlay) {
            selectItem.setSelect(true);
        }
        selectedIndex = selectionIndex;
        selectedItem = selectItem;
        updateSelectionItem(selectionIndex);
        view.showEpisodeCount(selectionIndex);
        view.showSpeedIndex(selectionIndex);
        if (allowPlay) {
            unselectPrevious(selectItem);
            playingItem = selectItem;
            playingIndex = selectionIndex;
            // Plays the downloaded file instead of streaming when the offline copy has the same
            // resource type and line name as the chosen line.
            if (cacheDetail != null && StringUtils.equalsString(cacheDetail.getResourcesType(), selectItem.getResourcesType()) && StringUtils.equalsString(cacheDetail.getName(), selectItem.getName())) {
                playOfflineVideo(cacheDetail, true);
            } else {
                playItem(selectItem);
            }
        }
    }

    /**
     * An invalid position is ignored. Only the view is told the new speed; the select flags in
     * speedItems are left unchanged.
     */
    @Override
    public void selectSpeed(int position) {
        if (!StringUtils.isValidIndex(position, speedItems))
            return;

        MovieOperationSpeedItem item = speedItems.get(position);
        view.showSpeedType(item.getType());
    }

    /**
     * Writes the choice to the global PlayerConfig and then restarts the current item through
     * showSpeedPanel so the new manager is used. A null type or the current type does nothing.
     */
    @Override
    public void setPlayerManager(PlayerManagerType type) {
        if (type != null && !(PlayerConfig.defaultManagerType == type)) {
            PlayerConfig.defaultManagerType = type;
            view.showPlayerManager(type);
            showSpeedPanel();
        }
    }

    /**
     * Same flow as setPlayerManager, but for the global decode type.
     */
    @Override
    public void setDecodeType(PlayerDecodeType type) {
        if (type != null && !(PlayerConfig.decodeType == type)) {
            PlayerConfig.decodeType = type;
            view.showDecodeType(type);
            showSpeedPanel();
        }
    }

    @Override
    public void toggleAspectRatio() {
        // Switches between Original and FullScreenCut only, then saves the choice on an io thread.
        aspectRatio = aspectRatio == AspectRatioType.Original ? AspectRatioType.FullScreenCut : AspectRatioType.Original;
        view.showAspectRatio(aspectRatio);
        saveAspectRatioAsync();
    }

    /**
     * Ignored while the view is busy or before a detail loads. A user who is not logged in gets
     * the network error view instead. An empty collection id means add, otherwise remove; both
     * calls pass the movie id.
     */
    @Override
    public void toggleCollection() {
        if (view.isBusy()) {
            return;
        }
        if (sportDetail == null) {
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            view.showNetworkError();
            return;
        }
        if (StringUtils.isEmptyText(sportDetail.getCollectionId())) {
            addCollection(sportDetail.getMovieId());
        } else {
            removeCollection(sportDetail.getMovieId());
        }
    }

    @Override
    public void playNextLine() {
        int nextIndex = selectedIndex + 1;
        if (!StringUtils.isValidIndex(nextIndex, selectionList)) {
            view.showToastResource(R.string.it_is_the_last_episode);
            return;
        }
        selectLine(nextIndex, true, true);
    }

    @Override
    public void showMenu() {
        this.showSpeedPanel();
    }

    /**
     * Like showMenu and resumePlayback, this restarts the current item through showSpeedPanel.
     */
    public void retryPlay() {
        showSpeedPanel();
    }

    /**
     * Setting both values resets lastSavedPosition to -1, so the first progress report for the new
     * resource is always saved. If either value is empty, both become null and reportPlaybackStats
     * stops saving.
     */
    private void setCurrentResource(String resourceType, String resourceName) {
        log("搞事7777", "getSpanCount", "setCurrentSelectResource", resourceType, resourceName);
        if (StringUtils.isEmptyText(resourceType) || StringUtils.isEmptyText(resourceName)) {
            this.resourceType = null;
            this.resourceName = null;
        } else {
            this.resourceType = resourceType;
            this.resourceName = resourceName;
            this.lastSavedPosition = -1;
        }
    }

    @Override
    public List<SportSelectionItem> getFilteredSportItems(boolean inverse) {
        // The reversed list is rebuilt only when its size differs from selectionList, as it does
        // right after clearReversedList. Its entries are copies, so later changes to a line reach
        // it only through updateSelectionItem.
        if (inverse && reversedList.size() != selectionList.size()) {
            clearReversedList();
            for (int i = selectionList.size() - 1; i >= 0; i--) {
                reversedList.add(new SportSelectionItem(selectionList.get(i)));
            }
        }
        return inverse ? reversedList : selectionList;
    }

    @Override
    public void onViewPaused() {
        log("unSubscribe");
        // MovieCacheManager2 may still hold the old callback; that callback checks isDestroyed, so
        // results arriving after this point are dropped.
        playerCallback = null;
        isDestroyed = true;
        subscriptions.clear();
        MovieCacheManager.getInstance().removeListener(cacheListener);
        sportAdPresenter.saveProgress();
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
    }

    @Override
    public void onViewDestroyed() {
        log("unSubscribeDestroy");
        // Disposes every subscription made through addDisposable and releases both ad controllers;
        // adPresenter exists only after playCachedMovie has run.
        disposables.clear();
        adPresenter.release();
        sportAdPresenter.release();
    }

    @Override
    public void onBackPressed() {
        // Nothing is sent until at least one progress save has set lastProgressKey. The last
        // record goes to the play history unless it belongs to the offline copy.
        if (!StringUtils.isEmptyText(lastProgressKey)) {
            MoviePlaybackProgress record = progressCache.get(lastProgressKey);
            if (cacheDetail != null && record != null && StringUtils.equalsString(record.getResourceTypeName(), cacheDetail.getResourcesType()) && StringUtils.equalsString(record.getResourceChildName(), cacheDetail.getName())) {
                log("*** 无需保存历史记录到远程 onBeforeDestroy 因为是离线视频 ****", record);
            } else {
                PlayHistoryManager.getInstance().recordSportPlayback(sportDetail, record);
                log("*** 保存历史记录到远程 onBeforeDestroy ****", record);
            }
        }
    }

    /**
     * Creates the ad controllers before anything can play. At this point savedSettings is still
     * null, so the aspect-ratio call here has no effect on a first call.
     */
    @Override
    public void playCachedMovie(String movieId, MovieCacheDetail cacheDetail, boolean forceSportType) {
        this.cacheDetail = cacheDetail;
        hasCacheDetail = cacheDetail != null;
        sportId = movieId;
        this.forceSportType = forceSportType;
        adPresenter = new StartPlayAdController();
        adPresenter.setListener(startAdListener);
        sportAdPresenter = new PlayingAdController();
        sportAdPresenter.setListener(sportAdListener);
        applyCurrentAspectRatio();
        initSpeedItems();
        // With a downloaded copy, the file plays first and the detail loads after it; otherwise
        // the detail loads at once.
        if (hasCacheDetail)
            loadOfflineDetail(cacheDetail);
        else
            loadSportDetail(movieId);
    }

    /**
     * Loads progress and settings on an io thread, then plays the file on the main thread.
     * onComplete then fetches the detail, so the line lists appear after offline playback has
     * started. If loading throws, onError runs and the detail is never fetched.
     */
    private void loadOfflineDetail(MovieCacheDetail detail) {
        Observable.just(detail)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::loadProgressForOffline)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MovieCacheDetail>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(MovieCacheDetail detail) {
                        applyCurrentAspectRatio();
                        playOfflineVideo(detail, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        loadSportDetail(sportId);
                    }
                });
    }

    /**
     * Adds one item per speed value and marks the one equal to the globally cached speed; the view
     * is then told s_1.
     */
    private void initSpeedItems() {
        for (MovieOperationSpeedType type : MovieOperationSpeedType.values()) {
            MovieOperationSpeedItem item = new MovieOperationSpeedItem(type, PlaybackCache.speedType == type);
            speedItems.add(item);
        }
        view.showSpeedType(MovieOperationSpeedType.s_1);
    }

    @Override
    public List<MovieOperationSpeedItem> getSpeedItems() {
        return speedItems;
    }

    @Override
    public void startPlayback() {
        if (sportDetail == null)
            return;
        view.showSportDetail(sportDetail);
    }

    /**
     * Does nothing until a detail has loaded. It builds a viewing-problem, error-sources feedback
     * request naming the playing line with its 1-based position, and passes it to
     * view.submitFeedback.
     */
    @Override
    public void pausePlayback() {
        if (sportDetail == null) {
            return;
        }
        FeedbackRequest request = new FeedbackRequest();
        request.setFeedbackParentType(FeedbackCategoryType.ViewingProblem.getValue());
        request.setFeedbackType(FeedbackType.ErrorSources.getValue());
        request.setTargetId("" + sportDetail.getMovieId());
        request.setTargetName(sportDetail.getName());
        if (playingItem != null) {
            request.setTargetResourcesName(playingItem.getResourcesTypeName());
            request.setTargetResourcesAddress(playingItem.getName() + "$第" + (playingIndex + 1) + "个");
        }
        view.submitFeedback(request);
    }

    @Override
    public void selectType(int typeIndex, boolean allowPlay, boolean fromUser, MoviePlaybackProgress progress) {
        // Calls made by the user are ignored while the view is busy. Choosing the type that is
        // already selected returns early, so its line is not selected again.
        if (view.isBusy() && fromUser) {
            return;
        }
        if (!checkWorldCupPlayable()) {
            return;
        }
        if (!StringUtils.isValidIndex(typeIndex, typeList)) {
            return;
        }
        if (selectedTypeIndex == typeIndex) {
            return;
        }
        // The previous type loses both its select and its focus flags, and the view is given its
        // index.
        if (StringUtils.isValidIndex(selectedTypeIndex, typeList)) {
            SportSelectionTypeItem previousType = typeList.get(selectedTypeIndex);
            previousType.setSelect(false);
            previousType.setFocus(false);
            view.showProgress(selectedTypeIndex);
        }
        selectedTypeIndex = typeIndex;
        SportSelectionTypeItem typeItem = typeList.get(typeIndex);
        selectedType = typeItem;
        typeItem.setSelect(true);
        view.showProgress(typeIndex);
        view.showEpisodeIndex(typeIndex);
        // selectedIndex is not reset here, so selectLine treats the item at the old index in the
        // new list as the previous selection.
        selectionList = typeItem.getSelectionList();
        // The span for the new type comes from the longest line name recorded in handleSportDetail
        // and is passed to the view through showVolumeLevel.
        int spanCount = GridSpanManager.getInstance().getSpanCount(typeItem.getType());
        view.showVolumeLevel(spanCount);
        view.showSportSelection(selectionList);
        clearReversedList();
        // With an offline copy, the stored child index is used even when it is -1, and selectLine
        // then selects nothing. Without one, a missing index falls back to the first line.
        if (progress != null && (progress.getResourceChildIndex() >= 0 || cacheDetail != null)) {
            selectLine(progress.getResourceChildIndex(), allowPlay, fromUser);
        } else {
            selectLine(0, allowPlay, fromUser);
        }
    }

    /**
     * The start ad takes precedence over the mid-play ad. A movie click type passes the ad's movie
     * id to showSubtitle, a web click type passes its URL to showTitle, and any other type does
     * nothing.
     */
    @Override
    public void openAd() {
        if (adPresenter.isPlayingAd()) {
            if (adPresenter.getCurrentChildItem() == null)
                return;
            switch (adPresenter.getCurrentChildItem().getAdClickType()) {
                case movie: {
                    view.showSubtitle(adPresenter.getCurrentChildItem().getAdClickMovieId());
                    break;
                }
                case web: {
                    view.showTitle(adPresenter.getCurrentChildItem().getAdClickWebUrl());
                    break;
                }
            }
        } else if (sportAdPresenter.isPlayingAd()) {
            if (sportAdPresenter.getCurrentChildItem() == null) {
                return;
            }
            switch (sportAdPresenter.getCurrentChildItem().getAdClickType()) {
                case movie: {
                    view.showSubtitle(sportAdPresenter.getCurrentChildItem().getAdClickMovieId());
                    break;
                }
                case web: {
                    view.showTitle(sportAdPresenter.getCurrentChildItem().getAdClickWebUrl());
                    break;
                }
            }
        }
    }

    @Override
    public void resumePlayback() {
        showSpeedPanel();
    }

    private void playItem(SportSelectionItem item) {
        // Does nothing without a loaded detail or an item. Lines meant for an external browser
        // only pass their address to view.showTitle.
        if (sportDetail == null || item == null)
            return;

        if (StringUtils.equalsString(item.getPlayType(), PlayType.ExternalBrowsers.getValue())) {
            view.showTitle(item.getAddress());
            return;
        }

        // Clearing offlinePath lets a later request for the offline file play again. The ad flags
        // are reset so the start ad runs anew for this line; -1 marks that no countdown is
        // running.
        offlinePath = null;
        item.setPlayAdSuccess(false);
        item.setAdCountDownSeconds(-1);
        currentItem = item;
        currentAddress = item.getAddress();
        view.showEmpty();

        //强制切换播放器设置
        if (MovieCacheManager2.getInstance().applyPlayerConfigForKey(item.getResourcesType())) {
            view.showPlayerManager(PlayerConfig.defaultManagerType);
            view.showDecodeType(PlayerConfig.decodeType);
        }

        // needAd is false, so the start-ad path always runs; its onAdFinished then calls
        // playSelectedResource.
        playOnline(item, false);
    }

    private void playSelectedResource(SportSelectionItem resource) {
        // Without a connection, and unless PlaybackCache.muted is set, the placeholder is hidden
        // and nothing is requested.
        if (resource == null)
            return;
        if (!NetworkUtils.isConnected() && !PlaybackCache.muted) {
            view.hidePlaceholder();
            return;
        }
        view.showReplay();
        MovieCacheCallBackItem item = new MovieCacheCallBackItem();
        StickerCustomChild child = new StickerCustomChild(resource);
        child.setResourcesType(resource.getResourcesType());
        // Builds a cache detail from the event's movie id and the line; both parse addresses are
        // set to the raw line address before MovieCacheManager2 gets it with the current callback.
        MovieCacheDetail detail = new MovieCacheDetail(sportDetail.getMovieId(), child);
        detail.setParseAddress(detail.getAddress());
        detail.setParseAndResultAddress(detail.getAddress());
        item.setMovieCacheDetail(detail);
        MovieCacheManager2.getInstance().prepareMovieCache(item, playerCallback);
        // Writes the playback record on an io thread. The current resource is set last, so
        // progress reports are keyed to this line from then on.
        resolveAddress(item);
        setCurrentResource(resource.getResourcesType(), resource.getName());
    }

    /**
     * A request for the path already playing is skipped. showSpeedPanel clears offlinePath first
     * to force a restart, and passes needCheck false to skip the per-type player config override.
     */
    private void playOfflineVideo(MovieCacheDetail MovieCacheDetail, boolean needCheck) {
        if (MovieCacheDetail == null)
            return;
        if (StringUtils.equalsString(offlinePath, MovieCacheDetail.getLocalFilePath())) {
            log("startPlayOfflineVideo 视频地址一致 无需再次播放离线视频");
            return;
        }
        view.showEmpty();
        //强制切换播放器设置
        if (needCheck && MovieCacheManager2.getInstance().applyPlayerConfigForKey(MovieCacheDetail.getResourcesType())) {
            view.showPlayerManager(PlayerConfig.defaultManagerType);
            view.showDecodeType(PlayerConfig.decodeType);
        }
        // Both ad controllers are stopped so no ad plays over the local file; they are null only
        // before playCachedMovie.
        if (adPresenter != null)
            adPresenter.stop();
        if (sportAdPresenter != null)
            sportAdPresenter.stop();
        log("startPlayOfflineVideo 开始播放离线视频");
        setCurrentResource(MovieCacheDetail.getResourcesType(), MovieCacheDetail.getName());
        // The start position comes from the progress cached under "type,name", or 0 when none
        // exists.
        String key = MovieCacheDetail.getResourcesType() + "," + MovieCacheDetail.getName();
        MoviePlaybackProgress progress = progressCache.get(key);
        long startPosition = 0;
        if (progress != null)
            startPosition = progress.getCurrentPosition();
        view.showPlayRecord(MovieCacheDetail.getLocalFilePath(), startPosition, MovieCacheManager.getInstance().getRequestHeaders(MovieCacheDetail.getResourcesType()), StringUtils.emptyIfNull(MovieCacheDetail.getResourcesTypeName()) + " " + StringUtils.emptyIfNull(MovieCacheDetail.getName()), false);
        offlinePath = MovieCacheDetail.getLocalFilePath();
        view.showToast(MyApplication.getAppContext().getString(R.string.play_offline_video_now));
    }

    /**
     * The mid-play ad continues only when an ad is asked for and that ad is already playing.
     * Otherwise the mid-play ad is reset and the start ad runs, ending in playSelectedResource.
     */
    private void playOnline(SportSelectionItem item, boolean needAd) {
        setCurrentResource(item.getResourcesType(), item.getName());
        if (needAd && sportAdPresenter.isPlayingAd()) {
            sportAdPresenter.playAd(item);
        } else {
            sportAdPresenter.resetPlayback();
            adPresenter.playStartAd(currentItem, item);
        }
    }

    /**
     * Does nothing when no line was playing or the same line is picked again. The old line loses
     * its selected mark, and the entry at playingIndex is cleared too when it belongs to the same
     * group.
     */
    private void unselectPrevious(SportSelectionItem item) {
        if (playingItem == null)
            return;

        if (StringUtils.equalsString(playingItem.getIdString(), item.getIdString()))
            return;

        playingItem.setSelect(false);
        if (StringUtils.isValidIndex(playingIndex, selectionList)) {
            SportSelectionItem nextItem = selectionList.get(playingIndex);
            if (StringUtils.equalsString(nextItem.getGroupIdString(), playingItem.getGroupIdString())) {
                nextItem.setSelect(false);
                updateSelectionItem(playingIndex);
                view.showEpisodeCount(playingIndex);
            }
        }
    }

    public void clearReversedList() {
        this.reversedList.clear();
    }

    /**
     * Does nothing unless the reversed list has been built, which is when the sizes match. Index i
     * maps to size - 1 - i: with 5 lines, index 1 refreshes reversed slot 3. The parameter hides
     * the field of the same name.
     */
    public void updateSelectionItem(int playingIndex) {
        if (reversedList.size() != selectionList.size())
            return;

        int index = reversedList.size() - playingIndex - 1;
        reversedList.set(index, new SportSelectionItem(selectionList.get(playingIndex)));
    }

    /**
     * Reacts only to downloads that have finished caching, carry a download id, and belong to the
     * event on screen.
     */
    private MovieCacheListener cacheListener = new MovieCacheListener() {
        @Override
        public void onMovieCached(MovieCacheCallBackItem item) {
            if (item == null || item.getMovieCacheDetail() == null || item.getMovie() == null || StringUtils.isEmptyText(item.getDownloadId()))
                return;
            if (sportDetail == null || item.getStatusType() != CacheStatusType.Cached || !StringUtils.equalsString(sportDetail.getMovieId(), item.getMovie().getMovieId()))
                return;
            updateCacheStatus(item);
        }
    };

    /**
     * Updates only the first child whose resource type and address match and whose status differs,
     * tells the view its two indices, then stops.
     */
    private void updateCacheStatus(MovieCacheCallBackItem item) {
        for (int parentIndex = 0; parentIndex < stickerList.size(); parentIndex++) {
            StickerCustom parentSticker = stickerList.get(parentIndex);
            if (StringUtils.isListEmpty(parentSticker.getChildren()))
                continue;
            for (int childIndex = 0; childIndex < parentSticker.getChildren().size(); childIndex++) {
                StickerCustomChild childSticker = parentSticker.getChildren().get(childIndex);
                if (StringUtils.equalsString(childSticker.getResourcesType(), item.getMovieCacheDetail().getResourcesType())
                        && StringUtils.equalsString(childSticker.getAddress(), item.getMovieCacheDetail().getAddress())) {
                    if (childSticker.getCacheStatus() != item.getStatusType()) {
                        childSticker.setCacheStatus(item.getStatusType());
                        view.showSeekPreview(parentIndex, childIndex);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Runs on resume. It skips work when there is no detail, no stickers, or no movie id;
     * otherwise it builds the status changes on an io thread and sends them to the view.
     */
    private void refreshStickerCache() {
        if (sportDetail == null || StringUtils.isListEmpty(stickerList) || StringUtils.isEmptyText(sportDetail.getMovieId()))
            return;
        Observable.just(sportDetail.getMovieId())
                .subscribeOn(Schedulers.io())
                .map(this::buildStickerUpdates)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<StickerCustomUpdateItem>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<StickerCustomUpdateItem> updates) {
                        view.showStickerUpdates(updates);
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
     * Reads the cached downloads for this user and movie and keys them by resource type and
     * address joined with no separator. Only children whose status differs are changed and
     * reported by index.
     */
    private List<StickerCustomUpdateItem> buildStickerUpdates(String movieId) {
        List<MovieCacheDetail> cache = MovieCacheManager.getInstance().getDetailsByMovie(MyApplication.getUser().getUserId(), movieId);
        HashMap<String, MovieCacheDetail> map = new HashMap<>();

        boolean isCacheEmpty = StringUtils.isListEmpty(cache);

        for (MovieCacheDetail item : cache) {
            String itemKey = item.getResourcesType() + "" + item.getAddress();
            map.put(itemKey, item);
        }

        List<StickerCustomUpdateItem> updateList = new ArrayList<>();
        for (int parentIndex = 0; parentIndex < stickerList.size(); parentIndex++) {
            StickerCustom parentSticker = stickerList.get(parentIndex);
            if (StringUtils.isListEmpty(parentSticker.getChildren()))
                continue;
            for (int childIndex = 0; childIndex < parentSticker.getChildren().size(); childIndex++) {
                StickerCustomChild childSticker = parentSticker.getChildren().get(childIndex);
                /*
                没有缓存记录时重置缓存状态
                 */
                if (isCacheEmpty) {
                    if (childSticker.getCacheStatus() != CacheStatusType.Nothing) {
                        childSticker.setCacheStatus(CacheStatusType.Nothing);
                        updateList.add(new StickerCustomUpdateItem(parentIndex, childIndex));
                    }
                    continue;
                }

                String key = childSticker.getResourcesType() + childSticker.getAddress();
                MovieCacheDetail detail = map.get(key);
                if (detail == null)
                    continue;
                // Compares the child's status value with the stored int, and converts the stored
                // value back through valueOfValue only when they differ.
                if (childSticker.getCacheStatus().getValue() == detail.getCacheStatus())
                    continue;
                childSticker.setCacheStatus(CacheStatusType.valueOfValue(detail.getCacheStatus()));
                updateList.add(new StickerCustomUpdateItem(parentIndex, childIndex));
            }
        }
        return updateList;
    }

    @Override
    public void updateSticker(int parentIndex, StickerCustom parentCustom, int childIndex, StickerCustomChild childCustom) {

    }

    @Override
    public List<StickerCustom> getStickerList() {
        return stickerList;
    }


    @Override
    public List<SportSelectionTypeItem> getSportSelectionTypes() {
        return typeList;
    }

    @Override
    public List<SportSelectionItem> getSportSelectionItems() {
        return selectionList;
    }

    /**
     * The value returned by savePlaybackRecord is ignored and there is no observeOn, because this
     * work never touches the view.
     */
    private void resolveAddress(MovieCacheCallBackItem item) {
        Observable.just(item)
                .subscribeOn(Schedulers.io())
                .map(this::savePlaybackRecord)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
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
     * Creates a playback record for this user and event on first play, or sets the update time on
     * an existing one to the server time. It then stores the event and line names as JSON in
     * preferences. It returns "" because an RxJava 2 map may not emit null.
     */
    private String savePlaybackRecord(MovieCacheCallBackItem item) {
        if (sportDetail != null) {
            PlaybackRecord record = TVLookDatabase.getInstance().getPlaybackRecordDAO().loadPlaybackRecordById(sportDetail.getMovieId(), MyApplication.getUser().getUserId());
            if (record == null) {
                record = new PlaybackRecord();
                record.setName(sportDetail.getName());
                record.setPlayTime(System.currentTimeMillis());
                record.setUserId(MyApplication.getUser().getUserId());
                record.setStationNumber(sportDetail.getMovieId());
                record.setIcon("");
                record.setPlaybackType(PlayHistoryItemType.Movie.getValue());
                TVLookDatabase.getInstance().getPlaybackRecordDAO().insertPlaybackRecord(record);
            } else {
                record.setUpdateTime(ServerClock.getInstance().getServerTime());
                TVLookDatabase.getInstance().getPlaybackRecordDAO().updateItem(record);
            }

            LsatPlayItem playItem = new LsatPlayItem();
            playItem.setMovieId(sportDetail.getMovieId());
            playItem.setName(sportDetail.getName());
            playItem.setChildName(item.getMovieCacheDetail().getName());
            store.saveLastPlayRecord(MyApplication.getUser().getUserId(), new Gson().toJson(playItem));
        }
        return "";
    }

    @Override
    public void reportPlaybackStats(long currentPosition, long bufferedPosition, long currentTime, long playedDuration, long watchingDuration, long startPlayTime, long lastPlayTime) {
        // Gives the mid-play ad controller the watched duration before any of the save checks
        // below run.
        sportAdPresenter.checkCanShowPlayingAd(resourceType, watchingDuration);
        log("setProgressAndTime", resourceType, resourceName, lastSavedPosition, currentTime, playedDuration, watchingDuration, startPlayTime, lastPlayTime);
        //与时长相差不超过5秒时进度记为0
        if ((playedDuration - currentTime) <= 5000) {
            currentTime = 0;
        }
        //移除重复数据，当前播放大与上一次播放时间超过5s的才保存
        if (lastSavedPosition >= 0 && Math.abs(lastSavedPosition - currentTime) <= 5000)
            return;

        lastSavedPosition = currentTime;

        if (StringUtils.isEmptyText(resourceType) || StringUtils.isEmptyText(resourceName))
            return;
        log("setProgressAndTime 开始保存", resourceType, resourceName, lastSavedPosition, currentTime, playedDuration, watchingDuration, startPlayTime, lastPlayTime);
        // The database write runs on an io thread. A failure is only printed and does not undo the
        // lastSavedPosition already recorded.
        Observable.just(currentTime)
                .subscribeOn(Schedulers.io())
                .map(time -> {
                    return saveProgress(currentPosition, playedDuration, lastPlayTime, startPlayTime, watchingDuration, time);
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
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
     * At its only call site, time receives the caller's currentPosition, startPlayTime receives
     * lastPlayTime, startTime receives startPlayTime, and currentPosition receives the possibly
     * zeroed currentTime. time is narrowed to int for setProgress.
     */
    private String saveProgress(long time, long playedDuration, long startPlayTime, long startTime, long watchingDuration, Long currentPosition) {
        String key = resourceType + "," + resourceName;
        MoviePlaybackProgress progress = progressCache.get(key);
        if (progress != null) {
            progress.setResourceTypeName(resourceType);
            progress.setResourceChildName(resourceName);
            progress.setProgress((int) time);
            progress.setCurrentPosition(currentPosition);
            progress.setDuration(playedDuration);
            progress.setUpdateTime(ServerClock.getInstance().getServerTime());
            progress.setPlayStartTime(startPlayTime);
            progress.setPlayEndTime(ServerClock.getInstance().getServerTime());
            progress.setMovieStartPosition(startTime);
            progress.setMovieEndPosition(currentPosition);
            progress.setWatchedDuration(watchingDuration);
            TVLookDatabase.getInstance().getMoviePlaybackProgressDAO().updateItem(progress);
        } else {
            // On a cache miss, the record is read from the database. A new row is inserted and
            // then read back by its id string, so the cached copy is the stored row and later
            // saves update that row.
            MoviePlaybackProgress item = TVLookDatabase.getInstance().getMoviePlaybackProgressDAO().loadMoviePlaybackProgress(MyApplication.getUser().getUserId(), sportId, resourceType, resourceName);
            if (item == null) {
                item = new MoviePlaybackProgress();
                item.setUserId(MyApplication.getUser().getUserId());
                item.setMovieId(sportId);
                item.setResourceTypeName(resourceType);
                item.setResourceChildName(resourceName);
                item.setProgress((int) time);
                item.setCurrentPosition(currentPosition);
                item.setDuration(playedDuration);
                item.setPlayStartTime(startPlayTime);
                item.setPlayEndTime(ServerClock.getInstance().getServerTime());
                item.setMovieStartPosition(startTime);
                item.setMovieEndPosition(currentPosition);
                item.setWatchedDuration(watchingDuration);
                TVLookDatabase.getInstance().getMoviePlaybackProgressDAO().insertItem(item);
                item = TVLookDatabase.getInstance().getMoviePlaybackProgressDAO().loadByIdString(item.getIdString());
                if (item != null)
                    progressCache.put(key, item);
            } else {
                progressCache.put(key, item);
            }
        }
        log("保存上一次播放记录", resourceType, resourceName, currentPosition);
        // When playback moves to another resource, the previous resource's record goes to the play
        // history, unless it is the offline copy's record.
        if (!StringUtils.isEmptyText(lastProgressKey) && !StringUtils.equalsString(key, lastProgressKey)) {
            MoviePlaybackProgress record = progressCache.get(lastProgressKey);
            if (cacheDetail != null && record != null && StringUtils.equalsString(record.getResourceTypeName(), cacheDetail.getResourcesType()) && StringUtils.equalsString(record.getResourceChildName(), cacheDetail.getName())) {
                log("*** 无需保存历史记录到远程 updateCurrentPlayProgress 因为是离线视频 ****", record);
            } else {
                PlayHistoryManager.getInstance().recordSportPlayback(sportDetail, record);
                log("*** 保存历史记录到远程 updateCurrentPlayProgress ****", record);
            }
        }
        lastProgressKey = key;
        return "";
    }

    /**
     * The action argument is not read. Only a new settings item holding the aspect ratio is
     * written as JSON for the user; savedSettings is left unchanged.
     */
    private String saveAspectRatio(String action) {
        PlayerSettingItem item = new PlayerSettingItem();
        item.setAspectRatioType(aspectRatio.getValue());
        store.savePlaySetting(MyApplication.getUser().getUserId(), new Gson().toJson(item));
        return "";
    }

    private void saveAspectRatioAsync() {
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(item -> {
                    return saveAspectRatio(item);
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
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
     * Parses the settings only once. A parse failure is printed and leaves savedSettings null, so
     * the aspect ratio is not restored.
     */
    private void loadPlayerSettings() {
        if (savedSettings != null)
            return;
        try {
            String settings = store.getPlaySetting(MyApplication.getUser().getUserId());
            if (!StringUtils.isEmptyText(settings)) {
                Type type = new TypeToken<PlayerSettingItem>() {
                }.getType();
                savedSettings = new Gson().fromJson(settings, type);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing until settings have loaded on an io thread, which is why loadOfflineDetail and
     * loadSportDetail call it again after loading.
     */
    public void applyCurrentAspectRatio() {
        if (savedSettings == null)
            return;
        aspectRatio = AspectRatioType.valueOfValue(savedSettings.getAspectRatioType());
        view.showAspectRatio(aspectRatio);
    }

    /**
     * Runs on the io thread before the detail reaches the main thread. It rebuilds the type and
     * line lists, the grid spans, and the restored type and line indexes from the new data.
     */
    private void handleSportDetail(String movieId, BaseResult result) {
        ArrayList<StickerCustom> stickers = new ArrayList<>();
        List<SportSelectionTypeItem> typeList = new ArrayList<>();
        GridSpanManager.getInstance().clearCache();
        int progressTypeIndex = -1;
        // After this call playbackProgress is never null; hadCache records whether it came from
        // the database.
        boolean hadCache = loadPlaybackProgress(movieId);
        if (StringUtils.hasSuccessData(result)) {
            SportDetailResult sportDetailResult = (SportDetailResult) result.getData();
            isSport = true;
            if (playbackProgress != null) {
                // Both indexes are reset to -1, so they point somewhere only if the new data
                // contains a type and line with the stored names.
                playbackProgress.setResourceTypeIndex(-1);
                playbackProgress.setResourceChildIndex(-1);
            }
            SportDetailResultScheduleSource source = sportDetailResult.getScheduleSource();
            PlayType type = PlayType.Local;
            isLive = true;
            if (source != null && !StringUtils.isListEmpty(source.getPlaySourceList())) {
                boolean lineAddress = SportSourceType.valueOfValue(source.getSourceType()) == SportSourceType.Live;
                // An Outside play type makes every line of this source open in an external
                // browser; any other value plays locally.
                type = SportPlayType.valueOfValue(source.getPlayType()) == SportPlayType.Outside ? PlayType.ExternalBrowsers : PlayType.Local;
                isLive = lineAddress;
                for (int parentIndex = 0; parentIndex < source.getPlaySourceList().size(); parentIndex++) {
                    SportDetailResultPlaySourceListItem playSourceItem = source.getPlaySourceList().get(parentIndex);
                    SportSelectionTypeItem typeItem = new SportSelectionTypeItem(playSourceItem);
                    // Records the first type that is not VIP; it can take the restored position in
                    // the check after the loop.
                    if (!typeItem.isVipResourcesType() && progressTypeIndex == -1) {
                        progressTypeIndex = parentIndex;
                    }
                    List<SportSelectionItem> itemList = new ArrayList<>();
                    typeItem.setSelectionList(itemList);
                    typeList.add(typeItem);
                    if (playbackProgress != null && StringUtils.equalsString(typeItem.getType(), playbackProgress.getResourceTypeName()))
                        playbackProgress.setResourceTypeIndex(parentIndex);
                    int length = 0;
                    if (!StringUtils.isListEmpty(playSourceItem.getUrlInfoList())) {
                        for (int childIndex = 0; childIndex < playSourceItem.getUrlInfoList().size(); childIndex++) {
                            SportDetailResultUrlInfoListItem item = playSourceItem.getUrlInfoList().get(childIndex);
                            SportSelectionItem childItem = new SportSelectionItem(item, typeItem);
                            childItem.setTypeIdString(typeItem.getIdString());
                            childItem.setGroupIdString(typeItem.getIdString());
                            childItem.setPlayType(type.getValue());
                            childItem.setLineAddress(lineAddress);
                            // Unnamed lines get a fixed prefix followed by their 1-based position.
                            if (StringUtils.isEmptyText(childItem.getName()))
                                childItem.setName("高清线路" + (childIndex + 1));
                            itemList.add(childItem);
                            // A line name is matched only inside the type whose index was just
                            // restored, so a line with the same name under another type is
                            // ignored.
                            if (playbackProgress != null && StringUtils.equalsInteger(playbackProgress.getResourceTypeIndex(), parentIndex) && StringUtils.equalsString(childItem.getName(), playbackProgress.getResourceChildName())) {
                                playbackProgress.setResourceChildIndex(childIndex);
                            }
                            length = Math.max(length, StringUtils.emptyIfNull(childItem.getName()).length());
                        }
                    }
                    GridSpanManager.getInstance().putSpanCount(typeItem.getType(), length);
                }
            }
        }

        // Assigned even when the result failed, so a failed load leaves both lists empty.
        this.stickerList = stickers;
        this.typeList = typeList;
        // With no stored history, if the first non-VIP type is not the first type, and guests
        // cannot view and have no play quota, playback starts on that non-VIP type.
        if (!hadCache && progressTypeIndex > 0 && MovieCacheManager2.getInstance().isGuestViewDisabled() && !MoviePlayQuotaManager.getInstance().hasPlayQuota())
            playbackProgress.setResourceTypeIndex(progressTypeIndex);
        loadPlayerSettings();
        // One type with no line list or a single line hides line selection in the full-screen
        // player.
        if (typeList.size() == 1 && (typeList.get(0).getSelectionList() == null || typeList.get(0).getSelectionList().size() <= 1))
            hideSelectionInFullScreen = true;
    }

    /**
     * Runs on an io thread for the offline path, so loadSportDetail later finds the progress and
     * settings already loaded.
     */
    private void loadProgressForOffline(MovieCacheDetail detail) {
        loadPlaybackProgress(detail.getMovieId());
        loadPlayerSettings();
    }

    @Override
    public boolean isLiveSource() {
        return isLive;
    }

    @Override
    public boolean isPlayingLineAddress() {
        if (playingItem == null)
            return false;
        return playingItem.isLineAddress();
    }

    private NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            log("NetworkUtils onDisconnected");
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            log("NetworkUtils onConnected", networkType);
            // A move from Wi-Fi to another network hides the placeholder, and a move onto Wi-Fi
            // clears PlaybackCache.muted. The first callback, before any type is known, only
            // records the type.
            if (SportPlayerPresenter.this.networkType != null && SportPlayerPresenter.this.networkType == NetworkUtils.NetworkType.NETWORK_WIFI && networkType != NetworkUtils.NetworkType.NETWORK_WIFI) {
                view.hidePlaceholder();
            }
            if (SportPlayerPresenter.this.networkType != null && SportPlayerPresenter.this.networkType != NetworkUtils.NetworkType.NETWORK_WIFI && networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                PlaybackCache.muted = false;
            }
            SportPlayerPresenter.this.networkType = networkType;
        }
    };

    /**
     * An online line is restarted with needAd true, so a mid-play ad already running continues.
     * Otherwise an offline file that was playing is restarted. With neither, nothing happens.
     */
    @Override
    public void showSpeedPanel() {
        if (sportDetail != null && currentItem != null) {
            currentAddress = currentItem.getAddress();
            view.showEmpty();
            playOnline(currentItem, true);
        } else if (cacheDetail != null && !StringUtils.isEmptyText(offlinePath)) {
            offlinePath = null;
            playOfflineVideo(cacheDetail, false);
        }
    }

    @Override
    public void cacheAll(int index) {
    }


}
