/*
 * Runs the phone-and-password login screen. It reads the phone and area code from the launching
 * intent, builds a login request that carries the MD5 of the password, and sends it through an
 * RxJava chain on the IO scheduler. A successful login stores the token and then either opens
 * phone binding (account has no phone) or loads user info, saves the session, posts it on the
 * event centre and closes the login activity stack. Failure codes choose between an image captcha,
 * inline red text and a separate error screen. initData must run before initView, because the
 * views read the selected area code and the intent's phone.
 */
package com.android.tvremoteime.ui.login.bypassword;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.ResponseCode;
import com.android.tvremoteime.manager.AreaCodeManager;
import com.android.tvremoteime.manager.OpenInstallManager;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.LoginErrorTipsItem;
import com.android.tvremoteime.mode.SelectAreaCodeItem;
import com.android.tvremoteime.mode.request.LoginRequest;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.mode.result.LoginResult;
import com.android.tvremoteime.mode.result.UserInfoResult;
import com.android.tvremoteime.ui.activity.WebViewActivity;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.login.bindphone.Login2BindPhoneActivity;
import com.android.tvremoteime.ui.login.forgetpassword.Login2ForgetPasswordActivity;
import com.android.tvremoteime.ui.login.loginerrortips.LoginErrorTipsActivity;
import com.android.tvremoteime.ui.selectareacode.SelectionAreaCodeActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.yiqikan.tv.mobile.R;

import api.ApiService;
import app.common.EventCenter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.dialog.DebouncedClickListener;
import app.network.ApiClient;
import app.playback.PlaybackCache;
import app.playback.StatusCodes;
import app.util.InputMethodUtils;
import app.util.Md5Utils;
import app.util.StringUtils;

public class Login2ByPasswordActivity extends BaseLoginLoadingActivity {

    /**
     * Static, so it is shared by every instance; onCreate resets it to false each time this screen
     * is created.
     */
    public static boolean isReloadConfig=false;

    private EditText editPhone;
    private ConstraintLayout layoutAreaCode;
    private EditText passwordEdit;
    private EditText imageVerificationEdit;
    private TextView sendPhoneCodeButton;
    private TextView loginButton;
    private TextView errorTipsRed;
    private TextView loginByUsername;
    private ImageView imageVerificationImage;
    private TextView userAgreement1;
    private TextView userAgreement2;
    private TextView userAgreement3;
    private TextView userAgreement4;
    private TextView areaCodeName;
    private TextView areaCodeText;

    private ScrollView scrollLayout;
    /**
     * Comes from the launching intent and is required: initData closes the screen when it is
     * missing. doLogin later rewrites its type and phone, and the same object is passed to phone
     * binding and used to build the captcha URL.
     */
    private SendPhoneCode sendPhoneCode;
    private boolean reloadConfig=false;
    /**
     * Starts as the manager's default, takes the intent's code and name in initData, and is
     * replaced by the item returned from area-code selection.
     */
    private SelectAreaCodeItem selectedAreaCode=null;
    private TextView textView9;
    private TextView imageVerificationLine;
    private ImageView imageView9;
    /**
     * Built in initData against apiUrl2 from the app config; every request on this screen goes
     * through it.
     */
    private ApiService loginPresenter;

    private boolean isLoginRequested=false;
    /**
     * Set in onNext on success so that onComplete leaves the progress dialog to the success path,
     * which dismisses it itself.
     */
    private boolean loginSucceeded=false;
    /**
     * Stays empty until the server asks for a captcha; while it is empty, loadVerificationImage
     * returns at once.
     */
    private String verificationImageUrl;
    private boolean showImageVerification=true;
    private ImageView imageVerificationEditClear;
    private TextView textView8;
    private TextView areaCodeTitle;
    private ImageView editPhoneClear;
    private ImageView passwordEditClear;
    private ConstraintLayout layoutContent;
    private TextView phoneCodeLoginTitle;

    /**
     * finish() only schedules the close, so onCreate still goes on to call initView; that is why
     * later code checks sendPhoneCode for null.
     */
    private void initData(){

        initPresenter();
        selectedAreaCode=AreaCodeManager.getInstance().getDefaultAreaCode();
        sendPhoneCode= (SendPhoneCode) getIntent().getSerializableExtra("intent_SendPhoneCode");
        if(sendPhoneCode==null){
            finish();
            return;
        }
        reloadConfig=getIntent().getBooleanExtra("is_reload_config",false);
        if (sendPhoneCode!=null){
            // The intent's area code is applied only when both code and name are non-empty;
            // otherwise the manager's default is kept.
            if(!StringUtils.isEmptyText(sendPhoneCode.getAreaCode())
                && !StringUtils.isEmptyText(sendPhoneCode.getAreaCodeName())){
                selectedAreaCode.setCode(sendPhoneCode.getAreaCode());
                selectedAreaCode.setName(sendPhoneCode.getAreaCodeName());
            }
        }
    }

