/*
 * Profile step of registration: it reads the RegisterRequest from the intent, lets the user enter
 * a nickname and pick a sex, then sends the request through a UserInfoPresenter with the password
 * MD5-hashed and the device model added. onUserInfoLoaded closes every screen in
 * Login2Activity.activityStack and posts the result on EventCenter. onCreate must create the
 * presenter, then read the request, then build the views, because the views write the default sex
 * into the request and onStart and onDestroy use the presenter. Pressing back asks for
 * confirmation before leaving the flow.
 */
package com.android.tvremoteime.ui.login.userinfo;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.request.RegisterRequest;
import com.android.tvremoteime.mode.result.UserInfoResult;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.yiqikan.tv.mobile.R;

import app.common.EventCenter;
import app.dialog.DebouncedClickListener;
import app.dialog.IosStyleAlertDialog;
import app.util.InputMethodUtils;
import app.util.Md5Utils;
import app.util.StringUtils;

import userinfo.UserInfoPresenter;
import userinfo.UserInfoPresenterImpl;
import userinfo.UserInfoView;

import api.ApiService;
import app.network.ApiClient;

import picker.ImagePicker;

public class Login2SetUserInfoActivity extends BaseLoginLoadingActivity implements UserInfoView {

    private RegisterRequest registerRequest;
    private ImagePicker avatarPicker;
    private TextView titleView;
    private TextView getCodeButton;
    private ImageView avatarView;
    private TextView nicknameLabel;
    private EditText nicknameInput;
    private TextView infoLabel;
    private TextView femaleView;
    private TextView maleView;
    private UserInfoPresenter presenter;
    private boolean pending = true;
    private String plainPassword;

    public Login2SetUserInfoActivity() {
        resetFlag();
    }


    private void initRequest() {
        registerRequest = (RegisterRequest) getIntent().getSerializableExtra("intent_RegisterRequest");
        // finish only schedules closing; onCreate still runs initViews, which writes into
        // registerRequest.
        if (registerRequest == null) {
            finish();
        }
        avatarPicker = new ImagePicker(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Login2Activity.activityStack.add(this);
        setContentView(R.layout.login2_set_user_info_activity);

        // Created before initRequest so onStart, which calls presenter.onStart without a check,
        // always has a presenter even when the intent lacks the request.
        presenter = new UserInfoPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)));

        initRequest();
        initViews();
    }

    private void initViews() {
        showBackOnlyHeader(this::onBackClick);
        titleView = findViewById(R.id.login_set_user_info_title);
        getCodeButton = findViewById(R.id.get_phone_code);
        avatarView = findViewById(R.id.user_head);
        nicknameLabel = findViewById(R.id.textView4);
        nicknameInput = findViewById(R.id.editText2);
        infoLabel = findViewById(R.id.textView5);
        femaleView = findViewById(R.id.sex_female);
        maleView = findViewById(R.id.sex_man);

        // Only the nickname gates this button; sex always has a value because of the default set
        // just below.
        getCodeButton.setEnabled(!StringUtils.isEditTextEmpty(nicknameInput));
        femaleView.setOnClickListener(new DebouncedClickListener(this::onFemaleClick));
        maleView.setOnClickListener(new DebouncedClickListener(this::onMaleClick));
        getCodeButton.setOnClickListener(new DebouncedClickListener(this::onGetCodeClick));
        // Sets the default to male, both highlighting the button and storing "Male" in the
        // request, so a request sent without a tap still carries a sex.
        updateSexSelection(1);
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty nickname enables the button; there is no minimum length here.
                getCodeButton.setEnabled(!StringUtils.isEmptyText(charSequence));

                // Keep the nickname within 32 characters
                InputMethodUtils.setInputLengthFilter(nicknameInput, charSequence, 32);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onFemaleClick(View view) {
        updateSexSelection(0);
    }

    private void onMaleClick(View view) {
        updateSexSelection(1);
    }


    private void onGetCodeClick(View view) {
        submitUserInfo();
    }


    @Override
    public void onUserInfoLoaded(UserInfoResult result) {
        // Disabled before closing the screens so another tap cannot send a second request.
        getCodeButton.setEnabled(false);
        Login2Activity.finishAllActivities();
        EventCenter.getInstance().post(EventCenter.EVENT_THIRD, result);

    }

    public void submitUserInfo() {
        registerRequest.setNickName(StringUtils.getTrimmedText(nicknameInput));
        // The first call saves the request's password before it is replaced by its hash. For a
        // password "p", the first send carries md5("p"); a retry hashes the saved "p" again and
        // sends md5("p") too, not md5(md5("p")).
        if (plainPassword == null) {
            plainPassword = registerRequest.getPassWord();
        }
        registerRequest.setPassWord(Md5Utils.md5(plainPassword));
        registerRequest.setModel(Build.MODEL);
        // Runs asynchronously; success returns through onUserInfoLoaded.
        presenter.register(registerRequest);
    }


    // 0 selects female, any other value selects male
    public void updateSexSelection(int index) {
        // Female is highlighted only for 0 and male only for 1; a value such as 2 highlights
        // neither, yet the request still gets "Male".
        femaleView.setBackground(getResources().getDrawable(index == 0 ? R.drawable.register_sex_female_background_select : R.drawable.register_sex_female_background));
        maleView.setBackground(getResources().getDrawable(index == 1 ? R.drawable.register_sex_man_background_select : R.drawable.register_sex_man_background));
        // These exact strings go into the request's sex type.
        registerRequest.setSexType(index == 0 ? "Female" : "Male");
    }


    /**
     * Called from the constructor after field initializers run, so pending starts false.
     */
    protected void resetFlag() {
        pending = false;
    }

    @Override
    public void setPresenter(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Login2Activity.activityStack.remove(this);
        // A presenter replaced through setPresenter may be null, so it is checked here.
        if(presenter != null) {
            presenter.onDestroy();
        }
    }

    // Ask for confirmation before leaving the registration flow
    @Override
    public void onBackPressed() {
        new IosStyleAlertDialog.Builder()
                .setTitle("马上要注册成功了!")
                .setNegative("残忍离开", new IosStyleAlertDialog.NegativeListener() {
                    @Override
                    public void onNegativeClick(DialogFragment dialog) {
                        // Calls the base behaviour directly, bypassing this override, so leaving
                        // does not reopen the dialog.
                        Login2SetUserInfoActivity.super.onBackPressed();
                    }
                })
                .setPositive("留下继续", null)
                .show(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards the lifecycle start to the presenter, which must already exist from onCreate.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
