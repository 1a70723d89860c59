/*
 * Final password step of registration: it takes the RegisterRequest passed in the intent, lets the
 * user type a password, and sends it through a RegisterPresenter with the password MD5-hashed and
 * the device model added. The presenter reports back through showMessage, which closes every
 * screen in Login2Activity.activityStack and posts the message on EventCenter. The activity adds
 * itself to that stack in onCreate and removes itself in onDestroy, so finishAllActivities can
 * reach it.
 */
package com.android.tvremoteime.ui.login.setpossword;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.PlayerSettingsManager;
import com.android.tvremoteime.mode.request.RegisterRequest;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.yiqikan.tv.mobile.R;

import app.common.EventCenter;
import app.dialog.DebouncedClickListener;
import app.util.InputMethodUtils;
import app.util.Md5Utils;
import app.util.StringUtils;

import api.ApiService;
import app.network.ApiClient;

import register.RegisterPresenter;
import register.RegisterPresenterImpl;
import register.RegisterView;

public class Login2SetPasswordActivity extends BaseLoginLoadingActivity implements RegisterView {

    private RegisterRequest registerRequest;
    private RegisterPresenter presenter;
    private EditText passwordInput;
    private ImageView clearButton;
    private TextView completeButton;
    private boolean pending = true;

    public Login2SetPasswordActivity() {
        resetFlag();
    }


    private void initRequest() {
        // The presenter is built before the intent is checked so that onDestroy, which calls
        // presenter.onDestroy without a null check, still has one after an early finish.
        presenter = new RegisterPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)));
        registerRequest = (RegisterRequest) getIntent().getSerializableExtra("intent_RegisterRequest");
        // finish only schedules closing, so onCreate still goes on to initViews afterwards.
        if (registerRequest == null) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Login2Activity.activityStack.add(this);
        setContentView(R.layout.login2_set_password_activity);
        initRequest();
        initViews();
    }

    private void initViews() {
        showBackOnlyHeader(this::onBackClick);
        passwordInput = findViewById(R.id.editText);
        completeButton = findViewById(R.id.tv_completed);
        clearButton = findViewById(R.id.editText_clear);

        // At start only emptiness is checked; once text changes, the 6 to 100 length rule below
        // decides instead.
        completeButton.setEnabled(!StringUtils.isEditTextEmpty(passwordInput));
        completeButton.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v) {
                // Re-checks the field at click time, since the button's enabled state comes from
                // the last text change.
                if (StringUtils.isEditTextEmpty(passwordInput)) {
                    return;
                }
                submitPassword();
            }
        }));
        clearButton.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
            }
        }));
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // INVISIBLE rather than GONE keeps the clear icon's space in the layout.
                clearButton.setVisibility(StringUtils.isEmptyText(charSequence) ? View.INVISIBLE : View.VISIBLE);
                // Only allow submitting passwords of 6 to 100 characters
                completeButton.setEnabled(StringUtils.isLengthInRange(charSequence, 6, 100));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Opens the soft keyboard on the password field as soon as the screen is built.
        InputMethodUtils.showKeyboard(passwordInput);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }


    public void submitPassword() {
        // The text is trimmed before hashing, so " abc123 " and "abc123" give the same hash, while
        // the length check above counted the untrimmed text.
        registerRequest.setPassWord(Md5Utils.md5(passwordInput.getText().toString().trim()));
        registerRequest.setModel(Build.MODEL);
        // The call returns at once; success comes back later through showMessage.
        presenter.register(registerRequest);
    }


    @Override
    public void showMessage(String msg) {
        // Disabling first stops another tap from submitting again while settings sync and the
        // login screens close.
        completeButton.setEnabled(false);
        PlayerSettingsManager.getInstance().syncSettings();
        Login2Activity.finishAllActivities();
        EventCenter.getInstance().post(EventCenter.EVENT_THIRD,msg);
    }


    /**
     * Runs from the constructor after field initializers, so pending ends up false, not true.
     */
    protected void resetFlag() {
        pending = false;
    }

    @Override
    public void setPresenter(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Login2Activity.activityStack.remove(this);
        // Frees the presenter's resources; relies on initRequest having assigned it in onCreate.
        presenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
