/*
 * Prepares movie cache items for playback and persists per-user movie records. prepareMovieCache
 * first signs the item's parse address. If the resource action requires client-side parsing,
 * resolveParseAddress reuses an unexpired address from the shared PlaybackCache.addressParses map
 * or requests a new one from the server using an AES-encrypted address; otherwise the item is
 * reported ready at once. Readiness is reported through the callback's onMovieCacheRemoved and
 * failure through onMovieCacheSaved. The database helpers keep each user's Movie rows and their
 * cached flag in step, and the two apply methods choose the player and decoder types and write
 * them into PlayerConfig's static fields.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.MoviePlayerItem;
import com.android.tvremoteime.bean.ResourceAddressParse;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.bean.enums.ResourceAction;
import com.android.tvremoteime.mode.ChannelSelectionItem;
import com.android.tvremoteime.mode.MovieCacheCallBackItem;
import com.android.tvremoteime.mode.db.Movie;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.result.MovieDetail;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import api.ApiService;
import app.network.ApiClient;
import app.listener.MovieCacheCallback;
import io.reactivex.Observable;
import io.reactivex.Observer;
import app.playback.PlaybackCache;
import app.playback.PlayerConfig;
import app.playback.PlayerDefaults;
import app.util.AesCipher;
import app.util.DateFormatter;
import app.util.Logger;
import app.util.SignatureUtils;
import app.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MovieCacheManager2 {

    /**
     * Holds in-flight parse-address requests; each is removed again when it completes or fails.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private CompositeDisposable loadDisposables = new CompositeDisposable();
    private static MovieCacheManager2 instance;
    private ApiService apiService;

    /*
    * 私有构造函数，防止外部直接创建实例
    * */
    private MovieCacheManager2() {}

    /**
     * 添加可释放资源到集合中
     * @param disposable 要添加的可释放资源
     */
    private void addDisposable(Disposable disposable) {
        // Registers a request subscription so it is kept reachable while the request runs.
        disposables.add(disposable);
    }


    /**
     * 获取MovieCacheManager2的单例实例
     * @return MovieCacheManager2实例
     */
    public static synchronized MovieCacheManager2 getInstance() {
        // Lazy singleton, synchronized so only one instance is created.
        if (instance == null) {
            instance = new MovieCacheManager2();
        }
        return instance;
    }

    /**
     * 获取ApiService实例
     * 首次调用时创建并缓存
     * @return ApiService实例
     */
    private ApiService getApiService() {
        // Built on first use from the app config's apiUrl2; the first call usually comes from the
        // IO thread inside resolveParseAddress's flatMap.
        if (apiService == null) {
            apiService = new ApiService(
                    new ApiClient(
                        MyApplication.getAppConfig().apiUrl2
                    )
            );
        }
        return apiService;
    }

    /**
     * 处理影片播放地址
     * 截取 url= 之后的部分，以密钥前缀加服务器时间生成的密钥进行加密
     * @param playAddress 原始播放地址
     * @return 加密后的播放地址，出错时返回原地址
     */
    private String decodeAddress(String playAddress) {
        try {
            String word = playAddress;
            int index = word.indexOf("url=");
            if (index >= 0) {
                word = word.substring(index + "url=".length());
            }
            long serverTime = ServerClock.getInstance().getServerTime();
            // The key is the configured prefix (falling back to a string resource, then a literal)
            // followed by a year-month derived from the server clock, so the key changes when the
            // server month changes.
            String cipherPrefix = ServiceConfigManager.getSetting(ServiceConfigManager.CIPHER_KEY_PREFIX_PROPERTY, R.string.cipher_key_prefix, "YOUR_CIPHER_KEY_PREFIX");
            String key = cipherPrefix + DateFormatter.formatYearMonth(serverTime);
            return AesCipher.encryptToString(word, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any step throws, the original address is returned unencrypted.
        return playAddress;
    }

    /**
     * 通知缓存准备完成回调，成功（不触发错误）
     * @param callBack 回调接口
     * @param item 缓存项
     */
    private void notifyCallbackSuccess(MovieCacheCallback callBack, MovieCacheCallBackItem item) {
        // A successful preparation is reported through onMovieCacheRemoved; nothing is reported if
        // the callback is null.
        if (callBack != null) {
            callBack.onMovieCacheRemoved(item);
        }
    }

    /**
     * VIP 资源的地址追加签名参数
     * @param address 原始地址
     * @param item 缓存项
     * @return 处理后的地址
     */
    public String appendVipToken(String address, MovieCacheCallBackItem item) {
        // The play signature is appended only when the item's detail marks the resource as VIP
        // with a value equal to one; a null item or detail returns the address unchanged.
        return item != null && item.getMovieCacheDetail() != null
                && StringUtils.isEqualToOne(item.getMovieCacheDetail().getResourcesIsVipType())
                ? address + SignatureUtils.getPlaySignature() : address;
    }

    /**
     * 打印日志
     * @param objects 可变参数对象
     */
    public void log(Object... objects) {
        // Logs the arguments tagged with this class's simple name.
        Logger.logArgs(this.getClass().getSimpleName(), objects);
    }

    /**
     * 加载用户已缓存的电影列表
     *
     * @param userId 用户ID
     * @return 已缓存的电影列表
     */
    public List<Movie> loadCachedMovies(String userId) {
        // Returns only rows for this user whose cached flag equals booleanToInt(true).
        return TVLookDatabase.getInstance().getMovieDAO().loadMoviesByUserIdAndIsHaveCached(userId, StringUtils.booleanToInt(true));
    }

    public List<Movie> loadMovies(String userId, String movieId) {
        return TVLookDatabase.getInstance().getMovieDAO().loadMoviesByUserIdAndMovieId(userId, movieId);
    }

    /**
     * 解析远程地址并更新缓存项
     * @param item 缓存项
     * @param callback 回调接口
     */
    private void resolveParseAddress(MovieCacheCallBackItem item, MovieCacheCallback callback) {
        // The shared cache is keyed by the parse address, so items with the same parse address
        // share one resolved result.
        ResourceAddressParse resourceAddressParse = PlaybackCache.addressParses.get(
                item.getMovieCacheDetail().getParseAddress()
        );
        if (resourceAddressParse != null) {
            // A cached address is valid until its parse start time plus the movie's expiration
            // time; for example, start 1000 and expiration 600 give reuse while server time is
            // below 1600.
            long expTime = resourceAddressParse.getParseStartTime() + item.getMovie().getExpirationTime();
            if (ServerClock.getInstance().getServerTime() < expTime) {
                // 没过期
                if (!StringUtils.isEmptyText(resourceAddressParse.getAddress())) {
                    log("使用缓存地址");
                    // 使用缓存地址，无需更新
                    item.getMovieCacheDetail().setParseAndResultAddress(resourceAddressParse.getAddress());
                    // The cache hit completes synchronously on the caller's thread, with no
                    // network call.
                    notifyCallbackSuccess(callback, item);
                    return;
                }
            }
        }

        // A null parse address is sent as an empty string.
        Observable
                .just(
                    StringUtils.emptyIfNull(item.getMovieCacheDetail().getParseAddress())
                )
                .subscribeOn(Schedulers.io())
                .flatMap((parseAddress) -> {
                    // 对解析地址进行加密处理
                    String encryptedAddress = decodeAddress(parseAddress);
                    // Encryption and the request both run on the IO thread; the request also
                    // passes the resource type.
                    return this.getApiService().parseResourceAddress(encryptedAddress, item.getMovieCacheDetail().getResourcesType());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new Observer<BaseResult<String>>() {
                        private Disposable disposable;
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Keeps a reference to its own subscription so it can be removed from
                            // the set when finished.
                            this.disposable = disposable;
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(BaseResult<String> baseResult) {
                            // On success the resolved address is set on the item, and the shared
                            // cache entry is created if absent. The entry is then stamped with the
                            // current server time, which restarts its expiry window.
                            if (StringUtils.hasSuccessData(baseResult)) {
                                String address = StringUtils.emptyIfNull(baseResult.getData());
                                item.getMovieCacheDetail().setParseAndResultAddress(address);
                                ResourceAddressParse resourceAddress = PlaybackCache.addressParses.get(
                                        item.getMovieCacheDetail().getParseAddress()
                                );
                                if (resourceAddress == null) {
                                    resourceAddress = new ResourceAddressParse();
                                    PlaybackCache.addressParses.put(
                                            item.getMovieCacheDetail().getParseAddress(),
                                            resourceAddress
                                    );
                                }

                                resourceAddress.setAddress(address);
                                resourceAddress.setParseStartTime(ServerClock.getInstance().getServerTime());
                            } else {
                                // On a server-side failure only the error message is recorded, for
                                // example "(500)message"; whether the callback reports failure is
                                // decided later in onComplete.
                                String resultCode = "(" + baseResult.getResultCode() + ")";
                                item.setErrorMessage(resultCode + baseResult.getResultMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable th) {
                            // delete removes the finished subscription without disposing it, so
                            // the set does not keep growing.
                            disposables.delete(disposable);
                            th.printStackTrace();
                            item.setErrorMessage(th.getMessage());
                            if (callback != null) {
                                String message = "parse address remote onError !";
                                // A network or parsing exception reports failure through
                                // onMovieCacheSaved with the parse URL and exception message.
                                callback.onMovieCacheSaved(item, message + " url = " + item.getMovieCacheDetail().getParseAddress() + " message = " + th.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {
                            disposables.delete(disposable);
                            /*
                            * 1、请求成功并且内容不为空，才是成功
                            * 2、回调成功，不能触发错误
                            * */
                            if (callback != null) {
                                // Success requires a non-empty resolved address on the item; a
                                // successful response with empty data is reported as an error.
                                if(!StringUtils.isEmptyText(item.getMovieCacheDetail().getParseAndResultAddress())) {
                                    // 成功
                                    notifyCallbackSuccess(callback, item);
                                } else {
                                    // 错误
                                    String message = "parse address remote error!";
                                    callback.onMovieCacheSaved(item, message + " url = " + item.getMovieCacheDetail().getParseAddress());
                                }
                            }
                        }
                    }
                );
    }

    /**
     * 将影片详情保存到本地数据库
     * 根据影片ID判断新增还是更新
     *
     * @param userId 用户ID
     * @param movieDetailItem 影片详情
     */
    public void saveMovieDetail(String userId, MovieDetail movieDetailItem) {
        // A null detail writes nothing.
        if (movieDetailItem == null) {
            return;
        }

        // If rows exist, only the first matching row is refreshed from the detail; otherwise a new
        // row is built from the detail and inserted.
        List<Movie> movies = TVLookDatabase.getInstance().getMovieDAO().loadMoviesByUserIdAndMovieId(userId, movieDetailItem.getMovieId());
        Movie movie;
        if (StringUtils.isListEmpty(movies)) {
            movie = new Movie(movieDetailItem);
            movie.setUserId(userId);
            TVLookDatabase.getInstance().getMovieDAO().insertMovie(movie);
            log("saveMovieToLocal new ", movie.getMovieId());
        } else {
            movie = movies.get(0);
            movie.updateFromResult(movieDetailItem);
            movie.setUserId(userId);
            TVLookDatabase.getInstance().getMovieDAO().updateMovie(movie);
            log("saveMovieToLocal update ", movie.getMovieId());
        }
    }

    /**
     * 保存影片及其缓存状态
     * 本地无记录时插入新记录，否则更新已有记录的缓存状态
     *
     * @param userId 用户ID
     * @param movie 影片
     * @param isCache 是否已缓存
     */
    public void saveMovieWithCacheState(String userId, Movie movie, boolean isCache) {
        List<Movie> movies = TVLookDatabase.getInstance().getMovieDAO().loadMoviesByUserIdAndMovieId(userId, movie.getMovieId());
        if (StringUtils.isListEmpty(movies)) {
            // The passed movie itself becomes the inserted row; its _id is reset to 0, and owner
            // and cached flag are set before insertion.
            movie.set_id(0L);
            movie.setUserId(userId);
            movie.setIsHaveCached(StringUtils.booleanToInt(isCache));
            TVLookDatabase.getInstance().getMovieDAO().insertMovie(movie);
            log("saveMovieToLocal new ");
            return;
        }

        // Only rows whose cached flag differs are written, so repeated calls with the same state
        // cause no database updates.
        for (Movie movieNew : movies) {
            int isCacheInt = StringUtils.booleanToInt(isCache);
            if (movieNew.getIsHaveCached() == isCacheInt) {
                continue;
            }
            movieNew.setIsHaveCached(isCacheInt);
            // The update time comes from the server clock rather than the device clock.
            movieNew.setUpdateTime(ServerClock.getInstance().getServerTime());
            TVLookDatabase.getInstance().getMovieDAO().updateMovie(movieNew);
        }
    }

    public boolean isGuestCacheDisabled() {
        // Guest caching is disabled unless the config's guestCacheIsOpen equals one.
        return !StringUtils.isEqualToOne(MyApplication.getAppConfig().guestCacheIsOpen);
    }

    /**
     * 判断游客是否不能观看影片
     * 检查应用配置中游客观看权限开关状态
     *
     * @return true-游客不支持观看，false-游客支持观看
     */
    public boolean isGuestViewDisabled() {
        // Guest viewing is disabled unless the config's guestViewIsOpen equals one.
        return !StringUtils.isEqualToOne(MyApplication.getAppConfig().guestViewIsOpen);
    }

    /**
     * 判断影片分类是否为非电影类
     *
     * @param movieCategory 影片分类值
     * @return true-非电影类，false-电影类
     */
    public boolean isNonFilmCategory(String movieCategory) {
        HomeMovieCategoryType homeMovieCategoryType = HomeMovieCategoryType.valueOfValueOrDescription(movieCategory);
        // Only the Film category returns false; every other resolved category returns true.
        switch (homeMovieCategoryType) {
            case Film:
                return false;
            default:
                return true;
        }
    }

    /**
     * 更新缓存状态
     * 根据影片ID和缓存状态更新数据库中的记录
     *
     * @param userId 用户ID
     * @param movieId 影片ID
     * @param isCache 是否已缓存
     */
    public void updateCachedState(String userId, String movieId, boolean isCache) {
        List<Movie> movies = TVLookDatabase.getInstance().getMovieDAO().loadMoviesByUserIdAndMovieId(userId, movieId);
        // Unlike saveMovieWithCacheState, missing rows are not created here.
        if (StringUtils.isListEmpty(movies)) {
            return;
        }

        for (Movie movie : movies) {
            int isCacheInt = StringUtils.booleanToInt(isCache);
            if (movie.getIsHaveCached() == isCacheInt) {
                continue;
            }
            movie.setIsHaveCached(isCacheInt);
            movie.setUpdateTime(ServerClock.getInstance().getServerTime());
            TVLookDatabase.getInstance().getMovieDAO().updateMovie(movie);
        }
    }

    /**
     * 更新影片的缓存状态
     * 根据该影片是否存在缓存记录更新数据库中的缓存状态
     *
     * @param userId 用户ID
     * @param movieId 影片ID
     */
    public void updateMovieCachedState(String userId, String movieId) {
        List<Movie> movies = TVLookDatabase.getInstance().getMovieDAO().loadMoviesByUserIdAndMovieId(userId, movieId);
        if (StringUtils.isListEmpty(movies)) {
            return;
        }
        // The cached state is recomputed from whether MovieCacheManager holds at least one cache
        // entry for this user and movie.
        boolean isCache = MovieCacheManager.getInstance().getCountByMovie(userId, movieId) > 0;
        for (Movie movie : movies) {
            int isCacheInt = StringUtils.booleanToInt(isCache);
            if (movie.getIsHaveCached() == isCacheInt) {
                continue;
            }
            movie.setIsHaveCached(isCacheInt);
            movie.setUpdateTime(ServerClock.getInstance().getServerTime());
            TVLookDatabase.getInstance().getMovieDAO().updateMovie(movie);
        }
    }

    public void prepareMovieCache(MovieCacheCallBackItem item, MovieCacheCallback callback) {
        // The parse address is signed before the action check, so both branches see the updated
        // movie and detail.
        SignatureUtils.encryptParseAddress(item.getMovie(), item.getMovieCacheDetail());
        // 需要客户端解析地址
        boolean isParse = StringUtils.equalsString(item.getMovieCacheDetail().getAction(), ResourceAction.ClientGet.getValue());
        // Only the ClientGet action needs client-side resolution; any other action is reported
        // ready immediately.
        if (isParse) {
            // A ClientGet item without a parse address fails at once through onMovieCacheSaved.
            if (StringUtils.isEmptyText(item.getMovieCacheDetail().getParseAddress())) {
                if (callback != null) {
                    String message = "parse address error!";
                    callback.onMovieCacheSaved(item, message);
                }
                return;
            }
            resolveParseAddress(item, callback);
        } else {
            notifyCallbackSuccess(callback, item);
        }
    }

    /**
     * 应用 IPTV 播放器配置
     * @return 播放器类型或解码类型是否发生变化
     */
    public boolean applyIptvPlayerConfig(ChannelSelectionItem selectionItem) {
        // 检查选择项是否为空
        if (selectionItem == null) {
            return false;
        }

        // 初始化默认播放器管理类型和解码类型
        PlayerManagerType targetManagerType = PlayerManagerType.IJK;
        // IJK with software decoding is the result when the local default is AUTO and no server
        // entry exists under "IPTV_ALL".
        PlayerDecodeType targetDecodeType = PlayerDecodeType.Soft;
        // 从服务端配置中获取视频播放器配置
        MoviePlayerItem moviePlayerItem = PlaybackCache.moviePlayerItems.get("IPTV_ALL");

        boolean typeChanged = false;

        // 更新播放器管理类型配置
        if (PlayerDefaults.fallbackManagerType == PlayerManagerType.AUTO) {
            // 从服务器读取
            if (moviePlayerItem != null) {
                targetManagerType = PlayerManagerType.valueOfValue(moviePlayerItem.getPlayerType());
            }
        } else {
            targetManagerType = PlayerDefaults.fallbackManagerType;
        }
        
        // The decoder follows the same rule as the player type: the server value is used only when
        // the local default is Auto.
        if (PlayerDefaults.fallbackDecodeType == PlayerDecodeType.Auto) {
            // 从服务器读取
            if (moviePlayerItem != null) {
                targetDecodeType = PlayerDecodeType.valueOfValue(moviePlayerItem.getDecodeType());
            }
        } else {
            targetDecodeType = PlayerDefaults.fallbackDecodeType;
        }

        // Compared against PlayerConfig's fallback fields, not the default ones, so IPTV settings
        // are kept separate from those written by applyPlayerConfigForKey.
        if (targetManagerType != PlayerConfig.fallbackManagerType) {
            PlayerConfig.fallbackManagerType = targetManagerType;
            typeChanged = true;
        }

        if (targetDecodeType != PlayerConfig.fallbackDecodeType) {
            PlayerConfig.fallbackDecodeType = targetDecodeType;
            typeChanged = true;
        }

        // Both fields are checked, so a change in either one makes the result true.
        return typeChanged;
    }

    /**
     * 根据服务端下发的对应键的播放器配置与本地默认配置应用播放器配置
     * 本地默认为 AUTO 时使用服务端配置，否则使用本地默认配置
     *
     * @param dynamicKey 播放器配置键
     * @return 播放器类型或解码类型是否发生变化
     */
    public boolean applyPlayerConfigForKey(String dynamicKey) {
        // 检查动态键是否为空
        if (StringUtils.isEmptyText(dynamicKey)) {
            // An empty key changes nothing and returns false.
            return false;
        }

        // 初始化默认播放器管理类型和解码类型
        PlayerManagerType targetManagerType = PlayerManagerType.EXO;
        // EXO with software decoding is the result when the local defaults are AUTO and the server
        // has no entry for this key.
        PlayerDecodeType targetDecodeType = PlayerDecodeType.Soft;

        // 从服务端配置中获取视频播放器配置
        MoviePlayerItem moviePlayerItem = PlaybackCache.moviePlayerItems.get(dynamicKey);
        // For example, with both local defaults on auto and a server entry whose values resolve to
        // the current PlayerConfig types, nothing is written and false is returned.
        boolean typeChanged = false;

        // 更新播放器管理类型配置
        if (PlayerDefaults.managerType == PlayerManagerType.AUTO) {
            // 从服务器读取
            if (moviePlayerItem != null) {
                targetManagerType = PlayerManagerType.valueOfValue(moviePlayerItem.getPlayerType());
            }
        } else {
            targetManagerType = PlayerDefaults.managerType;
        }
        
        if (PlayerDefaults.decodeType == PlayerDecodeType.Auto) {
            // 从服务器读取
            if (moviePlayerItem != null) {
                targetDecodeType = PlayerDecodeType.valueOfValue(moviePlayerItem.getDecodeType());
            }
        } else {
            targetDecodeType = PlayerDefaults.decodeType;
        }

        if (targetManagerType != PlayerConfig.defaultManagerType) {
            typeChanged = true;
            PlayerConfig.defaultManagerType = targetManagerType;
        }

        // 更新解码类型配置
        if (targetDecodeType != PlayerConfig.decodeType) {
            // Setting the flag before the assignment has the same outcome: any difference is
            // written and reported.
            typeChanged = true;
            PlayerConfig.decodeType = targetDecodeType;
        }

        return typeChanged;
    }
}
