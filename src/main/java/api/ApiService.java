/*
 * Exposes each server endpoint the screens use as an RxJava Observable, built on one Retrofit
 * service and one normalized base URL that are both made in the constructor. Each
 * Observable-returning method either wraps a single interface call through checked or delegates to
 * another public method, so any response is inspected exactly once. Many methods are plain aliases
 * under other names. The two live-TV sync calls also write the fetched rows into the local
 * category and channel repositories and emit only whether anything changed. The captcha methods
 * build a plain URL instead of making a request.
 */
package api;

import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.ResponseCode;
import com.android.tvremoteime.manager.TvCategoryRepository;
import com.android.tvremoteime.manager.TvChannelRepository;
import com.android.tvremoteime.manager.UserSessionManager;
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
import com.android.tvremoteime.mode.result.UserInfoResult;
import com.android.tvremoteime.mode.result.VerificationCodeResult;
import com.android.tvremoteime.mode.result.WorldCupListItemResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import app.network.ApiClient;
import app.util.StringUtils;
import io.reactivex.Observable;

/**
 * The calls the screens make, each served by an endpoint of the Retrofit interface
 * app.network.ApiService built from the client's base URL. Every result passes the session check,
 * so a rejected session opens the user-checked screen.
 */
public class ApiService {

    /**
     * Path of the image captcha, relative to the base URL. The image is loaded straight from the
     * URL, so it is not a call of the Retrofit interface.
     */
    private static final String IMAGE_CODE_PATH = "api/v1.0/phone/getImageCode";

    /**
     * This is the Retrofit interface of the same simple name, which is why it is written fully
     * qualified.
     */
    private final app.network.ApiService service;
    /**
     * The base URL is kept so that getVerificationImageUrl can append IMAGE_CODE_PATH directly.
     */
    private final String baseUrl;

    public ApiService(ApiClient apiClient) {
        // The base URL is normalized once and reused for both the Retrofit service and the captcha
        // URL, so the two always point at the same host.
        baseUrl = StringUtils.appendSlash(apiClient.getBaseUrl());
        service = ApiClient.createService(baseUrl);
    }

    // Token expired, user locked or logged in elsewhere: the session is over.
    private static <T extends BaseResult> T checkSession(T result) {
        // A null result is passed through untouched, with no session check.
        if (result != null) {
            int code = result.getResultCode();
            // Only these three codes end the session. For example, a response whose code equals
            // TokenError's value triggers openUserChecked, while any other failure code is just
            // handed on.
            if (code == ResponseCode.TokenError.getValue()
                    || code == ResponseCode.UserLocked.getValue()
                    || code == ResponseCode.UserLoginOther.getValue()) {
                // The screen receives the server's own code and message, so it can show why the
                // session ended.
                UserSessionManager.getInstance().openUserChecked(code, result.getResultMsg());
            }
        }
        // The result is returned in every case, so subscribers still get the error code and
        // message after the user-checked screen has opened.
        return result;
    }

    private static <T extends BaseResult> Observable<T> checked(Observable<T> observable) {
        // map runs only on emitted items, so transport errors go straight to onError and never
        // reach checkSession.
        return observable.map(ApiService::checkSession);
    }

    // region User & Auth

    public Observable<BaseResult<LoginResult>> login(LoginRequest request) {
        // Login responses pass the same check, so a login answered with one of the session codes
        // also opens the user-checked screen.
        return checked(service.userLogin(request));
    }

    public Observable<BaseResult> logout(UserLogoutRequest request) {
        return checked(service.logout(request));
    }

    public Observable<BaseResult<RegisterResult>> register(RegisterRequest request) {
        return checked(service.register(request));
    }

    public Observable<BaseResult<RegisterOtherResult>> registerOther(RegisterOtherRequest request) {
        return checked(service.registerOther(request));
    }

    public Observable<BaseResult<UserInfoResult>> getUserInfo() {
        return checked(service.getUserInfo());
    }

    public Observable<BaseResult<UserInfoResult>> fetchUserInfo() {
        // This delegates to getUserInfo, which has already applied checked, so wrapping it again
        // would run the session check twice.
        return getUserInfo();
    }

