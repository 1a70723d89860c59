package app.network;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.request.AddCollectionRequest;
import com.android.tvremoteime.mode.request.AddPlayHistoryRequest;
import com.android.tvremoteime.mode.request.AddPlayerSelectionClickLogRequest;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.request.LoginRequest;
import com.android.tvremoteime.mode.request.RegisterOtherRequest;
import com.android.tvremoteime.mode.request.RegisterRequest;
import com.android.tvremoteime.mode.request.RemoteErrorLogRequest;
import com.android.tvremoteime.mode.request.RemoveCollectionRequest;
import com.android.tvremoteime.mode.request.ResetPasswordRequest;
import com.android.tvremoteime.mode.request.SavePhoneLoginLogRequest;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.mode.request.UpdatePasswordRequest;
import com.android.tvremoteime.mode.request.UserLogoutRequest;
import com.android.tvremoteime.mode.result.AboutUsResult;
import com.android.tvremoteime.mode.result.ChannelDetail;
import com.android.tvremoteime.mode.result.ChannelListLevel2Result;
import com.android.tvremoteime.mode.result.CollectionInfo;
import com.android.tvremoteime.mode.result.FeedbackItemResult;
import com.android.tvremoteime.mode.result.GuessWhatYouLike;
import com.android.tvremoteime.mode.result.HomeMovieResult;
import com.android.tvremoteime.mode.result.HomeMovieResultResourceItem;
import com.android.tvremoteime.mode.result.HotMovieSearchResult;
import com.android.tvremoteime.mode.result.InterstitialAdItemResult;
import com.android.tvremoteime.mode.result.InvitationInstructionsResult;
import com.android.tvremoteime.mode.result.InviteItemResult;
import com.android.tvremoteime.mode.result.LoginResult;
import com.android.tvremoteime.mode.result.MovieDetail;
import com.android.tvremoteime.mode.result.MovieRecommendMoreResult;
import com.android.tvremoteime.mode.result.MyCollectionResult;
import com.android.tvremoteime.mode.result.PlayHistoryResult;
import com.android.tvremoteime.mode.result.PublishNotice;
import com.android.tvremoteime.mode.result.RecommendEventResult;
import com.android.tvremoteime.mode.result.RegisterOtherResult;
import com.android.tvremoteime.mode.result.RegisterResult;
import com.android.tvremoteime.mode.result.SearchMovieInfoByKey;
import com.android.tvremoteime.mode.result.SearchOption;
import com.android.tvremoteime.mode.result.SplashAdItemResult;
import com.android.tvremoteime.mode.result.SportDetailResult;
import com.android.tvremoteime.mode.result.TVCategoryChildrenResult;
import com.android.tvremoteime.mode.result.TVCategoryResult;
import com.android.tvremoteime.mode.result.UserInfoResult;
import com.android.tvremoteime.mode.result.VerificationCodeResult;
import com.android.tvremoteime.mode.result.WorldCupListItemResult;

import java.util.List;

import io.reactivex.Observable;

/**
 * REST API interface.
 */
public interface ApiService {

    // region User & Auth

    /**
     * User login (v1.2)
     */
    @Headers("No-Token: true")
    @POST("api/v1.2/member/userLogin")
    Observable<BaseResult<LoginResult>> userLogin(@Body LoginRequest request);

    /**
     * User logout
     */
    @POST("api/v1.0/member/logout")
    Observable<BaseResult> logout(@Body UserLogoutRequest request);

    /**
     * Register member
     */
    @Headers("No-Token: true")
    @POST("api/v1.0/member/register")
    Observable<BaseResult<RegisterResult>> register(@Body RegisterRequest request);

    /**
     * App registration
     */
    @POST("api/v1.0/app/register")
    Observable<BaseResult<RegisterOtherResult>> registerOther(@Body RegisterOtherRequest request);

    /**
     * Get user info
     */
    @GET("api/v1.0/user/get")
    Observable<BaseResult<UserInfoResult>> getUserInfo();

    /**
     * Update nickname
     */
    @GET("api/v1.0/userSetting/updateName")
    Observable<BaseResult> updateNickname(@Query("nickName") String nickname);

    /**
     * Bind phone number
     */
    @POST("api/v1.0/userSetting/bindingPhone")
    Observable<BaseResult> bindPhone(
        @Query("areaCode") String areaCode,
        @Query("phone") String phone,
        @Query("token") String token);

    /**
     * Change password
     */
    @POST("api/v1.0/security/changePwd")
    Observable<BaseResult<String>> changePassword(@Body UpdatePasswordRequest request);
    // endregion

    // region Movie

    /**
     * Movie details (v1.1)
     */
    @GET("api/v1.1/movie/getDetail")
    Observable<BaseResult<MovieDetail>> getMovieDetail(
        @Query("movieId") String movieId,
        @Query("objectId") String objectId);

