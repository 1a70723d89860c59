package app.network;

import bf.a_2;
import bf.f_2;
import bf.k_2;
import bf.o_2;
import bf.t_2;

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

import mc.e_2;

/**
 * REST API interface.
 */
public interface ApiService {

    // region User & Auth

    /**
     * User login (v1.2)
     */
    @k_2("No-Token: true")
    @o_2("api/v1.2/member/userLogin")
    e_2<BaseResult<LoginResult>> userLogin(@a_2 LoginRequest request);

    /**
     * User logout
     */
    @o_2("api/v1.0/member/logout")
    e_2<BaseResult> logout(@a_2 UserLogoutRequest request);

    /**
     * Register member
     */
    @k_2("No-Token: true")
    @o_2("api/v1.0/member/register")
    e_2<BaseResult<RegisterResult>> register(@a_2 RegisterRequest request);

    /**
     * App registration
     */
    @o_2("api/v1.0/app/register")
    e_2<BaseResult<RegisterOtherResult>> registerOther(@a_2 RegisterOtherRequest request);

    /**
     * Get user info
     */
    @f_2("api/v1.0/user/get")
    e_2<BaseResult<UserInfoResult>> getUserInfo();

    /**
     * Update nickname
     */
    @f_2("api/v1.0/userSetting/updateName")
    e_2<BaseResult> updateNickname(@t_2("nickName") String nickname);

    /**
     * Bind phone number
     */
    @o_2("api/v1.0/userSetting/bindingPhone")
    e_2<BaseResult> bindPhone(
        @t_2("areaCode") String areaCode,
        @t_2("phone") String phone,
        @t_2("token") String token);

    /**
     * Change password
     */
    @o_2("api/v1.0/security/changePwd")
    e_2<BaseResult<String>> changePassword(@a_2 UpdatePasswordRequest request);
    // endregion

    // region Movie

    /**
     * Movie details (v1.1)
     */
    @f_2("api/v1.1/movie/getDetail")
    e_2<BaseResult<MovieDetail>> getMovieDetail(
        @t_2("movieId") String movieId,
        @t_2("objectId") String objectId);

    /**
     * Home page movie list (v1.1)
     */
    @f_2("api/v1.1/movie/getHomeList")
    e_2<BaseResult<HomeMovieResult>> getHomeMovies(@t_2("category") String category);

    /**
     * Paginated movie list
     */
    @f_2("api/v1.0/movie/getMoreList")
    e_2<BaseResult<BaseListResult<List<MovieRecommendMoreResult>>>> getMovieMoreList(
        @t_2("category") String category,
        @t_2("type") String type,
        @t_2("pageIndex") int pageIndex,
        @t_2("pageSize") int pageSize);

    /**
     * Module content rotation
     */
    @f_2("api/v1.0/movie/getModuleChangeList")
    e_2<BaseResult<List<HomeMovieResultResourceItem>>> getModuleChanges(
        @t_2("category") String category,
        @t_2("module") String module,
        @t_2("pageIndex") int pageIndex);

    /**
     * Guess What You Like recommendations
     */
    @f_2("api/v1.0/movie/getGuessWhatYouLike")
    e_2<BaseResult<List<GuessWhatYouLike>>> getGuessWhatYouLike(
        @t_2("movieId") String movieId,
        @t_2("tvId") String tvId,
        @t_2("scheduleId") String scheduleId);

    /**
     * Search movies by keyword
     */
    @f_2("api/v1.0/search/getMovieByOptions")
    e_2<BaseResult<BaseListResult<List<SearchMovieInfoByKey>>>> searchMovies(
        @t_2("q") String keyword,
        @t_2("category") String category,
        @t_2("type") String type,
        @t_2("area") String area,
        @t_2("year") String year,
        @t_2("sort") String sort,
        @t_2("moviePlayType") String playType,
        @t_2("pageIndex") int pageIndex,
        @t_2("pageSize") int pageSize);

    /**
     * Get play detail
     */
    @f_2("api/v1.0/movie/getPlayDetail")
    e_2<BaseResult<String>> getPlayDetail(
        @t_2("content") String content,
        @t_2("moviePlayType") String playType);

