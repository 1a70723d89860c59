/*
 * Shows IosStyleAlertDialog from its builder on a Robolectric AppCompatActivity and checks its
 * buttons. In the first test, clicking positive must hand the dialog itself to the positive
 * listener and remove it, while the negative listener fails the test if reached. In the second, a
 * hidden negative button must take its divider along, and a title never set must be gone.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.yiqikan.tv.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The buttons of the alert dialog the screens use for confirmations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IosStyleAlertDialogTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so a dialog fragment can be
        // shown on it.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private IosStyleAlertDialog show(IosStyleAlertDialog.Builder builder) {
        IosStyleAlertDialog dialog = builder.show(activity);
        // Idling the main looper runs the fragment work that show queues, so getView is non-null
        // for the lookups that follow.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void positiveButtonCallsItsListenerAndCloses() {
        // A one-element array lets the lambda record the fragment it was handed.
        DialogFragment[] clicked = new DialogFragment[1];
        IosStyleAlertDialog dialog = show(new IosStyleAlertDialog.Builder()
                .setTitle("提示")
                .setMessage("确定删除这条记录吗？")
                .setPositive("删除", fragment -> clicked[0] = fragment)
                .setNegative("取消", fragment -> fail("negative listener called")));

        TextView positive = dialog.getView().findViewById(R.id.positive);
        assertEquals("删除", positive.getText().toString());
        positive.performClick();
        // Idle again so any dismissal the click started has finished before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(dialog, clicked[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void hiddenNegativeTakesTheDividerAlongAndEmptyTitleIsHidden() {
        // No setTitle call here, which is what leaves the title view gone.
        IosStyleAlertDialog dialog = show(new IosStyleAlertDialog.Builder()
                .setMessage("网络不可用")
                .hideNegative(true));

        View root = dialog.getView();
        assertEquals(View.GONE, root.findViewById(R.id.negative).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.vertical_dividers).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.title).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.positive).getVisibility());
    }
}
