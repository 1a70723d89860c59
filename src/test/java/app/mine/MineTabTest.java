/*
 * Hosts MineFragment in a bare FragmentActivity against the stub backend and checks the Me tab for
 * a guest and for a signed-in user. Without signIn the guest card shows and the watch counter
 * reads 0/0. After TestBackend.signIn the login card shows the stub user's name, account and
 * invite code, and a counter built from MyApplication's user. The last test lays out the function
 * grid, clicks its sixth entry and expects a VIEW intent to the server's service page carrying the
 * user id.
 */
package app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestBackend;

/**
 * J23 and J22 on the Me tab: the guest card, the signed-in card with its quotas, and the customer
 * service page opened with the user's id.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Base URL returned by TestBackend.start, used to build the expected service page link.
     */
    private String server;

    @Before
    public void start() {
        server = TestBackend.start();
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    private static FragmentActivity showMine() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        return host;
    }

    private static String text(FragmentActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void guestSeesTheGuestCard() {
        FragmentActivity host = showMine();
        assertEquals(View.VISIBLE, host.findViewById(R.id.layout_user_info_unlogin_all).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.layout_user_info_login_all).getVisibility());
        assertEquals("0/0次", text(host, R.id.watch_count_unlogin_watch_value));
    }

    @Test
    public void signedInUserSeesTheCardWithQuotas() {
        // Signs in before the fragment is created, so it reads the signed-in state when it builds
        // its views.
        TestBackend.signIn("13800000000");
        FragmentActivity host = showMine();
        assertEquals(View.VISIBLE, host.findViewById(R.id.layout_user_info_login_all).getVisibility());
        assertEquals("看客一号", text(host, R.id.user_info_login_name));
        assertEquals("账号：10001", text(host, R.id.user_info_login_account));
        assertEquals("邀请码：AB12CD", text(host, R.id.user_info_login_invite_code));
        // The expected counter is computed from the stored user, as surplus/limit followed by 次,
        // rather than written as fixed text.
        String plays = MyApplication.getUser().getEverydayPlaySurplus() + "/" + MyApplication.getUser().getEverydayPlayLimit() + "次";
        assertEquals(plays, text(host, R.id.watch_count_login_watch_value));
    }

    @Test
    public void customerServiceOpensWithTheUserId() {
        TestBackend.signIn("13800000000");
        FragmentActivity host = showMine();
        RecyclerView grid = host.findViewById(R.id.function_RecyclerView);
        // Nothing lays the grid out in this bare host, so it is measured 1080 wide and up to 1920
        // tall and then laid out to create its child rows.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(6, grid.getAdapter().getItemCount());
        // Child 5 is the sixth and last of the six entries; its inner layout view carries the
        // click handler.
        grid.getChildAt(5).findViewById(R.id.layout).performClick();

        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page is the server base plus web/service.html with user=10001, and the base must be
        // a loopback http address.
        assertEquals(server + "web/service.html?user=10001", page.getDataString());
        assertTrue(page.getDataString().startsWith("http://127.0.0.1:"));
    }
}
