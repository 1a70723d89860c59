/*
 * Shows the list of feedback categories for a FeedbackRequest passed in through start, and
 * forwards each row tap to the presenter object, which answers through showCategories and
 * submitFeedback. submitFeedback opens the type screen. When a screen started with
 * StatusCodes.firstCode returns RESULT_OK, this activity also finishes with OK, so success travels
 * back to whoever called start. onCreate creates the presenter before the views and reads the
 * request last, because both the row listener and the request step call into the presenter.
 */
package com.android.tvremoteime.ui.feedbackcategory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.FeedbackCategoryItem;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.feedbacklist.FeedbackListActivity;
import com.android.tvremoteime.ui.feedbacktype.FeedbackTypeActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.login.bypassword.Login2ByPasswordActivity;
import com.yiqikan.tv.mobile.R;

import app.adapter.FeedbackCategoryAdapter;
import app.dialog.DebouncedClickListener;
import app.feedback2.FeedbackView;
import app.feedback2.FeedbackPresenterImpl;
import app.feedback2.FeedbackPresenter;
import app.playback.StatusCodes;
import app.prefs.AppPreferences;
import app.util.StringUtils;

import api.ApiService;

import app.network.ApiClient;

import java.util.List;

public class FeedbackCategoryActivity extends BaseLoginLoadingActivity implements FeedbackPresenter {

    private RecyclerView categoryRecycler;

    /**
     * Field named presenter holds the FeedbackView built in initPresenter; setPresenter can
     * replace it.
     */
    private FeedbackView presenter;
    private FeedbackCategoryAdapter categoryAdapter;

    private void initPresenter() {
        presenter = new FeedbackPresenterImpl(this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                new AppPreferences(this)
        );
    }

    private void requestCategories() {
        // Without a feedback_request extra there is nothing to show, so the activity finishes
        // instead of handing null to the presenter.
        final FeedbackRequest request = getIntent().getParcelableExtra("feedback_request");

        if (request == null) {
            finish();
            return;
        }

        presenter.setRequest(request);
    }

    private void setupRecycler() {
        categoryAdapter = new FeedbackCategoryAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity2());
        categoryRecycler.setLayoutManager(layoutManager);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setListener(new FeedbackCategoryAdapter.FeedbackCategoryListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Only the clicked position is passed on, so it indexes the list last given to the
                // adapter in showCategories.
                presenter.onCategoryClicked(position);
            }
        });
    }


    private void initViews() {
        showTitleHeader(getString(R.string.feedback_title));
        // The right header button opens the feedback history through a debounced click listener.
        setRightTextButton(
                getString(R.string.feedback_list_title),
                new DebouncedClickListener(this::onFeedbackListClick));
        categoryRecycler = findViewById(R.id.result_recycler_view);
        setupRecycler();
    }

    /**
     * Feedback history needs a logged-in user; otherwise the login screen opens with an empty
     * phone and area code 86.
     */
    private void openFeedbackList() {
        if (UserManager.getInstance().isLoggedIn()) {
            FeedbackListActivity.start(this);
        } else {
            openLogin("", "86");
        }
    }

    /**
     * Uses the password login screen while Login2Activity.loginInProgress is set, else the
     * standard one, and passes phone and area code as a SendPhoneCode extra.
     */
    private void openLogin(String phone, String areaCode) {
        Intent intent = new Intent();
        Class<?> loginActivity;
        if (Login2Activity.loginInProgress) {
            loginActivity = Login2ByPasswordActivity.class;
        } else {
            loginActivity = Login2Activity.class;
        }
        intent.setClass(this, loginActivity);
        SendPhoneCode code = new SendPhoneCode();
        code.setAreaCode(areaCode);
        code.setPhone(phone);
        intent.putExtra("intent_SendPhoneCode", code);
        this.startActivity(intent);
    }

    private void onFeedbackListClick(View view) {
        openFeedbackList();
    }

    private void setListVisible(boolean visible) {
        // A true argument hides the list and false shows it; showCategories passes whether the
        // item list is empty.
        categoryRecycler.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Started for a result with StatusCodes.firstCode, the same code onActivityResult checks, so
     * an OK result can finish each screen in the chain in turn.
     */
    public static void start(Activity activity, FeedbackRequest request) {
        final Intent intent = new Intent(activity, FeedbackCategoryActivity.class);
        intent.putExtra("feedback_request", request);
        activity.startActivityForResult(intent, StatusCodes.firstCode);
    }

    @Override
    public void setPresenter(FeedbackView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns without RESULT_OK leaves this list open for another choice.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == StatusCodes.firstCode) {
            finishWithResultOk();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_category);
        initPresenter();
        initViews();
        requestCategories();
    }

    /* ===========FeedbackCategoryView=============== */
    @Override
    public void showCategories(List<FeedbackCategoryItem> items) {
        // The whole list is replaced, so every row is redrawn.
        categoryAdapter.setItems(items);
        categoryAdapter.notifyDataSetChanged();
        // An empty list hides the recycler and a non-empty one shows it.
        setListVisible(StringUtils.isListEmpty(items));
    }

    @Override
    public void submitFeedback(FeedbackRequest request) {
        // Moves on to the type screen with the request the presenter has filled in for the chosen
        // category.
        FeedbackTypeActivity.start(this, request);
    }
    /* ========END FeedbackCategoryView ============= */
}