    public Observable<BaseResult> updateNickname(String nickname) {
        return checked(service.updateNickname(nickname));
    }

    public Observable<BaseResult> bindingPhone(String areaCode, String phone, String token) {
        return checked(service.bindPhone(areaCode, phone, token));
    }

    public Observable<BaseResult<String>> updatePassword(UpdatePasswordRequest request) {
        return checked(service.changePassword(request));
    }

    public Observable<BaseResult> sendPhoneCode(SendPhoneCode request) {
        return checked(service.sendPhoneCode(request));
    }

    public Observable<BaseResult> sendCode(SendPhoneCode request) {
        // Both sendCode and resendPhoneCode send the identical request through sendPhoneCode, and
        // neither adds any limit on repeats.
        return sendPhoneCode(request);
    }

    public Observable<BaseResult> resendPhoneCode(SendPhoneCode request) {
        return sendPhoneCode(request);
    }

    public Observable<BaseResult<VerificationCodeResult>> verifyPhoneCode(SendPhoneCode request) {
        // The verification goes to the interface's verifySms call and returns a
        // VerificationCodeResult rather than a bare BaseResult.
        return checked(service.verifySms(request));
    }

    public Observable<BaseResult<VerificationCodeResult>> checkPhoneCode(SendPhoneCode request) {
        return verifyPhoneCode(request);
    }

    public Observable<BaseResult> resetPassword(ResetPasswordRequest request) {
        return checked(service.resetPassword(request));
    }

