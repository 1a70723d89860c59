/*
 * Covers the invite screens for a user signed in against the test backend. The centre shows the
 * user's code, name and level and links to the share page and the list page. The list pages
 * through accounts registered with the user's invite code. The share page draws the QR code, saves
 * it, copies the share text and opens the promotion methods. Invitees are made by calling
 * ApiService directly with the same SMS-code, verify and register steps a new phone user goes
 * through. Each test runs between TestBackend.start and stop.
 */
package com.android.tvremoteime.ui.invitecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.StorageDirManager;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.request.RegisterRequest;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.ui.invitecodeshare.InviteCodeShareActivity;
import com.android.tvremoteime.ui.invitelist.InviteListActivity;
import com.android.tvremoteime.ui.promotionmethods.PromotionMethodsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import api.ApiService;
import app.network.ApiClient;
import stubserver.StubServer;
import testsupport.TestBackend;

/**
 * J18 from the Me tab: the invite centre, the paged invite list, the share page (QR made and
 * saved, share text copied) and the promotion methods.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {

    /**
     * Every test runs against a started backend, which stop() shuts down afterwards.
     */
    @Before
    public void start() {
        TestBackend.start();
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    @Test
    public void inviteCentreShowsCodeAndLevel() {
        TestBackend.signIn("13800000000");
        InviteCenterActivity centre = Robolectric.buildActivity(InviteCenterActivity.class).setup().get();
        RecyclerView levels = centre.findViewById(R.id.user_level_RecyclerView);
        // The level list fills after a network load, and six levels are expected from the stub
        // data.
        TestBackend.waitFor(() -> levels.getAdapter().getItemCount() == 6);
        assertEquals("我的邀请码：AB12CD", text(centre, R.id.user_invite_code));
        assertEquals("看客一号", text(centre, R.id.user_name));
        // The badge is compared with UserManager's own string for level 0 rather than a fixed
        // label.
        assertEquals(UserManager.getInstance().getLevelString(0), text(centre, R.id.user_level_image));

        // Each click only records an intent on the shadow, and getNextStartedActivity pops them in
        // order: the share page first, then the list.
        TestBackend.click(centre.findViewById(R.id.invite_now));
        assertEquals(InviteCodeShareActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        TestBackend.click(centre.rightTextButton);
        assertEquals(InviteListActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteListPagesToTheEnd() {
        // Registers 22 invitees with the numbers 13900000010 to 13900000031; the suffix starts at
        // 10 so that every number keeps eleven digits.
        for (int i = 0; i < 22; i++) {
            register("139000000" + (10 + i));
        }
        TestBackend.signIn("13800000000");
        InviteListActivity list = Robolectric.buildActivity(InviteListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.result_recycler_view);
        // The first page stops at 21 adapter items while the header already counts all 22
        // invitees, so at least one is left for load-more.
        TestBackend.waitFor(() -> rows.getAdapter().getItemCount() == 21);
        assertEquals("已邀请 22 人", text(list, R.id.invite_count_value));

        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        // autoLoadMore triggers the refresh layout's load-more from code; the wait advances the
        // main looper 500 ms on each check so that its posted work runs.
        refresh.autoLoadMore();
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // 22 invitees and the "no more" row
            return rows.getAdapter().getItemCount() == 23;
        });
    }

    @Test
    public void sharePageMakesSavesAndSharesTheCode() {
        TestBackend.signIn("13800000000");
        InviteCodeShareActivity share = Robolectric.buildActivity(InviteCodeShareActivity.class).setup().get();
        ImageView qrcode = share.findViewById(R.id.image_qrcode);
        // The QR image is produced asynchronously, so the test waits for a drawable before reading
        // the code.
        TestBackend.waitFor(() -> qrcode.getDrawable() != null);
        assertEquals("AB12CD", text(share, R.id.text_invite_code));

        // the share folder outlives a test: count what this save adds
        File[] before = new File(StorageDirManager.getInstance().getShareDir()).listFiles();
        // Saving happens after the click, and the toast is taken as the sign that the file is
        // written.
        TestBackend.click(share.findViewById(R.id.save_qrcode));
        TestBackend.waitFor(() -> "二维码已保存到相册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        File[] saved = new File(StorageDirManager.getInstance().getShareDir()).listFiles();
        assertNotNull(saved);
        // Exactly one new file must appear. listFiles gives null when the folder did not exist
        // yet, which counts as zero, so one file is expected; with 3 files before, 4 are expected.
        assertEquals(before == null ? 1 : before.length + 1, saved.length);

        // The share options open first, and their copy-link row then puts the user's share content
        // on the clipboard.
        TestBackend.click(share.findViewById(R.id.recommend_friends));
        TestBackend.click(share.findViewById(R.id.ll_copy_link));
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(MyApplication.getUser().getShareContent(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The share text must also contain the invite code itself, not only match whatever the app
        // built.
        assertTrue(MyApplication.getUser().getShareContent().contains("AB12CD"));

        TestBackend.click(share.findViewById(R.id.text_invite_tips));
        Intent methods = shadowOf(share).getNextStartedActivity();
        assertEquals(PromotionMethodsActivity.class.getName(), methods.getComponent().getClassName());
        PromotionMethodsActivity page = Robolectric.buildActivity(PromotionMethodsActivity.class, methods).setup().get();
        // Six promotion methods are expected, and the learned button closes the page.
        assertEquals(6, ((RecyclerView) page.findViewById(R.id.result_recycler_view)).getAdapter().getItemCount());
        TestBackend.click(page.findViewById(R.id.learned));
        assertTrue(page.isFinishing());
    }

    /** A new account that signed up with 10001's invite code. */
    private static void register(String phone) {
        // Uses the API and not the screens: it asks for an auto-login SMS code, reads back the
        // code the stub recorded, verifies it for a register token and then registers.
        ApiService api = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        SendPhoneCode code = new SendPhoneCode();
        code.setAreaCode("86");
        code.setPhone(phone);
        code.setType(SendPhoneCode.type_AutoLogin);
        // blockingFirst waits for the send, so the stub has a code for lastSmsCode to return.
        api.sendCode(code).blockingFirst();
        code.setCode(StubServer.lastSmsCode(phone));
        String token = api.verifyPhoneCode(code).blockingFirst().getData().getRegisterToken();
        RegisterRequest request = new RegisterRequest();
        request.setAreaCode("86");
        request.setPhone(phone);
        request.setToken(token);
        // The nickname uses the digits from index 7 on; for example, 13900000010 gives 好友0010.
        request.setNickName("好友" + phone.substring(7));
        // The password goes over as a 32-character hex digest, the same form SignInJobsTest builds
        // with Md5Utils.md5.
        request.setPassWord("e14fcd72fc01736928c70c08a0328de5");
        // Ties the new account to the invite code AB12CD, which is what the invite list and its
        // count are built from.
        request.setSuperInviteCode("AB12CD");
        // A result code of 200 means the registration was accepted; anything else fails here and
        // not later, at the list count.
        assertEquals(200, api.register(request).blockingFirst().getResultCode());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