    /**
     * Home page movie list (v1.1)
     */
    @GET("api/v1.1/movie/getHomeList")
    Observable<BaseResult<HomeMovieResult>> getHomeMovies(@Query("category") String category);

    /**
     * Paginated movie list
     */
    @GET("api/v1.0/movie/getMoreList")
    Observable<BaseResult<BaseListResult<MovieRecommendMoreResult>>> getMovieMoreList(
        @Query("category") String category,
        @Query("type") String type,
        @Query("pageIndex") int pageIndex,
        @Query("pageSize") int pageSize);

    /**
     * Module content rotation
     */
    @GET("api/v1.0/movie/getModuleChangeList")
    Observable<BaseResult<List<HomeMovieResultResourceItem>>> getModuleChanges(
        @Query("category") String category,
        @Query("module") String module,
        @Query("pageIndex") int pageIndex);

    /**
     * Guess What You Like recommendations
     */
    @GET("api/v1.0/movie/getGuessWhatYouLike")
    Observable<BaseResult<List<GuessWhatYouLike>>> getGuessWhatYouLike(
        @Query("movieId") String movieId,
        @Query("tvId") String tvId,
        @Query("scheduleId") String scheduleId);

    /**
     * Search movies by keyword
     */
    @GET("api/v1.0/search/getMovieByOptions")
    Observable<BaseResult<BaseListResult<SearchMovieInfoByKey>>> searchMovies(
        @Query("q") String keyword,
        @Query("category") String category,
        @Query("type") String type,
        @Query("area") String area,
        @Query("year") String year,
        @Query("sort") String sort,
        @Query("moviePlayType") String playType,
        @Query("pageIndex") int pageIndex,
        @Query("pageSize") int pageSize);

    /**
     * Get play detail
     */
    @GET("api/v1.0/movie/getPlayDetail")
    Observable<BaseResult<String>> getPlayDetail(
        @Query("content") String content,
        @Query("moviePlayType") String playType);

    // endregion

    // region Live TV

    /**
     * Live TV category list
     */
    @GET("api/v1.0/iptvCategory/getList")
    Observable<BaseResult<List<TVCategoryResult>>> getTvCategories(
        @Query("parentId") int parentId);

    /**
     * Channels by category ID
     */
    @GET("api/v1.0/iptv/getList")
    Observable<BaseResult<List<TVCategoryChildrenResult>>> getChannelList(
        @Query("categoryId") int categoryId);

    /**
     * Channel detail by station number
     */
    @GET("api/v1.0/iptv/get")
    Observable<BaseResult<ChannelDetail>> getChannelDetail(
        @Query("stationNumber") String stationNumber);

    /**
     * Channel detail by station number (same endpoint as getChannelDetail)
     */
    @GET("api/v1.0/iptv/get")
    Observable<BaseResult<ChannelDetail>> getChannelDetailByNumber(
        @Query("stationNumber") String stationNumber);

    /**
     * Search live TV channels
     */
    @GET("api/v1.0/search/getIpTv")
    Observable<BaseResult<BaseListResult<ChannelListLevel2Result>>> searchIpTv(
        @Query("q") String keyword,
        @Query("pageIndex") int pageIndex,
        @Query("pageSize") int pageSize);
    // endregion

    // region Playback History

    /**
     * Playback history page
     */
    @GET("api/v1.0/playHistory/getPageList")
    Observable<BaseResult<BaseListResult<PlayHistoryResult>>> getPlayHistoryPage(
        @Query("historyType") String historyType,
        @Query("pageIndex") int pageIndex,
        @Query("pageSize") int pageSize);

    /**
     * Add play history
     */
    @POST("api/v1.1/playHistory/add")
    Observable<BaseResult<String>> addPlayHistory(@Body AddPlayHistoryRequest request);

    /**
     * Add play history (no-auth endpoint)
     */
    @POST("api/v1.1/NoAuthPlayHistory/add")
    Observable<BaseResult<String>> addPlayHistoryNoAuth(@Body AddPlayHistoryRequest request);

    /**
     * Save source / line play view log
     */
    @POST("api/v1.1/NoAuthPlayHistory/saveSourcePlayViewLog")
    Observable<BaseResult<String>> saveSourcePlayViewLog(@Body AddPlayerSelectionClickLogRequest request);

    /**
     * Remove play history by IDs
     */
    @POST("api/v1.0/playHistory/remove")
    Observable<BaseResult<String>> removePlayHistory(@Body List<String> ids);
    // endregion

    // region Collection (Favorites)

    /**
     * My collections page — v1.0
     */
    @GET("api/v1.0/collection/getPageList")
    Observable<BaseResult<BaseListResult<MyCollectionResult>>> getMyCollections(
        @Query("type") String type,
        @Query("name") String name,
        @Query("pageIndex") int pageIndex,
        @Query("pageSize") int pageSize);

