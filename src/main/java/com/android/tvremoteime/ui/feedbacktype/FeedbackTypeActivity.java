/*
 * Lets the user pick a feedback category for a FeedbackRequest handed in by the caller, then
 * passes that request on to the feedback input screen. onCreate builds the presenter and views,
 * then reads the request extra. If the extra is missing, the activity closes. The presenter fills
 * the list through showFeedbackTypes. A tapped row's position goes back to the presenter, which
 * calls submitFeedback to open FeedbackInputActivity. The screen is started for result with
 * StatusCodes.firstCode. A child result of RESULT_OK under that same code closes this screen with
 * an OK result as well. The header button opens the feedback history, or a login screen when no
 * user is logged in.
 */
package com.android.tvremoteime.ui.feedbacktype;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.FeedbackTypeItem;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.feedbackinput.FeedbackInputActivity;
import com.android.tvremoteime.ui.feedbacklist.FeedbackListActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.login.bypassword.Login2ByPasswordActivity;
import com.yiqikan.tv.mobile.R;

import app.adapter.FeedbackTypeAdapter;

import app.feedback4.FeedbackPresenter;
import app.feedback4.FeedbackPresenterImpl;
import app.feedback4.FeedbackView;

import app.playback.StatusCodes;

import app.dialog.DebouncedClickListener;

import app.prefs.AppPreferences;

import app.util.StringUtils;

import api.ApiService;

import app.network.ApiClient;

import java.util.List;

public class FeedbackTypeActivity extends BaseLoginLoadingActivity implements FeedbackView {

    private FeedbackPresenter presenter;

    private FeedbackTypeAdapter adapter;
    private RecyclerView recyclerView;

    private void initPresenter() {
        presenter = new FeedbackPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),  new AppPreferences(this));
    }

    private void loadRequest() {
        // The key must match the one used in start, or the request is null and the screen closes.
        FeedbackRequest request = getIntent().getParcelableExtra("feedback_request");
        if(request == null){
            // finish alone does not end onCreate, so the return keeps a null request from reaching
            // the presenter.
            finish();
            return;
        }
        presenter.setRequest(request);
    }

    private void initRecyclerView() {
        adapter = new FeedbackTypeAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity2());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FeedbackTypeAdapter.OnFeedbackTypeClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the row position is passed; the presenter resolves it to a category and
                // answers through submitFeedback.
                presenter.onTypeSelected(position);
            }
        });
    }

    private void initViews() {
        showTitleHeader(getString(R.string.feedback_title));
        setRightTextButton(getString(R.string.feedback_list_title), new DebouncedClickListener(this::onFeedbackListClick));
        recyclerView = findViewById(R.id.result_recycler_view);
        initRecyclerView();
    }

    private void openFeedbackList() {
        // Checks the shared UserManager state at click time, so a login completed elsewhere is
        // seen on the next tap.
        if(UserManager.getInstance().isLoggedIn()) {
            FeedbackListActivity.start(this);
        } else {
            // The login screen is opened with an empty phone number and area code "86".
            goToLogin("","86");
        }
    }

    private void goToLogin(String phone,String areaCode){
        Intent intent = new Intent();
        // The static Login2Activity.loginInProgress flag picks the target: when true,
        // Login2ByPasswordActivity opens; otherwise Login2Activity opens.
        intent.setClass(this, Login2Activity.loginInProgress ? Login2ByPasswordActivity.class : Login2Activity.class);

        SendPhoneCode sendPhoneCode = new SendPhoneCode();
        sendPhoneCode.setAreaCode(areaCode);
        sendPhoneCode.setPhone(phone);

        // The phone and area code travel as one SendPhoneCode object under the key
        // "intent_SendPhoneCode".
        intent.putExtra("intent_SendPhoneCode", sendPhoneCode);
        startActivity(intent);
    }

    private void onFeedbackListClick(View view) {
        openFeedbackList();
    }

    private void setEmptyState(boolean empty) {
        // There is no separate empty view here; an empty category list simply leaves the list
        // hidden.
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showFeedbackTypes(List<FeedbackTypeItem> feedbackTypes) {
        adapter.setFeedbackTypes(feedbackTypes);
        adapter.notifyDataSetChanged();
        setEmptyState(StringUtils.isListEmpty(feedbackTypes));
    }

    @Override
    public void submitFeedback(FeedbackRequest request) {
        // The same request object the presenter holds goes on to the input screen.
        FeedbackInputActivity.start(this, request);
    }

    @Override
    public void setPresenter(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child results are ignored, so the user stays on this screen and can
        // pick again.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == StatusCodes.firstCode) {
            // Closing with OK passes the success back to whoever started this screen through
            // start.
            finishWithResultOk();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_type);
        initPresenter();
        initViews();
        loadRequest();
    }

    public static void start(Activity activity, FeedbackRequest request) {
        Intent intent = new Intent(activity, FeedbackTypeActivity.class);
        intent.putExtra("feedback_request", request);
        // startActivityForResult needs an Activity rather than a Context, which is why this method
        // takes one. It also lets the caller's onActivityResult see the RESULT_OK this screen
        // sends back.
        activity.startActivityForResult(intent, StatusCodes.firstCode);
    }
}