    // endregion

    // region Live TV

    /**
     * Live TV category list
     */
    @f_2("api/v1.0/iptvCategory/getList")
    e_2<BaseResult<List<TVCategoryResult>>> getTvCategories(
        @t_2("parentId") int parentId);

    /**
     * Channels by category ID
     */
    @f_2("api/v1.0/iptv/getList")
    e_2<BaseResult<List<TVCategoryChildrenResult>>> getChannelList(
        @t_2("categoryId") int categoryId);

    /**
     * Channel detail by station number
     */
    @f_2("api/v1.0/iptv/get")
    e_2<BaseResult<ChannelDetail>> getChannelDetail(
        @t_2("stationNumber") String stationNumber);

    /**
     * Channel detail by station number (same endpoint as getChannelDetail)
     */
    @f_2("api/v1.0/iptv/get")
    e_2<BaseResult<ChannelDetail>> getChannelDetailByNumber(
        @t_2("stationNumber") String stationNumber);

    /**
     * Search live TV channels
     */
    @f_2("api/v1.0/search/getIpTv")
    e_2<BaseResult<BaseListResult<List<ChannelListLevel2Result>>>> searchIpTv(
        @t_2("q") String keyword,
        @t_2("pageIndex") int pageIndex,
        @t_2("pageSize") int pageSize);
    // endregion

    // region Playback History

    /**
     * Playback history page
     */
    @f_2("api/v1.0/playHistory/getPageList")
    e_2<BaseResult<BaseListResult<List<PlayHistoryResult>>>> getPlayHistoryPage(
        @t_2("historyType") String historyType,
        @t_2("pageIndex") int pageIndex,
        @t_2("pageSize") int pageSize);

    /**
     * Add play history
     */
    @o_2("api/v1.1/playHistory/add")
    e_2<BaseResult<String>> addPlayHistory(@a_2 AddPlayHistoryRequest request);

    /**
     * Add play history (no-auth endpoint)
     */
    @o_2("api/v1.1/NoAuthPlayHistory/add")
    e_2<BaseResult<String>> addPlayHistoryNoAuth(@a_2 AddPlayHistoryRequest request);

    /**
     * Save source / line play view log
     */
    @o_2("api/v1.1/NoAuthPlayHistory/saveSourcePlayViewLog")
    e_2<BaseResult<String>> saveSourcePlayViewLog(@a_2 AddPlayerSelectionClickLogRequest request);

    /**
     * Remove play history by IDs
     */
    @o_2("api/v1.0/playHistory/remove")
    e_2<BaseResult<String>> removePlayHistory(@a_2 List<String> ids);
    // endregion

    // region Collection (Favorites)

    /**
     * My collections page — v1.0
     */
    @f_2("api/v1.0/collection/getPageList")
    e_2<BaseResult<BaseListResult<List<MyCollectionResult>>>> getMyCollections(
        @t_2("type") String type,
        @t_2("name") String name,
        @t_2("pageIndex") int pageIndex,
        @t_2("pageSize") int pageSize);

    /**
     * My collections page — deprecated variant
     */
    @Deprecated
    @f_2("api/v1.0/collection/getPageList")
    e_2<BaseResult<BaseListResult<List<CollectionInfo>>>> getCollectionPageLegacy(
        @t_2("type") String type,
        @t_2("name") String name,
        @t_2("pageIndex") int pageIndex,
        @t_2("pageSize") int pageSize);

    /**
     * Add to collections
     */
    @o_2("api/v1.0/collection/add")
    e_2<BaseResult<String>> addCollection(@a_2 AddCollectionRequest request);

    /**
     * Remove from collections
     */
    @o_2("api/v1.0/collection/remove")
    e_2<BaseResult<String>> removeCollection(@a_2 RemoveCollectionRequest request);
    // endregion

    // region System / Config

    /**
     * About Us / app info
     */
    @f_2("api/v1.0/about/get")
    e_2<BaseResult<AboutUsResult>> getAboutUs();

    /**
     * System notice / announcement
     */
    @f_2("api/v1.0/config/systemNotice")
    e_2<BaseResult<PublishNotice>> getSystemNotice();

