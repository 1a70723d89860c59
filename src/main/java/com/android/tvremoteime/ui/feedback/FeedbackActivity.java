/*
 * Collects one feedback report. It reads an optional ProblemSources extra, prefills the text and
 * preselects a problem label from it, and lets the user change the type by tapping labels. On
 * submit it copies the source fields and the trimmed text into a FeedbackRequest and hands that to
 * the presenter. onCreate binds the views first, then reads the intent, then attaches listeners,
 * because the intent step writes into the views and creates the request and source objects the
 * listeners use. A success callback shows a toast and closes the screen.
 */
package com.android.tvremoteime.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.ProblemSources;
import com.android.tvremoteime.bean.enums.ProblemType;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.db.User;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.feedbacklist.FeedbackListActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.login.bypassword.Login2ByPasswordActivity;
import com.kongzue.stacklabelview.StackLabel;
import com.yiqikan.tv.mobile.R;

import app.dialog.DebouncedClickListener;
import app.feedback.FeedbackPresenter;
import app.feedback.FeedbackPresenterImpl;
import app.feedback.FeedbackView;
import app.util.StringUtils;

import com.hjq.toast.ToastUtils;

import api.ApiService;

import app.network.ApiClient;

import java.util.Arrays;

import com.kongzue.stacklabelview.interfaces.OnLabelClickListener;

/**
 * 废弃界面
 * */
@Deprecated
public class FeedbackActivity extends BaseLoginLoadingActivity implements FeedbackView {


    /**
     * Group of labels whose clicked text selects the feedback type; the label preselected in
     * initFromIntent matches the default type set there.
     */
    private StackLabel problemLabels;
    private EditText problemInput;
    private TextView submitButton;
    private ProblemSources problemSources;
    private FeedbackPresenter presenter;
    private User user;
    /**
     * One request object is reused for the whole screen: label clicks overwrite its type, and each
     * submit overwrites its target and content fields before it goes to the presenter.
     */
    private FeedbackRequest feedbackRequest;
    /**
     * Holds the result of restoring the session at start-up; together with user, it decides which
     * presenter call a submit makes.
     */
    public boolean loggedIn = false;

