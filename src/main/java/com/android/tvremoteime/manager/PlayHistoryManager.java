/*
 * Reports playback history to the server for movies, sports events and TV channels. Each record
 * method fills an AddPlayHistoryRequest, stamps it with ServerClock time and passes it to
 * uploadPlayHistory. On an io thread, uploadPlayHistory adds the download identification, signs
 * the request and posts it through ApiService. initApiService must run first, and uploads happen
 * only while PlayerConfig.enableResume is true; responses and errors are not acted on.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.PlayHistoryType;
import com.android.tvremoteime.mode.SportDetail;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;
import com.android.tvremoteime.mode.request.AddPlayHistoryRequest;
import com.android.tvremoteime.mode.result.ChannelDetail;
import com.google.common.hash.Hashing;
import com.yiqikan.tv.mobile.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import app.playback.PlayerConfig;
import api.ApiService;
import app.util.AesCipher;
import app.util.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

//播放记录-单例类
public class PlayHistoryManager {
    private static PlayHistoryManager instance;
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private CompositeDisposable secondarySubscriptions = new CompositeDisposable();
    private ApiService apiService;
    /**
     * Read once when the instance is created, from ServiceConfigManager.getSetting with
     * SIGN_KEY_PROPERTY and the sign_key resource.
     */
    private final String signKey = ServiceConfigManager.getSetting(ServiceConfigManager.SIGN_KEY_PROPERTY, R.string.sign_key, "YOUR_SIGN_KEY");

    private void addSubscription(Disposable subscription) {
        subscriptions.add(subscription);
    }

    private PlayHistoryManager() {

    }

    /**
     * Builds the client from apiUrl2 on the first call; later calls keep that client.
     */
    public void initApiService() {
        if(apiService == null) {
            apiService = new ApiService(new app.network.ApiClient(MyApplication.getAppConfig().apiUrl2));
        }
    }

    public static synchronized PlayHistoryManager getInstance() {
        if (instance == null) {
            instance = new PlayHistoryManager();
        }
        return instance;
    }

    //上传记录到服务器
    private void uploadPlayHistory(AddPlayHistoryRequest request) {
        // Both checks return at once, so a request made before initApiService, or while resume is
        // off, is lost rather than queued.
        if (!PlayerConfig.enableResume) return;
        if (apiService == null) {
            log("addHistoryRemote error repository == null");
            return;
        }

        // subscribeOn moves the just() emission to the io scheduler, so the signing in map and the
        // call setup in flatMap stay off the main thread.
        Observable.just(request)
                .subscribeOn(Schedulers.io())
                .map(this::signRequest)
                .flatMap(this::createPlayHistoryCall)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable subscription) {
                        addSubscription(subscription);
                    }


                    @Override
                    public void onError(Throwable ex) {
                    }

                    @Override
                    public void onNext(BaseResult r) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Mutates and returns the same request. It builds key=value text from eleven fields in a fixed
     * order, passes it to AesCipher.encryptUtf8 with signKey, and stores the SHA-256 hex of the
     * resulting bytes as sign. isSchedule and the identification are not part of the signed text,
     * and a null object field appears in it as the text null.
     */
    private AddPlayHistoryRequest signRequest(AddPlayHistoryRequest request) {
        request.setOnlyIdentificationm(DownloadInfoStore.getInstance().getDownloadInfo());

        String text = String.format("historyType=%s&targetId=%s&moviePlayType=%s&playItem=%s&startTime=%s&endTime=%s&playStartTime=%s&playEndTime=%s&duration=%s&durationTime=%s&ts=%s",
                request.getHistoryType(), request.getTargetId(), request.getMoviePlayType(), request.getPlayItem(), request.getStartTime(), request.getEndTime(),
                request.getPlayStartTime(), request.getPlayEndTime(), request.getDuration(), request.getDurationTime(), request.getTs());
        byte[] encrypted = AesCipher.encryptUtf8(text, signKey);
        String sign = Hashing.sha256().hashBytes(encrypted).toString();
        request.setSign(sign);
        return request;
    }

    /**
     * Returns a raw ObservableSource so flatMap accepts the ApiService result.
     */
    private ObservableSource createPlayHistoryCall(AddPlayHistoryRequest request) {
        return apiService.addPlayHistory(request);
    }

    /**
     * The history type is chosen by isSport. startTime and endTime take the bean's play start and
     * end times, while playStartTime and playEndTime take its movie start and end positions;
     * durationTime carries the watched duration.
     */
    public void recordMoviePlayback(boolean isSport, MoviePlaybackProgress myBean) {
        if (myBean == null) return;

        AddPlayHistoryRequest re = new AddPlayHistoryRequest();
        re.setHistoryType((isSport ? PlayHistoryType.Sports.getValue() : PlayHistoryType.Movie.getValue()));
        re.setTargetId(myBean.getMovieId());
        re.setMoviePlayType(myBean.getResourceTypeName());
        re.setPlayItem(myBean.getResourceChildName());
        re.setStartTime(myBean.getPlayStartTime());
        re.setEndTime(myBean.getPlayEndTime());
        re.setPlayStartTime(myBean.getMovieStartPosition());
        re.setPlayEndTime(myBean.getMovieEndPosition());
        re.setTs(ServerClock.getInstance().getServerTime());
        re.setDuration(myBean.getDuration());
        re.setDurationTime(myBean.getWatchedDuration());

        uploadPlayHistory(re);
    }

    /**
     * Uses only the sport detail: a fixed "General" play type, the match count as play item,
     * durationTime 1 and isSchedule 1, with the time and position fields left at their defaults.
     */
    public void recordSportPlayback(SportDetail activity, MoviePlaybackProgress myBean) {
        if (activity == null) return;

        AddPlayHistoryRequest re = new AddPlayHistoryRequest();
        re.setHistoryType(PlayHistoryType.Sports.getValue());
        re.setMoviePlayType("General");
        re.setTargetId(activity.getRemoteId());
        re.setPlayItem(activity.getNumberOfMatches());
        re.setDurationTime(1L);
        re.setIsSchedule(1);

        re.setTs(ServerClock.getInstance().getServerTime());

        uploadPlayHistory(re);
    }

    /**
     * Same shape for a channel: the station number as target id, the channel name as play item and
     * durationTime 1, with no isSchedule flag.
     */
    public void recordChannelPlayback(ChannelDetail activity) {
        if (activity == null) return;

        AddPlayHistoryRequest re = new AddPlayHistoryRequest();
        re.setHistoryType(PlayHistoryType.IpTv.getValue());
        re.setMoviePlayType("General");
        re.setTargetId(activity.getStationNumber());
        re.setPlayItem(activity.getName());
        re.setDurationTime(1L);

        re.setTs(ServerClock.getInstance().getServerTime());

        uploadPlayHistory(re);
    }

    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }
}
