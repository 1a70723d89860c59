/*
 * Lets the signed-in user change their password. Three password fields get clear icons and one
 * shared watcher that enables the submit button, and the phone label is filled from the
 * application's current user. On submit, attemptUpdatePassword checks that the new and repeated
 * entries match, MD5-hashes the old and new values and passes them to requestUpdatePassword. That
 * method calls the API on the io scheduler and handles the reply on the main thread. On result
 * code 200, onPasswordUpdated stores the hashed new password on the cached user and in the local
 * database, then closes the screen.
 */
package com.android.tvremoteime.ui.me.updatepassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.db.User;
import com.android.tvremoteime.mode.request.UpdatePasswordRequest;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.yiqikan.tv.mobile.R;

import app.util.ImmersiveUtils;
import app.util.InputMethodUtils;
import app.util.Md5Utils;
import app.util.StringUtils;
import util.ScreenUtils;

import com.hjq.toast.ToastUtils;

import api.ApiService;

import app.network.ApiClient;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Views must be bound before initData runs, because initData writes into telephoneValueTextView
 * and the watchers read the button and all three fields.
 */
public class UpdatePasswordActivity extends BaseLoginLoadingActivity {
    private LinearLayout actionBar;
    private RelativeLayout actionBarContent;

    private ImageView leftBackImage;
    private Button cancelButton;
    private TextView leftTitle;
    private TextView centerTitle;
    private Button confirmButton;
    private ImageView deleteImage;
    private ImageView moreImage;

    private FrameLayout frameLayout;

    private TextView telephoneTextView;
    private TextView telephoneValueTextView;

    private TextView originalPasswordTextView;
    private EditText originalPasswordEditText;
    private ImageView originalPasswordClearImage;

    private TextView newPasswordTextView;
    private EditText newPasswordEditText;
    private ImageView newPasswordClearImage;

    private TextView repeatNewPasswordTextView;
    private EditText repeatNewPasswordEditText;
    private ImageView repeatPasswordClearImage;
    private Button completeButton;