    private void initPresenter(){
        loginPresenter= new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
    }

    private void initView(){
        showBackOnlyHeader(this::onBackClick);

        layoutContent = findViewById(R.id.layout_content);
        phoneCodeLoginTitle = findViewById(R.id.phone_code_login_title);
        userAgreement1 = findViewById(R.id.user_agreement1);
        userAgreement2 = findViewById(R.id.user_agreement2);
        userAgreement3 = findViewById(R.id.user_agreement3);
        userAgreement4 = findViewById(R.id.user_agreement4);
        editPhone = findViewById(R.id.edit_phone);
        areaCodeText = findViewById(R.id.area_code);
        imageView9 = findViewById(R.id.imageView9);
        textView8 = findViewById(R.id.textView8);
        editPhoneClear = findViewById(R.id.edit_phone_clear);
        passwordEdit = findViewById(R.id.password_edit);
        sendPhoneCodeButton = findViewById(R.id.send_phone_code);
        textView9 = findViewById(R.id.textView9);
        passwordEditClear = findViewById(R.id.password_edit_clear);
        imageVerificationEdit = findViewById(R.id.image_verification_edit);
        imageVerificationImage = findViewById(R.id.image_verification_image);
        imageVerificationLine = findViewById(R.id.image_verification_line);
        imageVerificationEditClear = findViewById(R.id.image_verification_edit_clear);
        errorTipsRed = findViewById(R.id.error_tips_red);
        loginButton = (TextView) findViewById(R.id.bt_login);
        loginByUsername = findViewById(R.id.login_by_username);
        layoutAreaCode = findViewById(R.id.layout_area_code);
        areaCodeTitle = findViewById(R.id.area_code_title);
        areaCodeName = findViewById(R.id.area_code_name);

        scrollLayout = (ScrollView) findViewById(R.id.scroll_layout);

        // Hide the keyboard when the user touches the scrollable content
        scrollLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideKeyboard(getActivity2());
                logDebug("mLayoutContent.setOnTouchListener");
                return false;
            }
        });

        initListeners();

        // This must come before the enable check below: clearing the captcha text fires its
        // watcher, which disables the login button, and the next lines then set the real initial
        // state.
        setImageVerificationVisible(false);
        hideErrorTips();

        imageVerificationEditClear.setOnClickListener(this::onImageVerificationEditClear);
        passwordEditClear.setOnClickListener(this::onPasswordClear);
        // Watchers fire only on changes, so the initial enabled state is computed here once: login
        // needs both phone and password.
        loginButton.setEnabled(!StringUtils.isEditTextEmpty(editPhone) && !StringUtils.isEditTextEmpty(passwordEdit));
        loginButton.setOnClickListener(new DebouncedClickListener(this::onLoginClick));
        editPhoneClear.setOnClickListener(new DebouncedClickListener(this::onPhoneClear));
        loginByUsername.setOnClickListener(new DebouncedClickListener(this::onLoginByUsernameClick));
        userAgreement2.setOnClickListener(new DebouncedClickListener(this::onUserAgreementClick));
        userAgreement4.setOnClickListener(new DebouncedClickListener(this::onPrivacyPolicyClick));
        sendPhoneCodeButton.setOnClickListener(new DebouncedClickListener(this::onSendPhoneCodeClick));

        // The code is formatted into the area_code_show string; setSelectedAreaCode repeats this
        // and also fills the name label.
        areaCodeText.setText(getString(R.string.area_code_show, selectedAreaCode.getCode()));
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the clear icon's space in the layout, so the
                // field does not shift as text appears.
                editPhoneClear.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                loginButton.setEnabled(!StringUtils.isEmptyText(s) && !StringUtils.isEditTextEmpty(passwordEdit));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher: login is enabled only while both password and phone
                // are non-empty.
                passwordEditClear.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                loginButton.setEnabled(!StringUtils.isEmptyText(s) && !StringUtils.isEditTextEmpty(editPhone));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        imageVerificationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                imageVerificationEditClear.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                // The captcha watcher enables login only for exactly 4 characters with a non-empty
                // phone. For example, "ab1" disables it and "ab12" enables it; unlike the other
                // two watchers, this one does not check the password.
                setLoginButtonEnabled(!StringUtils.isEmptyText(s) && s.length() == 4 && !StringUtils.isEditTextEmpty(editPhone));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        imageVerificationImage.setOnClickListener(this::onImageVerificationImageClick);

        if(sendPhoneCode !=null){
            // Prefilling the phone fires the phone watcher, so the clear icon and the button state
            // are updated from the intent's value.
            StringUtils.setTextSafely(editPhone, sendPhoneCode.getPhone());
        }
        InputMethodUtils.showKeyboard(editPhone);

        layoutAreaCode.setOnClickListener(new DebouncedClickListener(this::onAreaCodeClick));

    }

    private void initListeners(){

    }

    private void hideErrorTips(){
        errorTipsRed.setVisibility(View.GONE);
    }

    private void showRedTips(String tips){
        errorTipsRed.setVisibility(View.VISIBLE);
        errorTipsRed.setText(StringUtils.emptyIfNull(tips));
    }

    /**
     * The title, icon and explanatory text are fixed; only the message varies, and it is shown on
     * a separate screen.
     */
    private void showLoginErrorTips(String message){
        LoginErrorTipsItem item = new LoginErrorTipsItem();
        item.setTitle(getString(R.string.login_error_tips_title_login_faile));
        item.setImageId(R.drawable.ic_login_error);
        item.setContent(getString(R.string.login_error_tips_content_login_faile));
        item.setMessage(message);
        LoginErrorTipsActivity.start(this, item);
    }

    private void gotoSelectAreaCode(){
        // The chosen item comes back through onActivityResult under StatusCodes.fourthCode, read
        // from the login_area_code_result extra.
        SelectionAreaCodeActivity.launch(this, true);
    }

    /**
     * Called in doOnNext before observeOn, so it runs on the IO thread and touches no views. It
     * reports a registration only when the result has success data, a user, and an isFirstLogin
     * value equal to one.
     */
    private static void handleFirstLoginCheck(BaseResult<LoginResult> loginResult){
        if (StringUtils.hasSuccessData(loginResult)
            && loginResult.getData().getUser()!=null
            && StringUtils.isEqualToOne(loginResult.getData().getUser().getIsFirstLogin())){
            OpenInstallManager.getInstance().reportRegister();
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onImageVerificationEditClear(View view) {
        imageVerificationEdit.setText("");
    }

    private void onAreaCodeClick(View view) {
        gotoSelectAreaCode();
    }

    private void onPasswordClear(View view) {
        passwordEdit.setText("");
    }

    private void onLoginClick(View view) {
        doLogin();
    }

    private void onPhoneClear(View view) {
        editPhone.setText("");
    }

    private void onLoginByUsernameClick(View view) {
        gotoLoginWithPhone();
    }

    private void onUserAgreementClick(View view) {
        WebViewActivity.start(this, MyApplication.getAppConfig().userAgreement);
    }

    private void onPrivacyPolicyClick(View view) {
        WebViewActivity.start(this, MyApplication.getAppConfig().privacyPolicy);
    }

    private void onSendPhoneCodeClick(View view) {
        gotoForgetPassword();
    }

    private void onImageVerificationImageClick(View view) {
        loadVerificationImage();
    }

    /**
     * Also runs on the IO thread, from doOnNext. It saves only when user info came back with
     * success data, pairing the current area code with the login's oAuth and the user data.
     */
    private void saveUserSession(LoginResult loginResult, BaseResult<UserInfoResult> userInfoResult) {
        if (StringUtils.hasSuccessData(userInfoResult)) {
            UserManager.getInstance().saveLoginResult(selectedAreaCode.getCode(), loginResult.getoAuth(), userInfoResult.getData());
        }
    }

    private void setLoginButtonEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
    }

    /**
     * A no-op until the server has asked for a captcha. Tapping the image reloads it; the image is
     * disabled while loading so repeated taps cannot stack requests.
     */
    private void loadVerificationImage(){
        if(StringUtils.isEmptyText(verificationImageUrl)){
            return;
        }
        logDebug("setVerificationImage", "开始");
        imageVerificationImage.setEnabled(false);
        Glide.with(this)
                .load(verificationImageUrl)
                .placeholder(R.drawable.dialog_loading)
                .error(R.drawable.net_error)
                .signature(new ObjectKey(ServerClock.getInstance().getServerTime()))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageVerificationImage.setEnabled(true);
                        // Both callbacks re-enable the image and return false, so Glide still
                        // shows the error drawable or the loaded image itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageVerificationImage.setEnabled(true);
                        return false;
                    }
                })
                .into(imageVerificationImage);
    }

    /**
     * A null item is ignored, so a result without the extra keeps the previous selection and
     * labels.
     */
    private void setSelectedAreaCode(SelectAreaCodeItem selectedAreaCode){
        if(selectedAreaCode==null){
            return;
        }
        this.selectedAreaCode=selectedAreaCode;
        areaCodeName.setText(StringUtils.emptyIfNull(selectedAreaCode.getName()));
        areaCodeText.setText(getString(R.string.area_code_show, this.selectedAreaCode.getCode()));
    }

    public void doLogin() {
        // The check applies only when a user-agreement URL is configured; then
        // PlaybackCache.playEnabled must be true, otherwise the user gets the please-agree toast
        // and no request is sent.
        if(!StringUtils.isEmptyText(MyApplication.getAppConfig().userAgreement) && !PlaybackCache.playEnabled) {
            showToastResource(R.string.please_agree_user_agreement);
            return;
        }

        LoginRequest request = new LoginRequest();
        // Trims the phone and removes inner runs of spaces: " 138 0000 1111 " becomes
        // "13800001111". The password is sent as the MD5 of its trimmed text.
        request.setPhone(StringUtils.getTrimmedText(editPhone).replaceAll(" +", ""));
        request.setPassWord(Md5Utils.md5(StringUtils.getTrimmedText(passwordEdit)));
        request.setAreaCode(String.valueOf(selectedAreaCode.getCode()));
        request.setModel(Build.MODEL);
        // The captcha field is cleared whenever its visibility changes, so before any captcha is
        // requested this is the empty string.
        request.setCode(StringUtils.getTextWithoutSpaces(imageVerificationEdit));
        // Marks the shared object as AutoLogin with the normalized phone, because it is what
        // gotoBindPhone forwards and what the captcha URL is built from.
        if (sendPhoneCode != null) {
            sendPhoneCode.setType("AutoLogin");
            sendPhoneCode.setPhone(request.getPhone());
        }

        requestLogin(request);

    }

    /**
     * Builds a new SendPhoneCode from the current phone and area code, so the code-login screen
     * opens prefilled. It finishes this screen, so back does not return here.
     */
    public void gotoLoginWithPhone(){
        SendPhoneCode sendPhoneCode=new SendPhoneCode();
        sendPhoneCode.setPhone(StringUtils.getTrimmedText(editPhone).replaceAll(" +", ""));
        sendPhoneCode.setAreaCode(selectedAreaCode.getCode());
        sendPhoneCode.setAreaCodeName(selectedAreaCode.getName());
        Intent intent = new Intent(this, Login2Activity.class);
        intent.putExtra("intent_SendPhoneCode", sendPhoneCode);
        startActivity(intent);
        finish();
    }

    /**
     * Forwards the intent's SendPhoneCode, already rewritten by doLogin, and keeps this screen
     * open underneath.
     */
    public void gotoBindPhone(){
        Intent intent = new Intent(this, Login2BindPhoneActivity.class);
        intent.putExtra("intent_SendPhoneCode", sendPhoneCode);
        startActivity(intent);
    }

    /**
     * Same hand-off as gotoLoginWithPhone, except that this screen stays open so the user can come
     * back after resetting.
     */
    public void gotoForgetPassword(){
        SendPhoneCode sendPhoneCode=new SendPhoneCode();
        sendPhoneCode.setPhone(StringUtils.getTrimmedText(editPhone).replaceAll(" +", ""));
        sendPhoneCode.setAreaCode(selectedAreaCode.getCode());
        sendPhoneCode.setAreaCodeName(selectedAreaCode.getName());
        Intent intent = new Intent(this, Login2ForgetPasswordActivity.class);
        intent.putExtra("intent_SendPhoneCode", sendPhoneCode);
        startActivity(intent);
    }

    /**
     * Posts the user info on EVENT_THIRD, then closes the shared login activity stack, which holds
     * this screen since onCreate.
     */
    public void onUserInfoLoaded(UserInfoResult userInfoResult) {

            EventCenter.getInstance().post(EventCenter.EVENT_THIRD, userInfoResult);

        Login2Activity.finishAllActivities();
    }

    /**
     * Always clears the captcha text and hides its clear icon, which also disables the login
     * button through the captcha watcher. When the captcha is shown, the keyboard is moved to its
     * field.
     */
    public void setImageVerificationVisible(boolean visible){
        imageVerificationEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
        imageVerificationImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        imageVerificationEditClear.setVisibility(View.GONE);
        imageVerificationEdit.setText("");
        if(visible){
            imageVerificationEditClear.setVisibility(View.GONE);
            InputMethodUtils.showKeyboard(imageVerificationEdit);
        }
    }

    public void onLoginSuccess(LoginResult loginResult) {
        // The token, the user and the intent's SendPhoneCode must all be present; otherwise the
        // button is re-enabled and the dialog closed with no further step.
        if (loginResult.getUser() != null
            && loginResult.getoAuth() != null
            && sendPhoneCode != null
        ) {
            // The token is stored before the user-info request and before the phone-binding
            // branch.
            MyApplication.setToken(loginResult.getoAuth().getToken());

            // An account without a phone goes to binding instead of loading user info; this screen
            // stays open with the button re-enabled.
            if(StringUtils.isEmptyText(loginResult.getUser().getPhone())) {
                gotoBindPhone();
                loginButton.setEnabled(true);
                dismissProgressDialog();
                return;
            }

            loginPresenter.getUserInfo()
                .subscribeOn(Schedulers.io())
                .doOnNext(userInfoResult -> saveUserSession(loginResult, userInfoResult))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<UserInfoResult>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            addTask(d);
                        }

                        @Override
                        public void onNext(BaseResult<UserInfoResult> userInfoResult) {
                            // On a failed user-info result only a toast is shown; onComplete then
                            // closes the progress dialog.
                            if (StringUtils.hasSuccessData(userInfoResult)){
                                onUserInfoLoaded(userInfoResult.getData());
                            }else{
                                showToast(StringUtils.getResultMessage(userInfoResult));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }
                    });
        }else{
            loginButton.setEnabled(true);
            dismissProgressDialog();
        }
    }

    /**
     * Results that are not RESULT_OK, or that lack data, are ignored; only the area-code selection
     * request is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK){
            return;
        }
        if(requestCode == StatusCodes.fourthCode){
            if(null == data){
                return;
            }
            SelectAreaCodeItem areaCode = data.getParcelableExtra("login_area_code_result");
            setSelectedAreaCode(areaCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets Login2Activity.finishAllActivities close this screen; onDestroy
        // removes it again.
        Login2Activity.activityStack.add(this);
        setContentView(R.layout.login2_by_passward_activity);

        initData();
        initView();
        isReloadConfig=false;
        // initView sets only the area-code text, so this call fills the name label from the
        // selected item.
        setSelectedAreaCode(this.selectedAreaCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Login2Activity.activityStack.remove(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each attempt resets loginSucceeded so that onComplete knows whether it must close the
     * progress dialog.
     */
    public void requestLogin(LoginRequest request) {
        loginSucceeded = false;
        logDebug("beginLogin", request);

        loginPresenter.login(request)
                .subscribeOn(Schedulers.io())
                .doOnNext(Login2ByPasswordActivity::handleFirstLoginCheck)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<LoginResult>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // onSubscribe runs on the subscribing thread, the main thread here,
                            // before the IO work starts. The dialog and the disabled button
                            // therefore appear immediately, and the task is handed to addTask.
                            addTask(d);
                            showProgressDialog(getString(R.string.logining));
                            loginButton.setEnabled(false);
                        }

                        @Override
                        public void onNext(BaseResult<LoginResult> loginResult) {
                            if (StringUtils.hasSuccessData(loginResult)) {
                                loginSucceeded=true;
                                onLoginSuccess(loginResult.getData());
                            } else {
                                // Graphic-captcha code: shows a warning, reveals the captcha
                                // field, builds its URL from the SendPhoneCode and loads it. The
                                // button stays disabled until a 4-character captcha and a phone
                                // are entered.
                                if(loginResult.getResultCode()== ResponseCode.GraphicVerificationCode.getValue()){
                                    showWarningToast(loginResult.getResultMsg());
                                    setImageVerificationVisible(true);
                                    verificationImageUrl=loginPresenter.getVerificationImageUrl(sendPhoneCode);
                                    loadVerificationImage();
                                    showImageVerification=false;
                                }else if(loginResult.getResultCode()==ResponseCode.ShowRedTips.getValue()){
                                    showRedTips(loginResult.getResultMsg());
                                }else{
                                    // Any other failure re-enables the button and reloads the
                                    // captcha, which does nothing unless one was requested
                                    // earlier. It then opens the error screen with the server's
                                    // message.
                                    loginButton.setEnabled(true);
                                    loadVerificationImage();
                                    showLoginErrorTips(StringUtils.getResultMessage(loginResult));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            loginButton.setEnabled(true);
                            dismissProgressDialog();
                            showLoginErrorTips(parseErrorMessage(e));
                        }

                        @Override
                        public void onComplete() {
                            // On success, onLoginSuccess or its user-info callbacks close the
                            // dialog, so here it is closed only for failed results.
                            if(!loginSucceeded) {
                                dismissProgressDialog();
                            }
                        }
                    });
    }

}
