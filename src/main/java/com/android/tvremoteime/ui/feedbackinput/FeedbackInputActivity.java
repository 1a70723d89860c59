/*
 * Lets the user type the text of a feedback report for a FeedbackRequest received through start,
 * and hands the trimmed text to the presenter on submit. onCreate creates the presenter, binds the
 * views, then passes the request to prepareRequest. showRequest prefills the input from the
 * request's target and resource names when either one is present. On success it shows a toast and
 * finishes with RESULT_OK, which a caller that used start receives under StatusCodes.firstCode.
 */
package com.android.tvremoteime.ui.feedbackinput;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.feedbacklist.FeedbackListActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.login.bypassword.Login2ByPasswordActivity;
import com.yiqikan.tv.mobile.R;

import app.dialog.DebouncedClickListener;
import feedback.FeedbackPresenter;
import feedback.FeedbackPresenterImpl;
import feedback.FeedbackView;
import app.playback.StatusCodes;
import app.prefs.AppPreferences;
import app.util.InputMethodUtils;
import app.util.StringUtils;

import api.ApiService;

import app.network.ApiClient;

public class FeedbackInputActivity extends BaseLoginLoadingActivity implements FeedbackView {

    private TextView titleLabel;
    private TextView countLabel;
    private EditText contentInput;
    private TextView submitButton;

    private FeedbackPresenter presenter;

    private void submitFeedback() {
        // Empty input returns without contacting the presenter, even if the button was somehow
        // tapped.
        if (StringUtils.isEditTextEmpty(contentInput)) {
            //评论内容为空
            return;
        }

        presenter.submitContent(StringUtils.getTrimmedText(contentInput));
    }


    private void initPresenter() {
        // Must run before loadRequestFromIntent, which calls prepareRequest on this field.
        this.presenter = new FeedbackPresenterImpl(this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                new AppPreferences(this)
        );
    }

    private void loadRequestFromIntent() {
        // Without a feedback_request extra the activity finishes instead of preparing a null
        // request.
        final FeedbackRequest request = getIntent().getParcelableExtra("feedback_request");

        if (request == null) {
            finish();
            return;
        }
        presenter.prepareRequest(request);
    }

    private void initViews() {

        showTitleHeader(getString(R.string.feedback_title));
        setRightTextButton(
                getString(R.string.feedback_list_title),
                new DebouncedClickListener(this::onFeedbackListClick));
        titleLabel = findViewById(R.id.questions_and_comments);
        countLabel = findViewById(R.id.questions_and_comments_count);
        contentInput = findViewById(R.id.editText);
        submitButton = findViewById(R.id.btn_submit);

        // The character counter stays hidden, and submit starts disabled until the watcher sees
        // text.
        countLabel.setVisibility(View.GONE);
        submitButton.setEnabled(false);

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checked on every edit, so clearing the field disables submit again.
                submitButton.setEnabled(!StringUtils.isEmptyText(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Submit clicks pass through DebouncedClickListener before reaching submitFeedback.
        submitButton.setOnClickListener(new DebouncedClickListener(this::onSubmitClick));

        // Opens the soft keyboard on the input once the views are bound.
        InputMethodUtils.showKeyboard(contentInput);
    }


    private void openFeedbackList() {
        // Feedback history needs a logged-in user; otherwise the login screen opens with an empty
        // phone and area code 86.
        if (UserManager.getInstance().isLoggedIn()) {
            FeedbackListActivity.start(this);
        } else {
            openLogin("", "86");
        }
    }

    private void openLogin(String phone, String areaCode) {
        // Chooses the password login screen while Login2Activity.loginInProgress is set, else the
        // standard one, and sends the phone and area code as a SendPhoneCode extra.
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

    private void onSubmitClick(View view) {
        submitFeedback();
    }

    public static void start(Activity activity, FeedbackRequest request) {
        // Started for a result with StatusCodes.firstCode, so the caller can react to the
        // RESULT_OK set in showSuccess.
        final Intent intent = new Intent(activity, FeedbackInputActivity.class);
        intent.putExtra("feedback_request", request);
        activity.startActivityForResult(intent, StatusCodes.firstCode);
    }

    /* ===========FeedbackInputView=============== */
    @Override
    public void showRequest(FeedbackRequest request) {
        final String targetName = request.getTargetName();
        final String resourceName = request.getTargetResourcesName();
        // The default text from feedback_input_default_value is set only when at least one name is
        // non-empty, with a null name replaced by empty text. Setting it also fires the watcher,
        // which enables submit.
        if ((!StringUtils.isEmptyText(targetName)) || (!StringUtils.isEmptyText(resourceName))) {
            StringUtils.setTextSafely(contentInput,
                    getString(R.string.feedback_input_default_value,
                            StringUtils.emptyIfNull(targetName),
                            StringUtils.emptyIfNull(resourceName))
            );
        }
    }

    @Override
    public void setPresenter(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }
    /* ========END FeedbackInputView ============= */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_input);
        initPresenter();
        initViews();
        loadRequestFromIntent();
    }

    @Override
    public void showSuccess() {
        showToastResource(R.string.feedback_success);
        // Finishing with OK signals the calling screen that feedback was sent.
        finishWithResultOk();
    }

}
