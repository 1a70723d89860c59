/*
 * Drives a live-channel playback screen: it fetches a channel, splits its comma-separated source
 * into selectable lines, and plays the chosen line after a start ad. Loading runs on an IO thread,
 * where the line list and saved player setting are built. Then, on the main thread, the channel is
 * stored and restoreTypeList calls selectType, which leads through selectItem, playItem and
 * applyToPlayer to the ad controller. When the controller reports the ad finished, startPlayback
 * checks that the address still matches currentAddress, checks the network, hands the URL to the
 * view and records history. onStart and onPause pair up the network listener registration, and
 * release drops pending requests and the ad controller.
 */
package player.channel;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.AspectRatioType;
import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.bean.enums.FeedbackCategoryType;
import com.android.tvremoteime.bean.enums.FeedbackType;
import com.android.tvremoteime.bean.enums.MoviePlayerPlayErrorType;
import com.android.tvremoteime.bean.enums.PlayHistoryItemType;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.manager.GridSpanManager;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.manager.PlayHistoryManager;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.ChannelSelectionItem;
import com.android.tvremoteime.mode.ChannelSelectionTypeItem;
import com.android.tvremoteime.mode.LsatPlayItem;
import com.android.tvremoteime.mode.PlayerSettingItem;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;
import com.android.tvremoteime.mode.db.PlaybackRecord;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.request.AddCollectionRequest;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.request.RemoveCollectionRequest;
import com.android.tvremoteime.mode.result.ChannelDetail;
import com.android.tvremoteime.mode.result.MovieStartPlayAdChildItem;
import com.android.tvremoteime.utils.NetworkUtils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.yiqikan.tv.mobile.R;

import ad.playback.ChannelStartAdController;

import api.ApiService;

import app.playback.PlaybackCache;
import app.playback.PlayerConfig;
import app.prefs.AppPreferences;
import app.util.Logger;
import app.util.SignatureUtils;
import app.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The constructor registers this presenter with the view it is given, so the view can reach it
 * from then on.
 */
public class ChannelPlayPresenter implements ChannelPlayContract {
    private final ApiService repository;
    private AppPreferences settingsStore;
    private ChannelPlayView view;

    private CompositeDisposable playDisposables = new CompositeDisposable();
    /**
     * Holds every network and disk subscription started here; release clears it, disposing them so
     * their callbacks no longer run.
     */
    private CompositeDisposable requestDisposables = new CompositeDisposable();

    /**
     * Last known network type; it is null until onStart reads it, and the listener compares each
     * new type against it to detect Wi-Fi transitions.
     */
    private NetworkUtils.NetworkType networkType = null;
    private boolean inBackground = false;

    /**
     * Set on the main thread only after a successful load; playItem, refreshPlayer, both feedback
     * builders and the collection toggle return early while it is null.
     */
    private ChannelDetail channel = null;
    /**
     * Per-user setting read in onChannelLoaded; it stays null when none is stored or parsing
     * throws, and restoreAspectRatio then keeps the default.
     */
    private PlayerSettingItem playerSetting = null;
    /**
     * One entry per non-blank source line, each holding a single-item selection list; it is
     * replaced wholesale on load.
     */
    private List<ChannelSelectionTypeItem> typeList = new ArrayList<>();
    /**
     * Selection list of the currently selected type; selectType swaps it, so an index into it is
     * only meaningful for that type.
     */
    private List<ChannelSelectionItem> itemList = new ArrayList<>();

    /**
     * Address of the item most recently requested; startPlayback compares against it to drop ad
     * callbacks that belong to an older selection.
     */
    private String currentAddress = null;
    private ChannelSelectionItem currentItem = null;

    private AspectRatioType aspectRatio = AspectRatioType.Original;

    /**
     * Index of the selected line used in feedback; it is -1 until selectType first runs, and
     * feedback requests leave out the line fields while it is negative.
     */
    private int sourceIndex = -1;

    private int lastTypeIndex = -1;

    private ChannelStartAdController controller;

    private MoviePlaybackProgress progress;