    /**
     * Splash ad info
     */
    @f_2("api/v1.0/advertising/get")
    e_2<BaseResult<SplashAdItemResult>> getSplashAd(@t_2("type") String type);

    /**
     * Interstitial ad images
     */
    @f_2("api/v1.0/advertising/getAdvertisingImg")
    e_2<BaseResult<List<InterstitialAdItemResult>>> getInterstitialAds();

    /**
     * Save ad click log
     */
    @f_2("api/v1.0/advertisingClicklog/save")
    e_2<BaseResult> saveAdClickLog(
        @t_2("advertisingId") String advertisingId,
        @t_2("advertisingType") String advertisingType,
        @t_2("clickSum") int clickSum,
        @t_2("remark") String remark);

    /**
     * Hot search keywords
     */
    @f_2("api/v1.0/hotSearch/get")
    e_2<BaseResult<List<HotMovieSearchResult>>> getHotSearch();

    /**
     * Search filter options
     */
    @f_2("api/v1.0/search/getMovieOptions")
    e_2<BaseResult<List<SearchOption>>> getSearchOptions(
        @t_2("category") String category);
    // endregion

    // region Misc

    /**
     * Save phone login log
     */
    @o_2("api/v1.0/userInfoLog/savePhoneLoginLog")
    e_2<BaseResult> savePhoneLoginLog(@a_2 SavePhoneLoginLogRequest request);

    /**
     * Send SMS verification code
     */
    @k_2("No-Token: true")
    @o_2("api/v1.0/phone/send")
    e_2<BaseResult> sendPhoneCode(@a_2 SendPhoneCode request);

    /**
     * Verify SMS code
     */
    @k_2("No-Token: true")
    @o_2("api/v1.0/phone/vailSms")
    e_2<BaseResult<VerificationCodeResult>> verifySms(@a_2 SendPhoneCode request);

    /**
     * Reset password
     */
    @k_2("No-Token: true")
    @o_2("api/v1.0/member/recoverPwd")
    e_2<BaseResult> resetPassword(@a_2 ResetPasswordRequest request);

    /**
     * Get VIP level info
     */
    @f_2("api/v1.0/userInvite/getVipLevel")
    e_2<BaseResult<List<InvitationInstructionsResult>>> getVipLevel();

    /**
     * Get invitation page
     */
    @f_2("api/v1.0/userInvite/getPageList")
    e_2<BaseResult<BaseListResult<List<InviteItemResult>>>> getInvitePage(
        @t_2("pageIndex") int pageIndex,
        @t_2("pageSize") int pageSize);
    // endregion

    // region Feedback

    /**
     * Add feedback
     */
    @o_2("api/v1.0/feedback/add")
    e_2<BaseResult> addFeedback(@a_2 FeedbackRequest request);

    /**
     * Get feedback replies page
     */
    @f_2("api/v1.0/feedback/getFeedbackReply")
    e_2<BaseResult<BaseListResult<List<FeedbackItemResult>>>> getFeedbackReplies(
        @t_2("pageIndex") int pageIndex,
        @t_2("pageSize") int pageSize);

    /**
     * Save remote error logs
     */
    @o_2("api/v1.0/clientLog/saveErrorLog")
    e_2<BaseResult> saveErrorLogs(@a_2 List<RemoteErrorLogRequest> logs);
    // endregion

    // region Sports

    /**
     * Get sport schedule detail
     */
    @f_2("api/v1.0/schedule/getScheduleDetails")
    e_2<BaseResult<SportDetailResult>> getScheduleDetail(@t_2("id") String scheduleId);

    /**
     * Get recommended sport events
     */
    @f_2("api/v1.0/schedule/getRecommendSchedule")
    e_2<BaseResult<List<RecommendEventResult>>> getRecommendSchedules();

    /**
     * Get events schedule list (World Cup, etc.)
     */
    @f_2("api/v1.0/schedule/getDetailsPageSchedule")
    e_2<BaseResult<List<WorldCupListItemResult>>> getEventSchedules(
        @t_2("eventsId") String eventsId);
    // endregion

}
