package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.ResponseCode;
import com.android.tvremoteime.manager.UserSessionManager;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.mode.result.SearchMovieInfoByKey;
import com.android.tvremoteime.mode.result.UserInfoResult;
import com.android.tvremoteime.mode.result.VerificationCodeResult;
import com.android.tvremoteime.ui.userchecked.UserCheckedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.ApiClient;
import app.util.StringUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * The API layer against the stub server: SMS sign-in, a paged listing and the server's result
 * codes as the screens read them.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private static final String PHONE = "13800000000";
    private ApiService api;

    @Before
    public void start() throws Exception {
        api = new ApiService(new ApiClient(StubServer.start(0)));
        MyApplication.setToken("");
    }

    @After
    public void stop() {
        StubServer.stop();
    }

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
        code.setCode(StubServer.lastSmsCode(PHONE));

        BaseResult<VerificationCodeResult> login = api.verifyPhoneCode(code).blockingFirst();
        assertTrue(StringUtils.hasSuccessData(login));
        assertEquals(VerificationCodeResult.type_Login, login.getData().getType());

        MyApplication.setToken(login.getData().getoAuth().getToken());
        BaseResult<UserInfoResult> user = api.getUserInfo().blockingFirst();
        assertTrue(StringUtils.hasSuccessData(user));
        assertEquals("10001", user.getData().getUserId());
    }

    @Test
    public void searchReturnsOnePageOfTypedItems() {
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
        BaseResult third = api.sendCode(code).blockingFirst();
        assertEquals(ResponseCode.GraphicVerificationCode.getValue(), third.getResultCode());

        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(api.getImageCodeUrl(code)).build()).execute()) {
            assertTrue(image.isSuccessful());
        }
        code.setCode(StubServer.lastImageCode(PHONE));
        assertTrue(StringUtils.isSuccessResult(api.sendCode(code).blockingFirst()));
    }

    @Test
    public void rejectedTokenOpensTheUserCheckedScreen() {
        Application app = RuntimeEnvironment.getApplication();
        UserSessionManager.getInstance().init(app);
        MyApplication.setToken("no-such-token");

        BaseResult<UserInfoResult> result = api.getUserInfo().blockingFirst();
        assertFalse(StringUtils.isSuccessResult(result));
        assertEquals(ResponseCode.TokenError.getValue(), result.getResultCode());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCheckedActivity.class.getName(), started.getComponent().getClassName());
    }
}
