/*
 * Tests, under Robolectric, that each BaseActivity joins the static MyApplication.activities list
 * when it is created and leaves it when it is destroyed, keeping creation order. They also check
 * that exitApp finishes every screen on that list and then empties it. The list is static and
 * shared by all tests, so it is cleared before each one.
 */
package com.android.tvremoteime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.tvremoteime.ui.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

/**
 * The screen stack that BaseActivity keeps in MyApplication, and exitApp.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Before
    public void emptyStack() {
        // The static list outlives each test; without clearing it, screens from an earlier test
        // would make the equality checks below fail.
        MyApplication.activities.clear();
    }

    @Test
    public void screensStayOnTheStackFromCreateUntilDestroy() {
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).create();
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).create();
        // The list equals [first, second] only if screens are appended in the order they were
        // created.
        assertEquals(Arrays.asList(first.get(), second.get()), MyApplication.activities);

        // Destroying one screen removes just that screen and leaves the other in place.
        first.destroy();
        assertEquals(Collections.singletonList(second.get()), MyApplication.activities);
    }

    @Test
    public void exitAppFinishesEveryOpenScreen() {
        BaseActivity first = Robolectric.buildActivity(BaseActivity.class).create().get();
        BaseActivity second = Robolectric.buildActivity(BaseActivity.class).create().get();

        // No destroy is driven here, so the checks show that exitApp itself calls finish on each
        // screen and clears the list.
        MyApplication.getInstance().exitApp();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue(MyApplication.activities.isEmpty());
    }
}
