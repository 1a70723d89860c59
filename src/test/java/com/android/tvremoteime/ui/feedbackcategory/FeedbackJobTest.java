/*
 * Drives the feedback screens under Robolectric against the test backend. A signed-in user picks
 * the first category and then the first type, submits text padded with spaces, and the stub
 * server's reply then appears in the feedback list next to the trimmed text. Other tests check
 * that whitespace-only text keeps the input screen open and reaches no server, that a guest
 * tapping the title bar's right button is routed to login, and that the older one-page screen also
 * submits. Screens are never launched for real: each started intent is taken from the shadow and
 * built by hand.
 */
package com.android.tvremoteime.ui.feedbackcategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.ui.feedback.FeedbackActivity;
import com.android.tvremoteime.ui.feedbackinput.FeedbackInputActivity;
import com.android.tvremoteime.ui.feedbacklist.FeedbackListActivity;
import com.android.tvremoteime.ui.feedbacktype.FeedbackTypeActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.kongzue.stacklabelview.StackLabel;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.TestBackend;

/**
 * J16 from the Me tab: category, type, text, sent; the list shows the server's reply. Also the
 * older one-page feedback screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    /**
     * Each test starts the backend here, and stop() below shuts it down, so every start has a
     * matching stop.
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
    public void feedbackIsSentAndTheReplyIsListed() {
        TestBackend.signIn("13800000000");
        // The category screen starts from an empty FeedbackRequest, passed under the extra key
        // that open() sets.
        FeedbackCategoryActivity categories = open(FeedbackCategoryActivity.class, new FeedbackRequest());
        // row() measures and lays out the list first, because a RecyclerView that was never laid
        // out has no view holders to click.
        TestBackend.click(row(categories.findViewById(R.id.result_recycler_view), 0));

        // The intent the category screen started is popped from the shadow and built by hand, so
        // whatever extras it added reach the type screen.
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(FeedbackTypeActivity.class.getName(), next.getComponent().getClassName());
        FeedbackTypeActivity types = Robolectric.buildActivity(FeedbackTypeActivity.class, next).setup().get();
        TestBackend.click(row(types.findViewById(R.id.result_recycler_view), 0));

        next = shadowOf(types).getNextStartedActivity();
        assertEquals(FeedbackInputActivity.class.getName(), next.getComponent().getClassName());
        FeedbackInputActivity input = Robolectric.buildActivity(FeedbackInputActivity.class, next).setup().get();
        ((EditText) input.findViewById(R.id.editText)).setText("  第一集没有声音 ");
        // The text has spaces at both ends, and the list assertion below expects it without them,
        // so the submit path has to trim it.
        TestBackend.click(input.findViewById(R.id.btn_submit));
        // Submission is asynchronous, so the test waits for the screen to finish itself before it
        // reads the result code.
        TestBackend.waitFor(input::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());

        // The stub answers feedback f1, which exists only after a submission; blankTextIsNotSent
        // expects false for the same id when nothing was sent.
        assertTrue(StubServer.replyFeedback("f1", "已修复，请重试"));
        FeedbackListActivity replies = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        RecyclerView rows = replies.findViewById(R.id.result_recycler_view);
        // The list loads over the network, so the test waits for exactly one row, the single
        // feedback sent above.
        TestBackend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View reply = row(rows, 0);
        assertEquals("第一集没有声音", ((TextView) reply.findViewById(R.id.user_content)).getText().toString());
        assertTrue(((TextView) reply.findViewById(R.id.replyContent)).getText().toString().contains("已修复，请重试"));
    }

    @Test
    public void blankTextIsNotSent() {
        TestBackend.signIn("13800000000");
        FeedbackInputActivity input = open(FeedbackInputActivity.class, new FeedbackRequest());
        ((EditText) input.findViewById(R.id.editText)).setText("   ");
        TestBackend.click(input.findViewById(R.id.btn_submit));
        // Idling the main looper runs whatever the click posted, so a screen that was going to
        // finish has done so before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(input.isFinishing());
        // A false result means the stub holds no feedback f1, so the blank text never reached the
        // server.
        assertFalse(StubServer.replyFeedback("f1", "无"));
    }

    @Test
    public void aGuestIsSentToLoginForTheList() {
        // There is no signIn here, so the screen runs as a guest.
        FeedbackCategoryActivity categories = open(FeedbackCategoryActivity.class, new FeedbackRequest());
        TestBackend.click(categories.rightTextButton);
        assertEquals(Login2Activity.class.getName(), shadowOf(categories).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOldFeedbackScreenSendsAsWell() {
        FeedbackActivity old = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        StackLabel labels = old.findViewById(R.id.sl_problem);
        // Nine problem labels are expected, and the second one (index 1) is picked before typing.
        assertEquals(9, labels.getChildCount());
        labels.getChildAt(1).performClick();
        ((EditText) old.findViewById(R.id.et_problem)).setText("播放一直转圈");
        TestBackend.click(old.findViewById(R.id.tv_submit));
        TestBackend.waitFor(old::isFinishing);
        // String.valueOf turns the toast's CharSequence into a String, so equals compares the text
        // itself rather than failing on a different CharSequence type.
        assertEquals("问题已提交，感谢您的反馈", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds the screen through setup() with the request under "feedback_request", the key that
     * every test in this class uses for the feedback screens.
     */
    private static <T extends Activity> T open(Class<T> screen, FeedbackRequest request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("feedback_request", request);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The list is measured at an exact 1080x1920 and laid out so that the adapter binds rows, and
     * the looper is then idled for posted work. A position that does not fit on that size has no
     * view holder, so the call would throw a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout);
    }
}