    /**
     * URL of the image captcha for the phone of the request; the code read from it goes back in
     * the request's code.
     */
    public String getVerificationImageUrl(SendPhoneCode request) {
        try {
            // A null area code or phone becomes an empty value, and each value is form-encoded.
            // For example, an area code of "+86" is written as areaCode=%2B86, because the form
            // encoding would otherwise read the plus as a space.
            return baseUrl + IMAGE_CODE_PATH
                    + "?areaCode=" + URLEncoder.encode(StringUtils.emptyIfNull(request.getAreaCode()), "UTF-8")
                    + "&phone=" + URLEncoder.encode(StringUtils.emptyIfNull(request.getPhone()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch exists only to satisfy the
            // checked exception.
            throw new IllegalStateException(e);
        }
    }

    public String getImageCodeUrl(SendPhoneCode request) {
        // This and the next two methods return exactly the URL built by getVerificationImageUrl.
        return getVerificationImageUrl(request);
    }

    public String getImageVerificationUrl(SendPhoneCode request) {
        return getVerificationImageUrl(request);
    }

    public String getGraphicCodeUrl(SendPhoneCode request) {
        return getVerificationImageUrl(request);
    }
    // endregion

    // region Movie

    public Observable<BaseResult<MovieDetail>> getMovieDetail(String movieId) {
        return checked(service.getMovieDetail(movieId, ""));
    }

    public Observable<BaseResult<HomeMovieResult>> getHomeMovie(String category) {
        return checked(service.getHomeMovies(category));
    }

    public Observable<BaseResult<List<HomeMovieResultResourceItem>>> getMovieList(String category, String module, int pageIndex) {
        // This request takes no page size, unlike getMovieMoreList, so the server decides how many
        // items one page holds.
        return checked(service.getModuleChanges(category, module, pageIndex));
    }

    public Observable<BaseResult<BaseListResult<MovieRecommendMoreResult>>> getMovieMoreList(String category, String type, int pageIndex, int pageSize) {
        return checked(service.getMovieMoreList(category, type, pageIndex, pageSize));
    }

    public Observable<BaseResult<List<GuessWhatYouLike>>> getGuessWhatYouLike(String movieId, String tvId, String scheduleId) {
        return checked(service.getGuessWhatYouLike(movieId, tvId, scheduleId));
    }

    public Observable<BaseResult<List<GuessWhatYouLike>>> getGuessList(String movieId, String tvId, String scheduleId) {
        return getGuessWhatYouLike(movieId, tvId, scheduleId);
    }

    public Observable<BaseResult<BaseListResult<SearchMovieInfoByKey>>> searchMovies(String keyword, String category, String type,
                                                                                   String area, String year, String sort,
                                                                                   String playType, int pageIndex, int pageSize) {
        // All nine filters are forwarded unchanged and in the same order, and this layer neither
        // defaults nor drops blank values.
        return checked(service.searchMovies(keyword, category, type, area, year, sort, playType, pageIndex, pageSize));
    }

    public Observable<BaseResult<String>> parseResourceAddress(String content, String playType) {
        // The content and play type go to the interface's getPlayDetail call, and the resolved
        // address comes back as the string data.
        return checked(service.getPlayDetail(content, playType));
    }

    public Observable<BaseResult<List<HotMovieSearchResult>>> getMovieHotSearch() {
        return checked(service.getHotSearch());
    }

    public Observable<BaseResult<List<SearchOption>>> getSearchOptions(String category) {
        return checked(service.getSearchOptions(category));
    }
    // endregion

    // region Live TV

    /**
     * Stores the categories under parentId in the local table; emits true if any row changed.
     */
    public Observable<Boolean> syncCategories(int parentId) {
        // The session check runs first, and because of the short-circuit the repository is only
        // written when StringUtils.hasSuccessData accepts the result. Otherwise the stream emits
        // false.
        return checked(service.getTvCategories(parentId))
                .map(result -> StringUtils.hasSuccessData(result)
                        && TvCategoryRepository.getInstance().updateTVCategoryFromRemote(result.getData()));
    }

    /**
     * Stores the channels of the category in the local table; emits true if any row changed.
     */
    public Observable<Boolean> syncChannels(int categoryId) {
        // This sync is gated by StringUtils.isSuccessResult rather than hasSuccessData, and
        // categoryId is passed on so the repository knows which category's channels the data
        // replaces.
        return checked(service.getChannelList(categoryId))
                .map(result -> StringUtils.isSuccessResult(result)
                        && TvChannelRepository.getInstance().updateChannelsFromRemote(categoryId, result.getData()));
    }

    public Observable<BaseResult<ChannelDetail>> getChannel(String stationNumber) {
        return checked(service.getChannelDetail(stationNumber));
    }

    public Observable<BaseResult<BaseListResult<ChannelListLevel2Result>>> searchChannels(String keyword, int pageIndex, int pageSize) {
        return checked(service.searchIpTv(keyword, pageIndex, pageSize));
    }
    // endregion

    // region Playback History

    public Observable<BaseResult<BaseListResult<PlayHistoryResult>>> getPlayHistory(String historyType, int pageIndex, int pageSize) {
        return checked(service.getPlayHistoryPage(historyType, pageIndex, pageSize));
    }

    public Observable<BaseResult<BaseListResult<PlayHistoryResult>>> getPlayHistoryList(String historyType, int pageIndex, int pageSize) {
        // This delegates to getPlayHistory, so the session check is applied once.
        return getPlayHistory(historyType, pageIndex, pageSize);
    }

    public Observable<BaseResult<String>> addPlayHistory(AddPlayHistoryRequest request) {
        return checked(service.addPlayHistory(request));
    }

    public Observable<BaseResult<String>> addPlayerSelectionClickLog(AddPlayerSelectionClickLogRequest request) {
        // A player source-selection click is logged through the interface's saveSourcePlayViewLog
        // call.
        return checked(service.saveSourcePlayViewLog(request));
    }

    public Observable<BaseResult<String>> deletePlayHistory(List<String> ids) {
        // The id list is sent as given in one call, so a single request removes several history
        // entries.
        return checked(service.removePlayHistory(ids));
    }
    // endregion

    // region Collection (Favorites)

    public Observable<BaseResult<BaseListResult<MyCollectionResult>>> getMyCollectionList(String type, String name, int pageIndex, int pageSize) {
        return checked(service.getMyCollections(type, name, pageIndex, pageSize));
    }

    public Observable<BaseResult<BaseListResult<MyCollectionResult>>> getCollectionList(String type, String name, int pageIndex, int pageSize) {
        // This is an alias of getMyCollectionList with the same arguments and result type.
        return getMyCollectionList(type, name, pageIndex, pageSize);
    }

    public Observable<BaseResult<BaseListResult<CollectionInfo>>> fetchCollections(String type, String name, int pageIndex, int pageSize) {
        // This uses a different interface call from getMyCollectionList and yields CollectionInfo
        // rows, so the two are not interchangeable even though their arguments match.
        return checked(service.getCollectionPageLegacy(type, name, pageIndex, pageSize));
    }

    public Observable<BaseResult<String>> addCollection(AddCollectionRequest request) {
        return checked(service.addCollection(request));
    }

    public Observable<BaseResult<String>> removeCollection(RemoveCollectionRequest request) {
        return checked(service.removeCollection(request));
    }

    public Observable<BaseResult<String>> deleteCollections(List<String> targetIds) {
        // The id list is wrapped in a fresh RemoveCollectionRequest, so callers with only ids do
        // not build the request themselves.
        RemoveCollectionRequest request = new RemoveCollectionRequest();
        request.setTargetId(targetIds);
        // The request goes through removeCollection, which applies the session check, so it is not
        // wrapped again here.
        return removeCollection(request);
    }
    // endregion

    // region System / Config

    public Observable<BaseResult<AboutUsResult>> getAboutUs() {
        return checked(service.getAboutUs());
    }

    public Observable<BaseResult<PublishNotice>> fetchConfig() {
        // Despite its name, this method returns the system notice from getSystemNotice as a
        // PublishNotice.
        return checked(service.getSystemNotice());
    }

    public Observable<BaseResult<SplashAdItemResult>> getSplashAd(String type) {
        return checked(service.getSplashAd(type));
    }

    public Observable<BaseResult<List<InterstitialAdItemResult>>> getInterstitialAds() {
        return checked(service.getInterstitialAds());
    }

    public Observable<BaseResult> saveAdClick(String advertisingId, String advertisingType, int clickSum, String remark) {
        // The click count and remark are forwarded as given, so any counting happens in the
        // caller.
        return checked(service.saveAdClickLog(advertisingId, advertisingType, clickSum, remark));
    }

    public Observable<BaseResult<List<InvitationInstructionsResult>>> getInvitationInstructions() {
        // The instructions are served by the interface's getVipLevel call.
        return checked(service.getVipLevel());
    }

    public Observable<BaseResult<BaseListResult<InviteItemResult>>> getInviteList(int pageIndex, int pageSize) {
        // Paging is passed straight through, with no checks on the index or size.
        return checked(service.getInvitePage(pageIndex, pageSize));
    }
    // endregion

    // region Feedback

    public Observable<BaseResult> addFeedback(FeedbackRequest request) {
        return checked(service.addFeedback(request));
    }

    public Observable<BaseResult> postFeedback(FeedbackRequest request) {
        // postFeedback and submitFeedback both send the same request through addFeedback.
        return addFeedback(request);
    }

    public Observable<BaseResult> submitFeedback(FeedbackRequest request) {
        return addFeedback(request);
    }

    public Observable<BaseResult<BaseListResult<FeedbackItemResult>>> getFeedbackList(int pageIndex, int pageSize) {
        // The feedback list is read from the interface's getFeedbackReplies call, one page at a
        // time.
        return checked(service.getFeedbackReplies(pageIndex, pageSize));
    }

    public Observable<BaseResult> uploadErrorLogs(List<RemoteErrorLogRequest> logs) {
        // The whole list of error logs is uploaded in a single request.
        return checked(service.saveErrorLogs(logs));
    }
    // endregion

    // region Sports

    public Observable<BaseResult<SportDetailResult>> getSportDetail(String scheduleId) {
        // The schedule id selects which event's detail the interface's getScheduleDetail call
        // returns.
        return checked(service.getScheduleDetail(scheduleId));
    }

    public Observable<BaseResult<List<RecommendEventResult>>> getRecommendEvents() {
        // The recommended events come from the interface's getRecommendSchedules call.
        return checked(service.getRecommendSchedules());
    }

    public Observable<BaseResult<List<WorldCupListItemResult>>> getWorldCupList(String eventsId) {
        // The eventsId is forwarded to getEventSchedules, and that event's schedule items are
        // returned as a list.
        return checked(service.getEventSchedules(eventsId));
    }
    // endregion
}