    /**
     * Stays null when no API URL is configured; requestUpdatePassword then returns without doing
     * anything.
     */
    private ApiService apiService;
    /**
     * Taken from MyApplication at startup; when it is null the phone label is left unset.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);

        initViews();
        initData();
    }

    private void initData() {
        user = MyApplication.getUser();
        if (user != null) {
            telephoneValueTextView.setText(StringUtils.emptyIfNull(user.getPhone()));
        }

        initApi();
    }

    private void initApi() {
        String apiUrl = MyApplication.getAppConfig().apiUrl2;
        if (StringUtils.isEmptyText(apiUrl)) {
            showToastResource(R.string.canot_get_api2);
            return;
        }
        // Appends a slash when missing, so a base URL such as "host/api" becomes "host/api/". A
        // value already ending in a slash is left unchanged.
        if (!apiUrl.endsWith("/")) {
            apiUrl += "/";
        }

        ApiClient apiClient = new ApiClient(apiUrl);
        apiService = new ApiService(apiClient);
    }

    /**
     * Setting empty text fires the field's watcher, which hides the clear icon and re-evaluates
     * the submit button.
     */
    private static void clearText(EditText editText, View view){
        editText.setText("");
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onCompleteClicked(View view) {
        attemptUpdatePassword();
    }

    /**
     * Runs only after the server accepted the change. The request already holds the MD5 hash, so
     * both the cached user and the database row receive the hash, not the typed text.
     */
    private void onPasswordUpdated(UpdatePasswordRequest updatePasswordRequest) {
        ToastUtils.show(getString(R.string.update_success));
        user.setPassword(updatePasswordRequest.getNewPassword());
        // The database update runs on a new io worker, keeping disk work off the main thread.
        // finish is called from that worker after the write.
        Schedulers.io().createWorker().schedule(new Runnable() {
            @Override
            public void run() {
                TVLookDatabase db = TVLookDatabase.getInstance();
                db.getUserDAO().updatePwd(user.getUserId(), updatePasswordRequest.getNewPassword());
                finish();
            }
        });
    }

    /**
     * Each watcher recomputes the button state from all three fields, not only its own, so editing
     * any field re-checks the whole form.
     */
    public void bindClearableInput(EditText editText, ImageView imageView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
                // when text appears.
                imageView.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                // Submit is enabled once all fields are filled and the new password is long enough
                completeButton.setEnabled(!StringUtils.isEditTextEmpty(newPasswordEditText)
                        && !StringUtils.isEditTextEmpty(repeatNewPasswordEditText)
                        && !StringUtils.isEditTextEmpty(originalPasswordEditText)
                        && StringUtils.getTrimmedText(newPasswordEditText).length() >= 6
                        && (StringUtils.getTrimmedText(newPasswordEditText).length()
                        == StringUtils.getTrimmedText(repeatNewPasswordEditText).length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        imageView.setOnClickListener(v -> clearText(editText,v));

        // Starts hidden because the watcher only reacts to later edits, not to the initial empty
        // state.
        imageView.setVisibility(View.INVISIBLE);
    }

    /**
     * The button only compares lengths, so this equality check is what rejects a pair like
     * "abc123" and "abc124". A mismatch or an empty new password shows a toast and sends nothing.
     */
    public void attemptUpdatePassword() {
        String originalPassword = StringUtils.getTrimmedText(originalPasswordEditText);
        String newPassword = StringUtils.getTrimmedText(newPasswordEditText);
        String repeatPassword = StringUtils.getTrimmedText(repeatNewPasswordEditText);
        if (StringUtils.isEmptyText(newPassword) || !newPassword.equals(repeatPassword)) {
            showToast(getString(R.string.update_password_not_equals));
            return;
        }

        // Both values are hashed after trimming. The repeated value is used as the new password
        // because it has just been checked equal to it.
        originalPassword = Md5Utils.md5(originalPassword);
        repeatPassword = Md5Utils.md5(repeatPassword);

        UpdatePasswordRequest updatePasswordRequest = new UpdatePasswordRequest();
        updatePasswordRequest.setOldPassword(originalPassword);
        updatePasswordRequest.setNewPassword(repeatPassword);

        requestUpdatePassword(updatePasswordRequest);
    }

    public void initViews() {
        actionBar = findViewById(R.id.new_action_bar);
        actionBarContent = findViewById(R.id.new_action_bar_content);
        leftBackImage = findViewById(R.id.image_left_back);
        cancelButton = findViewById(R.id.cancel);
        leftTitle = findViewById(R.id.center_left_title);
        centerTitle = findViewById(R.id.center_title);
        confirmButton = findViewById(R.id.confirm);
        deleteImage = findViewById(R.id.image_delete);
        moreImage = findViewById(R.id.image_more);
        frameLayout = findViewById(R.id.frameLayout);
        telephoneTextView = findViewById(R.id.telephone);
        telephoneValueTextView = findViewById(R.id.telephone_value);
        originalPasswordTextView = findViewById(R.id.original_password);
        originalPasswordEditText = findViewById(R.id.original_password_value);
        originalPasswordClearImage = findViewById(R.id.original_password_clear);
        newPasswordTextView = findViewById(R.id.new_password);
        newPasswordEditText = findViewById(R.id.new_password_value);
        newPasswordClearImage = findViewById(R.id.new_password_clear);
        repeatNewPasswordTextView = findViewById(R.id.new_password_repeat);
        repeatNewPasswordEditText = findViewById(R.id.new_password_repeat_value);
        repeatPasswordClearImage = findViewById(R.id.new_password_repeat_clear);
        completeButton = findViewById(R.id.complete);

        // completeButton is already found at this point, and the watchers reference it whenever
        // text changes.
        bindClearableInput(originalPasswordEditText, originalPasswordClearImage);
        bindClearableInput(newPasswordEditText, newPasswordClearImage);
        bindClearableInput(repeatNewPasswordEditText, repeatPasswordClearImage);

        leftBackImage.setVisibility(View.VISIBLE);
        centerTitle.setVisibility(View.VISIBLE);

        leftBackImage.setOnClickListener(v -> onBackClicked(v));

        centerTitle.setText(getString(R.string.me_setting_update_password_title));

        // The cast assumes the parent is a LinearLayout. A top margin equal to the status bar
        // height keeps the bar's content below the status bar once immersive mode lets the layout
        // extend under it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionBarContent.getLayoutParams();
        layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        actionBarContent.setLayoutParams(layoutParams);
        ImmersiveUtils.setImmersiveMode(this);

        completeButton.setOnClickListener(v -> onCompleteClicked(v));
        // Disabled until a watcher finds all fields filled and the new password at least six
        // characters long.
        completeButton.setEnabled(false);

        // Opens the keyboard on the first field, so the user can start typing right away.
        InputMethodUtils.showKeyboard(originalPasswordEditText);
    }

    /**
     * Silently returns when initApi found no URL; the toast about the missing URL was shown at
     * startup.
     */
    public void requestUpdatePassword(UpdatePasswordRequest updatePasswordRequest) {
        if (apiService == null) {
            return;
        }

        apiService.updatePassword(updatePasswordRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Gives the subscription to the base activity's addTask, then shows the
                        // loading dialog until a result or error arrives.
                        addTask(d);
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResult<String> baseResult) {
                        // Only 200 counts as success; any other code shows the message taken from
                        // the result.
                        if (baseResult.getResultCode() == 200) {
                            showToastResource(R.string.update_success);
                            onPasswordUpdated(updatePasswordRequest);
                        } else {
                            showToast(StringUtils.getResultMessage(baseResult));
                        }
                        // Dismissed here and again in onComplete, so the dialog closes whether or
                        // not completion follows.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        // Network and parse failures go to the base activity's showError after the
                        // dialog is closed.
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }
}