    /**
     * Registered only between onStart and onPause, and watches for switches into and out of Wi-Fi.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            logDebug("NetworkUtils onDisconnected");

        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            logDebug("NetworkUtils onConnected", networkType);
            // Only a Wi-Fi to non-Wi-Fi switch warns; with no previous type recorded, nothing is
            // shown.
            if (null != ChannelPlayPresenter.this.networkType && ChannelPlayPresenter.this.networkType == NetworkUtils.NetworkType.NETWORK_WIFI && networkType != NetworkUtils.NetworkType.NETWORK_WIFI) {
                view.showNotWifiTips();
            }

            // back on Wi-Fi: the user's choice for non-Wi-Fi playback is reset
            if (null != ChannelPlayPresenter.this.networkType && ChannelPlayPresenter.this.networkType != NetworkUtils.NetworkType.NETWORK_WIFI && networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                PlaybackCache.muted = false;
            }


            // Stored last, so both checks above compare the old type with the new one.
            ChannelPlayPresenter.this.networkType = networkType;
        }
    };
    /**
     * Selected position in itemList; -1 means none, so the first selectItem skips the deselect
     * step.
     */
    private int selectedIndex = -1;
    private ChannelSelectionItem selectedItem = null;
    /**
     * Item and index that last had focus; clearPreviousSelection reads them to unmark the old item
     * before selectItem overwrites them.
     */
    private ChannelSelectionItem focusedItem = null;
    private int focusedIndex = -1;
    /**
     * Copies of itemList in reverse order, built lazily by getItemList(true); it is treated as
     * built only while its size equals that of itemList.
     */
    private List<ChannelSelectionItem> reversedItems = new ArrayList<>();
    /**
     * Starts at -1, so the same-type short-circuit in selectType never blocks the first selection.
     */
    private int typeIndex = -1;
    private ChannelSelectionTypeItem currentType = null;
    private String groupKey = null;
    private String lastKey = null;

    private long playPosition = -1l;
    /**
     * Receives ad progress from the controller. Visibility, countdown and current ad content go
     * straight to the view, and the finish callback leads to playback.
     */
    private ChannelStartAdController.ChannelAdListener playerListener = new ChannelStartAdController.ChannelAdListener() {
        @Override
        public void onAdFinished(ChannelSelectionItem selectedItem) {
            // The ad outcome is marked on currentItem, while playback uses the item the controller
            // passes back; startPlayback discards that item if it no longer matches
            // currentAddress.
            if (ChannelPlayPresenter.this.currentItem != null) {
                ChannelPlayPresenter.this.currentItem.setPlayAdSuccess(true);
            }
            ChannelPlayPresenter.this.startPlayback(selectedItem);
        }

        @Override
        public void onAdStateChanged(boolean playing) {
            ChannelPlayPresenter.this.view.setAdVisible(playing);
        }

        @Override
        public void onCountdown(int second) {
            ChannelPlayPresenter.this.view.showAdCountdown(second);
        }

        @Override
        public void onChildChanged(MovieStartPlayAdChildItem child) {
            ChannelPlayPresenter.this.view.showAdContent(child);
        }
    };


    public ChannelPlayPresenter(ChannelPlayView view, ApiService repository, AppPreferences settingsStore) {
        this.view = view;
        this.repository = repository;
        this.settingsStore = settingsStore;
        view.setPresenter(this);
    }

    private void logDebug(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    @Override
    public void init(String settingId) {
        // The controller must exist before loadChannel, because onChannelLoaded calls
        // buildStartPlayAd on it and playItem later starts the ad through it.
        controller = new ChannelStartAdController();
        controller.setListener(playerListener);

        loadChannel(String.valueOf(settingId));
    }


    private void loadChannel(String settingId) {
        // doOnNext sits before observeOn, so onChannelLoaded runs on the IO thread and the line
        // list and setting are ready before onNext runs on the main thread. A failed result or an
        // error closes the page, and onComplete applies the saved aspect ratio after a normal
        // finish.
        repository.getChannel(settingId)
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> onChannelLoaded(result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<ChannelDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addRequestDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResult<ChannelDetail> result) {
                        if (StringUtils.hasSuccessData(result)) {
                            // Channel is stored before restoreTypeList, because playItem refuses
                            // to play while channel is null.
                            channel = result.getData();
                            if (!PlayerConfig.enableAutoSkip) {
                                logDebug("TODO: 2021/7/29 0029 爱删不删 调试不看广告");
                                channel.setPlayAd(null);
                            }
                            view.showDetail(channel);

                            view.prepareCastItem(channel);
                            // With a null progress, the first line and its first item are chosen.
                            restoreTypeList(typeList, progress);
                        } else {
                            view.showResultError(result);
                            view.finishPage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(e);
                        view.finishPage();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        restoreAspectRatio();
                    }
                });
    }

