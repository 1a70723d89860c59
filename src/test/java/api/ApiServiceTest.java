/*
 * Drives ApiService against the local stub backend, which is started before and stopped after each
 * test, with the client pointed at the app config's apiUrl2. The sign-in test sends an SMS code,
 * reads the issued code back from StubServer and verifies it to get a login token. It then stores
 * that token in MyApplication and fetches the user info. The other tests search one page of
 * movies, and send codes until the server asks for an image code, fetch that image's URL and
 * resend with the image code.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.ResponseCode;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.mode.result.SearchMovieInfoByKey;
import com.android.tvremoteime.mode.result.UserInfoResult;
import com.android.tvremoteime.mode.result.VerificationCodeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.ApiClient;
import app.util.StringUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;
import testsupport.TestBackend;

/**
 * The API layer against the stub server: SMS sign-in, a paged listing and the image-code answer
 * the login screens act on.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    /**
     * Every request here uses this one number, and the stub's last issued SMS and image codes are
     * read back by it, so all steps of a test share the stub's state for it.
     */
    private static final String PHONE = "13800000000";
    private ApiService api;

    @Before
    public void start() {
        TestBackend.start();
        // Built after TestBackend.start, so each test gets a fresh service while the backend is
        // running.
        api = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    /**
     * Auto-login SMS request for area code 86; tests change its code field in place between calls
     * instead of building a new request.
     */
    private static SendPhoneCode phoneCode() {
        SendPhoneCode code = new SendPhoneCode();
        code.setAreaCode("86");
        code.setPhone(PHONE);
        code.setType(SendPhoneCode.type_AutoLogin);
        return code;
    }

    @Test
    public void signsInWithSmsCodeAndSendsTheToken() {
        SendPhoneCode code = phoneCode();
        assertTrue(StringUtils.isSuccessResult(api.sendCode(code).blockingFirst()));
        // The code the stub issued for this number is copied into the same request, so
        // verifyPhoneCode sends the phone and code together.
        code.setCode(StubServer.lastSmsCode(PHONE));

        BaseResult<VerificationCodeResult> login = api.verifyPhoneCode(code).blockingFirst();
        assertTrue(StringUtils.hasSuccessData(login));
        assertEquals(VerificationCodeResult.type_Login, login.getData().getType());

        // The token is set before getUserInfo, which the test name says must carry it; calling in
        // the other order would fetch without it.
        MyApplication.setToken(login.getData().getoAuth().getToken());
        BaseResult<UserInfoResult> user = api.getUserInfo().blockingFirst();
        assertTrue(StringUtils.hasSuccessData(user));
        assertEquals("10001", user.getData().getUserId());
    }

    @Test
    public void searchReturnsOnePageOfTypedItems() {
        // Only the keyword is set and the six filters are empty strings; the last two arguments
        // are 1 and 10, and the stub answers with a total of one item.
        BaseResult<BaseListResult<SearchMovieInfoByKey>> page =
                api.searchMovies("星际", "", "", "", "", "", "", 1, 10).blockingFirst();
        assertTrue(StringUtils.hasSuccessData(page));
        assertEquals(1, page.getData().getTotalCount());
        assertEquals("星际迷途", page.getData().getItems().get(0).getName());
    }

    @Test
    public void thirdSmsOfTheDayAsksForTheImageCodeAtTheBuiltUrl() throws Exception {
        SendPhoneCode code = phoneCode();
        api.sendCode(code).blockingFirst();
        api.sendCode(code).blockingFirst();
        // The first two sends are not checked; the third must come back with the
        // GraphicVerificationCode result code instead of success.
        BaseResult third = api.sendCode(code).blockingFirst();
        assertEquals(ResponseCode.GraphicVerificationCode.getValue(), third.getResultCode());

        // The URL from getImageCodeUrl must be fetchable directly with a plain OkHttp client;
        // try-with-resources closes the response.
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(api.getImageCodeUrl(code)).build()).execute()) {
            assertTrue(image.isSuccessful());
        }
        // Answering with the image code the stub last made for this number lets the fourth send
        // succeed.
        code.setCode(StubServer.lastImageCode(PHONE));
        assertTrue(StringUtils.isSuccessResult(api.sendCode(code).blockingFirst()));
    }
}