    /**
     * My collections page — deprecated variant
     */
    @Deprecated
    @GET("api/v1.0/collection/getPageList")
    Observable<BaseResult<BaseListResult<CollectionInfo>>> getCollectionPageLegacy(
        @Query("type") String type,
        @Query("name") String name,
        @Query("pageIndex") int pageIndex,
        @Query("pageSize") int pageSize);

    /**
     * Add to collections
     */
    @POST("api/v1.0/collection/add")
    Observable<BaseResult<String>> addCollection(@Body AddCollectionRequest request);

    /**
     * Remove from collections
     */
    @POST("api/v1.0/collection/remove")
    Observable<BaseResult<String>> removeCollection(@Body RemoveCollectionRequest request);
    // endregion

    // region System / Config

    /**
     * About Us / app info
     */
    @GET("api/v1.0/about/get")
    Observable<BaseResult<AboutUsResult>> getAboutUs();

    /**
     * System notice / announcement
     */
    @GET("api/v1.0/config/systemNotice")
    Observable<BaseResult<PublishNotice>> getSystemNotice();

    /**
     * Splash ad info
     */
    @GET("api/v1.0/advertising/get")
    Observable<BaseResult<SplashAdItemResult>> getSplashAd(@Query("type") String type);

    /**
     * Interstitial ad images
     */
    @GET("api/v1.0/advertising/getAdvertisingImg")
    Observable<BaseResult<List<InterstitialAdItemResult>>> getInterstitialAds();

    /**
     * Save ad click log
     */
    @GET("api/v1.0/advertisingClicklog/save")
    Observable<BaseResult> saveAdClickLog(
        @Query("advertisingId") String advertisingId,
        @Query("advertisingType") String advertisingType,
        @Query("clickSum") int clickSum,
        @Query("remark") String remark);

    /**
     * Hot search keywords
     */
    @GET("api/v1.0/hotSearch/get")
    Observable<BaseResult<List<HotMovieSearchResult>>> getHotSearch();

    /**
     * Search filter options
     */
    @GET("api/v1.0/search/getMovieOptions")
    Observable<BaseResult<List<SearchOption>>> getSearchOptions(
        @Query("category") String category);
    // endregion

    // region Misc

    /**
     * Save phone login log
     */
    @POST("api/v1.0/userInfoLog/savePhoneLoginLog")
    Observable<BaseResult> savePhoneLoginLog(@Body SavePhoneLoginLogRequest request);

    /**
     * Send SMS verification code
     */
    @Headers("No-Token: true")
    @POST("api/v1.0/phone/send")
    Observable<BaseResult> sendPhoneCode(@Body SendPhoneCode request);

    /**
     * Verify SMS code
     */
    @Headers("No-Token: true")
    @POST("api/v1.0/phone/vailSms")
    Observable<BaseResult<VerificationCodeResult>> verifySms(@Body SendPhoneCode request);

    /**
     * Reset password
     */
    @Headers("No-Token: true")
    @POST("api/v1.0/member/recoverPwd")
    Observable<BaseResult> resetPassword(@Body ResetPasswordRequest request);

    /**
     * Get VIP level info
     */
    @GET("api/v1.0/userInvite/getVipLevel")
    Observable<BaseResult<List<InvitationInstructionsResult>>> getVipLevel();

    /**
     * Get invitation page
     */
    @GET("api/v1.0/userInvite/getPageList")
    Observable<BaseResult<BaseListResult<InviteItemResult>>> getInvitePage(
        @Query("pageIndex") int pageIndex,
        @Query("pageSize") int pageSize);
    // endregion

    // region Feedback

    /**
     * Add feedback
     */
    @POST("api/v1.0/feedback/add")
    Observable<BaseResult> addFeedback(@Body FeedbackRequest request);

    /**
     * Get feedback replies page
     */
    @GET("api/v1.0/feedback/getFeedbackReply")
    Observable<BaseResult<BaseListResult<FeedbackItemResult>>> getFeedbackReplies(
        @Query("pageIndex") int pageIndex,
        @Query("pageSize") int pageSize);

    /**
     * Save remote error logs
     */
    @POST("api/v1.0/clientLog/saveErrorLog")
    Observable<BaseResult> saveErrorLogs(@Body List<RemoteErrorLogRequest> logs);
    // endregion

    // region Sports

    /**
     * Get sport schedule detail
     */
    @GET("api/v1.0/schedule/getScheduleDetails")
    Observable<BaseResult<SportDetailResult>> getScheduleDetail(@Query("id") String scheduleId);

    /**
     * Get recommended sport events
     */
    @GET("api/v1.0/schedule/getRecommendSchedule")
    Observable<BaseResult<List<RecommendEventResult>>> getRecommendSchedules();

    /**
     * Get events schedule list (World Cup, etc.)
     */
    @GET("api/v1.0/schedule/getDetailsPageSchedule")
    Observable<BaseResult<List<WorldCupListItemResult>>> getEventSchedules(
        @Query("eventsId") String eventsId);
    // endregion

}