    /**
     * Must run after initViews, since it writes text and the selected label into views found
     * there; setting the prefilled text also fires the watcher, which enables the submit button.
     */
    private void initFromIntent() {
        problemSources = getIntent().getParcelableExtra("problemSources");
        user = MyApplication.getUser();
        loggedIn = UserManager.getInstance().restoreSession();
        presenter = new FeedbackPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)));
        feedbackRequest = new FeedbackRequest();
        feedbackRequest.setFeedbackType(ProblemType.ErrorSources.getValue());
        if (problemSources != null) {
            // With a source, the two names are joined with no separator inside angle brackets and
            // followed by the fixed message, e.g. target "Movie" and resource "Line1" give
            // "<MovieLine1>" then the message.
            problemInput.setText("<" + problemSources.getTargetName() + problemSources.getTargetResourcesName() + ">无法观看，请审查");
            // Moves the cursor after the prefilled text so that typing appends to it.
            problemInput.setSelection(problemInput.getText().length());
            problemLabels.setSelectMode (true, Arrays.asList("片源错误"));
            feedbackRequest.setFeedbackType(ProblemType.ErrorSources.getValue());

        } else {
            // Without a source, an empty ProblemSources is created so the submit handler can call
            // its getters without a null check, and the feature-suggestion label and type replace
            // the default.
            problemSources = new ProblemSources();
            problemLabels.setSelectMode (true, Arrays.asList("功能建议"));
            feedbackRequest.setFeedbackType(ProblemType.FeatureSuggestion.getValue());
        }
    }

    private void initViews() {
        showTitleHeader(getString(R.string.problem_feedback));
        setRightTextButton(getString(R.string.feedback_list_title), this::onFeedbackListClick);
        problemLabels = findViewById(R.id.sl_problem);
        problemInput = findViewById(R.id.et_problem);
        submitButton = findViewById(R.id.tv_submit);
        // Starts disabled; only the watcher below turns it on, once the input holds non-blank
        // text.
        submitButton.setEnabled(false);
        problemInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit, so deleting back to whitespace disables the button
                // again.
                submitButton.setEnabled(!StringUtils.isBlankText(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Feedback history needs a logged-in user; otherwise the login screen opens with an empty
     * phone and area code 86.
     */
    private void openFeedbackList(){
        if (UserManager.getInstance().isLoggedIn()) {
            FeedbackListActivity.start(this);
        }else {
            openLogin("","86");
        }
    }

    /**
     * Picks the password login screen while Login2Activity.loginInProgress is set, else the
     * standard login screen, and passes the phone and area code in a SendPhoneCode extra under the
     * key intent_SendPhoneCode.
     */
    private void openLogin(String phone, String areaCode) {
        Intent intent = new Intent();
        Class<?> loginActivity;
        if(Login2Activity.loginInProgress) {
            loginActivity = Login2ByPasswordActivity.class;
        }else {
            loginActivity = Login2Activity.class;
        }
        intent.setClass(this,loginActivity);
        SendPhoneCode code = new SendPhoneCode();
        code.setAreaCode(areaCode);
        code.setPhone(phone);
        intent.putExtra("intent_SendPhoneCode",code);
        this.startActivity(intent);
    }

    private void onFeedbackListClick(View view) {
        openFeedbackList();
    }

    private void bindListeners() {

        problemLabels.setOnLabelClickListener(new OnLabelClickListener() {
            @Override
            public void onClick(int position, View v, String text) {
                // Maps the visible label text to a ProblemType value; text not listed here leaves
                // the current type unchanged.
                switch (text) {
                    case "片源错误":
                        feedbackRequest.setFeedbackType(ProblemType.ErrorSources.getValue());
                        break;
                    case "播放卡顿":
                        feedbackRequest.setFeedbackType(ProblemType.PlaybackFreeze.getValue());
                        break;
                    case "功能建议":
                        feedbackRequest.setFeedbackType(ProblemType.FeatureSuggestion.getValue());
                        break;
                    case "反馈建议":
                        feedbackRequest.setFeedbackType(ProblemType.FeedbackSuggestion.getValue());
                        break;
                    case "音画不同步":
                        feedbackRequest.setFeedbackType(ProblemType.AudioAndVideoAreOutOfSync.getValue());
                        break;
                    case "播放问题":
                        feedbackRequest.setFeedbackType(ProblemType.PlayProblem.getValue());
                        break;
                    case "账号问题":
                        feedbackRequest.setFeedbackType(ProblemType.AccountProblem.getValue());
                        break;
                    case "活动问题":
                        feedbackRequest.setFeedbackType(ProblemType.ActivityProblem.getValue());
                        break;
                    case "其他":
                        feedbackRequest.setFeedbackType(ProblemType.Other.getValue());
                        break;
                }
            }
        });

        submitButton.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v) {
                // Source fields are copied at submit time; in the no-source case they come from
                // the empty ProblemSources built in initFromIntent.
                feedbackRequest.setTargetId(problemSources.getTargetId());
                feedbackRequest.setTargetName(problemSources.getTargetName());
                feedbackRequest.setTargetResourcesName(problemSources.getTargetResourcesName());
                feedbackRequest.setTargetResourcesAddress(problemSources.getTargetResourcesAddress());
                feedbackRequest.setUserContent(problemInput.getText().toString().trim());
                // A missing user or a failed session restore goes through sendFeedback;
                // submitFeedback runs only when both a user and a restored session are present.
                if (user == null || !loggedIn) {
                    presenter.sendFeedback(feedbackRequest);
                } else {
                    presenter.submitFeedback(feedbackRequest);
                }
            }
        }));

    }

    @Override
    public void onFeedbackSuccess() {
        ToastUtils.show(getString(R.string.question_submitted_successfully));
        // The screen closes only on the success callback, so a failed submit keeps the typed text
        // for another try.
        finish();
    }

    @Override
    public void setPresenter(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        initFromIntent();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notifies the presenter that the view is going away, after the base class's own teardown.
        presenter.onDestroy();
    }

}