    /***
     * 还原列表数据
     */
    private void restoreTypeList(List<ChannelSelectionTypeItem> typeList, MoviePlaybackProgress progress) {
        view.setSelectionTypes(typeList);
        // Defaults to the first line, and a saved non-negative line index overrides it; an index
        // past the end of the list is rejected by selectType, which leaves nothing selected.
        int typeIndex = 0;
        if (progress != null && progress.getResourceTypeIndex() >= 0) {
            typeIndex = progress.getResourceTypeIndex();
        }
        // reset is false, so the busy guard in selectType cannot block the first selection.
        selectType(typeIndex, false, progress);
    }

    /***
     * 获取频道信息
     */
    private void onChannelLoaded(BaseResult result) {
        // Without success data, typeList keeps its previous contents and no ad is built, but the
        // saved setting below is still read.
        if (StringUtils.hasSuccessData(result)) {
            ChannelDetail detail = (ChannelDetail) result.getData();
            // Called before getSource is read, so the split below sees the value as this call
            // leaves it.
            SignatureUtils.encryptSource(detail);
            List<ChannelSelectionTypeItem> tempList = new ArrayList<>();
            if (!StringUtils.isEmptyText(detail.getSource())) {
                String[] arr = detail.getSource().split(",");
                // Line names use the position in the raw split, blank entries included: a source
                // of "a,,b" gives two types named 线路1 and 线路3.
                for (int i = 0; i < arr.length; i++) {
                    if (StringUtils.isBlankText(arr[i])) {
                        continue;
                    }

                    ChannelSelectionTypeItem type = new ChannelSelectionTypeItem();
                    type.setTypeName("线路" + (i + 1));
                    List<ChannelSelectionItem> selectionList = new ArrayList<>();
                    ChannelSelectionItem selectionItem = new ChannelSelectionItem(detail.getName(), arr[i]);
                    // Group and type ids both take the type's id; clearPreviousSelection compares
                    // group ids to tell whether a stored index still points into the same list.
                    selectionItem.setGroupIdString(type.getIdString());
                    selectionItem.setTypeIdString(type.getIdString());
                    selectionList.add(selectionItem);
                    type.setSelectionList(selectionList);
                    tempList.add(type);
                }
            }

            // Replaced even when the source is empty, which leaves an empty list on which
            // selectType rejects every index.
            this.typeList = tempList;

            controller.buildStartPlayAd(detail);

        }
        try {
            // Any exception while reading or parsing is printed and leaves playerSetting
            // unchanged.
            String settingJson = settingsStore.getPlaySetting(MyApplication.getUser().getUserId());
            if (!StringUtils.isEmptyText(settingJson)) {
                Type type = new TypeToken<PlayerSettingItem>() {
                }.getType();
                playerSetting = new Gson().fromJson(settingJson, type);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /***
     * 播放列表中的选中项
     */
    private void playItem(ChannelSelectionItem selectionItem) {
        // An item with no address, or a call made before the channel has loaded, reports an
        // address error instead of playing.
        if (channel == null || selectionItem == null || StringUtils.isEmptyText(selectionItem.getAddress())) {
            view.setPlayError(MoviePlayerPlayErrorType.getAddressError);
            return;
        }

        // Ad state on the item is reset before it becomes current; onAdFinished sets success again
        // on currentItem.
        selectionItem.setPlayAdSuccess(false);
        selectionItem.setAdCountDownSeconds(-1);
        currentItem = selectionItem;
        currentAddress = selectionItem.getAddress();
        // Releases the old stream before the player manager or decode type may be switched below.
        view.releasePlayer();
        // When the cache manager reports it applied an IPTV config, the view is given the current
        // fallback manager and decode types.
        if (MovieCacheManager2.getInstance().applyIptvPlayerConfig(selectionItem)) {
            view.applyPlayerManager(PlayerConfig.fallbackManagerType);
            view.applyDecodeType(PlayerConfig.fallbackDecodeType);
        }
        applyToPlayer(selectionItem);
    }

    /***
     * 开始播放
     */
    private void applyToPlayer(ChannelSelectionItem item) {
        // Playback does not start here; it starts only from onAdFinished, which leads to
        // startPlayback.
        controller.playStartAd(currentItem, item);
    }


    /***
     * 开始播放内容
     */
    private void startPlayback(ChannelSelectionItem item) {
        // Drops a callback for an item that is no longer current, for example an ad that finishes
        // after another line was picked.
        if (!StringUtils.equalsString(this.currentAddress, item.getAddress())) {
            logDebug("不是同一个,不需要处理 -- ");
            return;
        }

        // Off Wi-Fi, playback stops here until PlaybackCache.muted is set; the flag is cleared
        // again when the network returns to Wi-Fi.
        if (!NetworkUtils.isWifiConnected() && !PlaybackCache.muted) {
            item.setShowNotWifiTips(true);
            view.showNotWifiTips();
            return;
        }

        currentAddress = item.getAddress();
        view.releasePlayer();
        view.showAddressLoading();
        logDebug(item.getParseAddress(), channel);
        // Start position is always zero.
        view.playFromUrl(item.getParseAddress(), 0l, null, channel.getName());

        // History is written only after the URL is handed to the view, and the writing runs off
        // the main thread.
        recordPlayHistory(channel);
    }

    public void restoreAspectRatio() {
        // Runs from onComplete after onChannelLoaded has had its chance to read the setting;
        // without one, the field keeps Original.
        if (playerSetting == null) {
            return;
        }
        aspectRatio = AspectRatioType.valueOfValue(playerSetting.getAspectRatioType());
        view.setAspectRatio(aspectRatio);
    }

    @Override
    public List<ChannelSelectionItem> getCurrentItemList() {
        // Returns the live list, not a copy, so callers see the selection flags set here.
        return itemList;
    }


    /***
     * 清除上一次的选中项
     */
    private void clearPreviousSelection(ChannelSelectionItem targetItem) {
        // Nothing to clear on the very first selection, or when the target is already the focused
        // item.
        if (focusedItem == null) {
            return;
        }

        if (StringUtils.equalsString(focusedItem.getIdString(), targetItem.getIdString())) {
            return;
        }

        // The stored item object is unmarked first. The list entry at focusedIndex is touched only
        // when it has the same group, since selectType may have swapped itemList after focus was
        // set.
        focusedItem.setSelect(false);
        if (StringUtils.isValidIndex(focusedIndex, itemList)) {

            ChannelSelectionItem temp = itemList.get(focusedIndex);

            if (StringUtils.equalsString(temp.getGroupIdString(), focusedItem.getGroupIdString())) {
                temp.setSelect(false);
                updateReversedItem(focusedIndex);
                view.setSelectedEpisode(focusedIndex);
            }
        }
    }

    @Override
    public void onPause() {
        // The current item's ad countdown is handed to the controller, and the listener is
        // unregistered to match the registration in onStart.
        playDisposables.clear();
        inBackground = true;
        controller.saveCountdown(currentItem);
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);

    }

    public void updateReversedItem(int index) {
        // Skips when the reversed copy is not built; the mirror of index i is size - i - 1, so in
        // a list of 5, index 1 maps to 3.
        if (reversedItems.size() != itemList.size()) {
            return;
        }
        // A fresh copy is stored, so the reversed entry holds the item's flags as of this call.
        reversedItems.set((reversedItems.size() - index - 1), new ChannelSelectionItem(itemList.get(index)));
    }

    public void clearReversedItems() {
        reversedItems.clear();
    }

    /***
     * 记录播放历史
     */
    private void recordPlayHistory(ChannelDetail channel) {
        // Runs saveHistory on an IO thread; failures are only printed, and the subscription is
        // tracked so release can dispose it.
        Observable.just(channel)
                .subscribeOn(Schedulers.io())
                .map(channelDetail -> saveHistory(channelDetail))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addRequestDisposable(d);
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

    /***
     * 保存历史播放数据
     */
    private String saveHistory(ChannelDetail channel) {


        // Looked up by station number and user. A first play inserts a record with the local time,
        // and a repeat only refreshes the update time from the server clock.
        PlaybackRecord record = TVLookDatabase.getInstance().getPlaybackRecordDAO().loadPlaybackRecordById(channel.getStationNumber(), MyApplication.getUser().getUserId());
        if (record == null) {
            record = new PlaybackRecord();
            record.setName(channel.getName());
            record.setPlayTime(System.currentTimeMillis());
            record.setUserId(MyApplication.getUser().getUserId());
            record.setStationNumber(channel.getStationNumber());
            record.setIcon(channel.getIcon());
            record.setPlaybackType(PlayHistoryItemType.TV.getValue());
            TVLookDatabase.getInstance().getPlaybackRecordDAO().insertPlaybackRecord(record);
        } else {
            record.setUpdateTime(ServerClock.getInstance().getServerTime());
            TVLookDatabase.getInstance().getPlaybackRecordDAO().updateItem(record);
        }


        // The last-played entry for the user is overwritten on each play with this channel and an
        // empty child name.
        LsatPlayItem item = new LsatPlayItem();
        item.setStationNumber(channel.getStationNumber());
        item.setName(channel.getName());
        item.setChildName("");
        settingsStore.saveLastPlayRecord(MyApplication.getUser().getUserId(), new Gson().toJson(item));
        PlayHistoryManager.getInstance().recordChannelPlayback(channel);
        // Returns a value because RxJava's map cannot emit null.
        return "";
    }

    private void persistAspectRatio() {
        // The emitted empty string is ignored; saveAspectRatio reads the aspectRatio field when it
        // runs on the IO thread.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(s -> saveAspectRatio(s))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addRequestDisposable(d);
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

    @Override
    public void setPlayerManager(PlayerManagerType playerManagerType) {
        // Ignores null and the value already in force. Otherwise it updates the shared
        // PlayerConfig value, which playItem reapplies for later IPTV items, and restarts the
        // current item.
        if (playerManagerType != null && PlayerConfig.fallbackManagerType != playerManagerType) {
            PlayerConfig.fallbackManagerType = playerManagerType;
            view.applyPlayerManager(playerManagerType);
            refreshPlayer();
        }
    }

    @Override
    public void setDecodeType(PlayerDecodeType decodeType) {
        // Same rule as setPlayerManager, applied to the decode type.
        if (decodeType != null && PlayerConfig.fallbackDecodeType != decodeType) {
            PlayerConfig.fallbackDecodeType = decodeType;
            view.applyDecodeType(decodeType);
            refreshPlayer();
        }
    }

    /***
     * 保存设置的宽高比
     */
    private String saveAspectRatio(String aspectRatioToJson) {
        // A new setting object holding only the aspect ratio replaces the stored JSON for the
        // user.
        PlayerSettingItem item = new PlayerSettingItem();
        item.setAspectRatioType(aspectRatio.getValue());
        settingsStore.savePlaySetting(MyApplication.getUser().getUserId(), new Gson().toJson(item));
        return "";
    }

    @Override
    public void release() {
        // Pending requests are disposed before the controller is released.
        requestDisposables.clear();
        controller.release();
    }

    @Override
    public void onStart() {
        inBackground = false;
        // Current type is read before registering, so the first callback has a baseline to compare
        // with.
        networkType = NetworkUtils.getNetworkType();
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
    }

    @Override
    public void selectItemAt(int index, boolean force, boolean reversedOrder) {
        // Converts a position in the reversed list back to an itemList index: with 4 items,
        // reversed position 0 becomes index 3.
        int realIndex = reversedOrder ? (itemList.size() - index - 1) : index;
        selectItem(realIndex, force);
    }

    @Override
    public void selectItem(int index, boolean force) {

        // A forced selection is dropped while the loading dialog is up; a non-forced one continues.
        if (view.isBusy() && force) {
            return;
        }

        if (!StringUtils.isValidIndex(index, itemList)) {
            return;
        }
        ChannelSelectionItem item = itemList.get(index);

        // Runs only when a valid earlier selection exists.
        if (StringUtils.isValidIndex(selectedIndex, itemList)) {
            ChannelSelectionItem beforeItem = itemList.get(selectedIndex);

            // Re-selecting the current item is ignored only when it is also the focused item and
            // the player is not in error or complete. Otherwise it is played again.
            if (selectedIndex == index && null != selectedItem && StringUtils.equalsString(selectedItem.getIdString(), beforeItem.getIdString())) {
                if (null != focusedItem && StringUtils.equalsString(focusedItem.getIdString(), beforeItem.getIdString()) && !view.isErrorOrComplete()) {
                    return;
                }
            } else {
                // A different previous item is unmarked, its reversed copy is updated and the view
                // is refreshed at its position.
                beforeItem.setSelect(false);
                beforeItem.setFocus(false);
                updateReversedItem(selectedIndex);
                view.setSelectedEpisode(selectedIndex);
            }
        }

        // Selection state is updated and shown before playback, so the view reflects the choice
        // even if playItem then reports an error.
        item.setSelect(true);
        selectedIndex = index;
        selectedItem = item;
        updateReversedItem(index);
        view.setSelectedEpisode(index);
        view.setCurrentTab(index);
        // Must run before focusedItem is reassigned, since it reads the old focus.
        clearPreviousSelection(item);
        focusedItem = item;
        focusedIndex = index;
        playItem(item);
    }


    @Override
    public void toggleAspectRatio() {
        // Any value other than Original, such as one restored from settings, toggles back to
        // Original.
        aspectRatio = aspectRatio == AspectRatioType.Original ? AspectRatioType.FullScreenCut : AspectRatioType.Original;
        view.setAspectRatio(aspectRatio);
        persistAspectRatio();
    }

    @Override
    public void openAd() {
        // Acts only while the start ad is playing and has a current child to open.
        if (controller.isPlayingAd()) {
            if (controller.getCurrentChildItem() == null) {
                return;
            }
            view.openExternalUrl(controller.getCurrentChildItem().getOpenUrl());
        }

    }

    @Override
    public void reportError() {
        if (channel == null) {
            return;
        }
        FeedbackRequest request = new FeedbackRequest();

        // Error reports carry a fixed viewing-problem category; sendFeedback builds the same
        // target fields without a category and lets the user pick one.
        request.setFeedbackParentType(FeedbackCategoryType.ViewingProblem.getValue());
        request.setFeedbackType(FeedbackType.ErrorSources.getValue());
        request.setTargetId(channel.getStationNumber() + "");
        request.setTargetName(channel.getName());
        // Line fields use the one-based position: sourceIndex 0 gives 线路1 and the address
        // "<name>$第1个".
        if (sourceIndex >= 0) {
            request.setTargetResourcesName("线路" + (sourceIndex + 1));
            request.setTargetResourcesAddress(channel.getName() + "$第" + (sourceIndex + 1) + "个");
        }

        view.openFeedbackInput(request);
    }

    @Override
    public void sendFeedback() {
        if (channel == null) {
            return;
        }
        FeedbackRequest request = new FeedbackRequest();
        request.setTargetId(channel.getStationNumber() + "");
        request.setTargetName(channel.getName());
        if (sourceIndex >= 0) {
            request.setTargetResourcesName("线路" + (sourceIndex + 1));
            request.setTargetResourcesAddress(channel.getName() + "$第" + (sourceIndex + 1) + "个");
        }

        view.openFeedbackCategory(request);
    }

    @Override
    public void onCollectionToggle() {
        // Ignored while the view reports busy; both collection requests show the loading dialog as
        // they subscribe.
        if (view.isBusy()) {
            return;
        }

        if (channel == null) {
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            view.requireLogin();
            return;
        }

        // An empty collection id means not collected. Adding stores the id the server returns and
        // removing clears it, so the next toggle does the opposite.
        if (StringUtils.isEmptyText(channel.getCollectionId())) {
            addToCollection(channel.getStationNumber());
        } else {
            removeFromCollection(channel.getStationNumber());
        }

    }

    /***
     * 取消收藏
     */
    private void removeFromCollection(String targetId) {
        RemoveCollectionRequest request = new RemoveCollectionRequest();
        // The request takes a list of ids; only this channel's id is sent.
        request.setType(CollectionType.IpTv.getValue());
        List<String> targetTdList = new ArrayList<>();
        targetTdList.add(targetId);
        request.setTargetId(targetTdList);
        repository.removeCollection(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addRequestDisposable(d);
                        // The dialog is dismissed in onComplete or onError.
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if (StringUtils.isSuccessResult(result)) {

                            if (channel != null) {
                                channel.setCollectionId("");
                            }

                            view.showMessage(R.string.cancel_collection_succ);
                            // setContentEnabled mirrors the collected state: false after removal,
                            // true after adding.
                            view.setContentEnabled(false);
                        } else {

                            view.showTextMessage(result.getResultMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showError(e);
                        view.dismissLoadingDialog();

                    }
                });
    }

    /***
     * 加入收藏
     */
    private void addToCollection(String targetId) {
        AddCollectionRequest request = new AddCollectionRequest();
        request.setTargetId(targetId);
        request.setType(CollectionType.IpTv.getValue());
        repository.addCollection(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addRequestDisposable(d);
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if (StringUtils.isSuccessResult(result)) {
                            String collectionId = result.getData();
                            if (channel != null) {
                                channel.setCollectionId(collectionId);
                            }

                            view.showMessage(R.string.add_collection_succ);
                            // Same state signal as in removeFromCollection, set to collected.
                            view.setContentEnabled(true);
                        } else {

                            view.showTextMessage(result.getResultMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showError(e);
                        view.dismissLoadingDialog();

                    }
                });
    }

    @Override
    public void refreshPlayer() {
        // Needs a loaded channel and an item already played; otherwise there is nothing to
        // restart.
        if (channel == null || currentItem == null) {
            return;
        }

        // currentAddress is reset so the address check in startPlayback accepts the ad callback
        // for this item.
        currentAddress = currentItem.getAddress();
        view.releasePlayer();
        // Goes through the start-ad path again; unlike playItem, it does not reset the item's ad
        // flags or reapply the IPTV config.
        applyToPlayer(currentItem);
    }

    private void addRequestDisposable(Disposable d) {
        requestDisposables.add(d);
    }

    @Override
    public List<ChannelSelectionItem> getItemList(boolean reverse) {
        // Rebuilt only when the sizes differ; selectType clears it on every type change, and
        // updateReversedItem keeps single entries in step.
        if (reverse && reversedItems.size() != itemList.size()) {
            clearReversedItems();
            for (int i = itemList.size() - 1; i >= 0; i--) {
                reversedItems.add(new ChannelSelectionItem(itemList.get(i)));
            }
        }
        return reverse ? reversedItems : itemList;
    }

    @Override
    public int getSpanCount() {
        // Span count is looked up by groupKey.
        return GridSpanManager.getInstance().getSpanCount(groupKey);
    }

    @Override
    public void selectType(int index, boolean reset, MoviePlaybackProgress progress) {
        // A reset request is dropped while the view is busy; restoreTypeList passes false, so that
        // request is not blocked.
        if (view.isBusy() && reset) {
            return;
        }
        if (!StringUtils.isValidIndex(index, typeList)) {
            return;
        }
        // Re-selecting the current line does nothing, so its item is not replayed.
        if (typeIndex == index) {
            return;
        }

        if (StringUtils.isValidIndex(typeIndex, typeList)) {
            ChannelSelectionTypeItem beforeItem = typeList.get(typeIndex);
            beforeItem.setSelect(false);
            beforeItem.setFocus(false);
            view.setPlayIndex(typeIndex);
        }

        typeIndex = index;
        // sourceIndex follows typeIndex and feeds the line name in feedback requests.
        sourceIndex = index;
        ChannelSelectionTypeItem item = typeList.get(index);
        currentType = item;
        item.setSelect(true);
        view.setPlayIndex(index);
        view.setFocusedIndex(index);
        itemList = item.getSelectionList();
        // Span count comes from the type's own type value and sets the view's display mode.
        int spanCount = GridSpanManager.getInstance().getLegacySpanCount(item.getType());

        view.setDisplayMode(spanCount);
        view.setSelectionItems(itemList);
        // The reversed copy belonged to the old itemList, so it is dropped here.
        clearReversedItems();
        // A saved item index is selected with the reset flag as force, and an out-of-range index
        // plays nothing. Otherwise item 0 is selected unforced, so the busy check in selectItem
        // cannot block it.
        if (null != progress && progress.getResourceChildIndex() >= 0) {
            selectItem(progress.getResourceChildIndex(), reset);
        } else {
            selectItem(0, false);
        }
    }

    @Override
    public void onSettingChanged() {
        // A settings change restarts the current item through the start-ad path.
        refreshPlayer();
    }

    @Override
    public void onNetworkChanged() {
        // A network change restarts the current item the same way as a settings change.
        refreshPlayer();
    }
}
