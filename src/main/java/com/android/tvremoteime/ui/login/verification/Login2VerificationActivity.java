/*
 * Runs the code-entry step of phone sign-in: the user types the SMS code sent to the phone carried
 * in the intent, and the code is checked against a second API whose base URL comes from the app
 * config. A full code triggers verifyCode, and the type in its result sends the flow to login,
 * registration, password reset or phone binding. The login paths fetch user info, save it through
 * UserManager, then post a user-changed event and close the whole login stack. One SendPhoneCode
 * object is shared by every request, and its code field holds the SMS code when checking, or a
 * captcha answer or empty string when asking for a new code. A 60-tick countdown gates the resend
 * button, and an image-captcha dialog opens when the server asks for one.
 */
package com.android.tvremoteime.ui.login.verification;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.ResponseCode;
import com.android.tvremoteime.bean.enums.SendPhoneCodeType;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.request.RegisterRequest;
import com.android.tvremoteime.mode.request.ResetPasswordRequest;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.mode.result.UserInfoResult;
import com.android.tvremoteime.mode.result.UserOauthResult;
import com.android.tvremoteime.mode.result.VerificationCodeResult;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.login.resetpassword.Login2ResetPasswordActivity;
import com.android.tvremoteime.ui.login.setpossword.Login2SetPasswordActivity;
import com.android.tvremoteime.ui.view.SeparatedEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.yiqikan.tv.mobile.R;

import api.ApiService;

import app.common.EventCenter;

import dialog.VerificationDialog;

import app.network.ApiClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.util.InputMethodUtils;
import app.util.Logger;
import app.util.StringUtils;

public class Login2VerificationActivity extends BaseLoginLoadingActivity {

    /**
     * Stays null when no second API URL is configured; verifyCode and sendCode check for that and
     * show a toast instead of sending a request.
     */
    private ApiService api;
    private TextView loginTitle;
    private TextView sendValue;
    private SeparatedEditText phoneEdit;
    private TextView getCodeButton;
    private EditText verificationEdit;
    private ImageView verificationImage;
    private ImageView verificationEditClear;
    /**
     * Only read here, never assigned in this class; while it is empty the four-character rule in
     * the captcha watcher is skipped and loadVerificationImage returns at once.
     */
    private String imageUrl;

    /**
     * Seconds left before a new code may be requested. The countdown stream lowers it once per
     * tick, so 60 ticks starting from 59 end at -1, and a negative value is what re-enables the
     * resend button.
     */
    private int countdown = 59;
    private VerificationDialog captchaDialog;
    /**
     * Read from the intent and changed in place: setCode writes the typed SMS code before a check,
     * and a captcha or an empty string before a send.
     */
    private SendPhoneCode sendPhoneCode;
    /**
     * Blocks a second bindPhone while a bind or its follow-up user-info call is running; it is
     * reset only on the failure paths.
     */
    private boolean submitting = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joins the shared login stack so that onLoginSuccess can finish this screen together with
        // the other login screens; onDestroy removes it again.
        Login2Activity.activityStack.add(this);
        setContentView(R.layout.login2_verification_activity);

        readIntentExtras();
        initViews();
        // The countdown starts right away, so the resend button is disabled from the first frame
        // and shows 59.
        startCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // verifyCode disables the code input while a check runs, and it stays disabled after a
        // successful check; coming back to this screen from register or reset re-enables it here.
        if (phoneEdit!=null){
            phoneEdit.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Login2Activity.activityStack.remove(this);
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        sendPhoneCode = (SendPhoneCode) intent.getSerializableExtra("intent_SendPhoneCode");
        if (sendPhoneCode== null){
            // finish only schedules the close; onCreate keeps running, so initApi and initViews
            // still execute after this.
            finish();
        }

        initApi();
    }

    private void initApi(){
        String api2Url = MyApplication.getAppConfig().apiUrl2;
        // With no URL the field api stays null, and every later request is refused by the null
        // checks in verifyCode and sendCode.
        if (StringUtils.isEmptyText(api2Url)){
            showToastResource(R.string.canot_get_api2);
            return;
        }

        // Makes sure the base URL ends with a slash, so a base such as host/api becomes host/api/
        // before it is handed to ApiClient.
        if (!api2Url.endsWith("/")) {
            api2Url += "/";
        }

        api = new ApiService(new ApiClient(api2Url));
    }

    private void initViews(){
        showBackOnlyHeader(this::onBackClick);
        loginTitle  = findViewById(R.id.phone_code_login_title);
        sendValue = findViewById(R.id.send_verification_value);
        phoneEdit = findViewById(R.id.edit_phone);
        getCodeButton = findViewById(R.id.get_phone_code);
        verificationImage = findViewById(R.id.verification_image);
        verificationEdit = findViewById(R.id.verification_edit);
        verificationEditClear = findViewById(R.id.verification_edit_clear);

        if (sendPhoneCode!=null) {
            // emptyIfNull keeps valueOfValue from getting null; any other type falls to default
            // and leaves the title set in the layout.
            switch (SendPhoneCodeType.valueOfValue(StringUtils.emptyIfNull(sendPhoneCode.getType()))) {
                case AutoLogin:
                    loginTitle.setText(R.string.phone_code_login_title);
                    break;
                case RecoverPwd:
                    loginTitle.setText(R.string.forget_password);
                    break;
                case BindingPhone:
                    loginTitle.setText(R.string.bind_phone);
                    break;
                default:
                    break;
            }
        }

        // The captcha row starts hidden; it is shown only through setVerificationVisible(true).
        setVerificationVisible(false);
        verificationEditClear.setOnClickListener(this::onClearClick);
        sendValue.setText(getString(R.string.send_verification_value, sendPhoneCode.getPhone()));
        getCodeButton.setOnClickListener(this::onGetCodeClick);
        // onTextFull fires once every cell of the separated input is filled; the trimmed text
        // becomes the code and is checked at once, with no submit button.
        phoneEdit.setTextChangedListener(new SeparatedEditText.OnTextLengthListener() {
            @Override
            public void onTextFull(CharSequence chars) {
                sendPhoneCode.setCode(StringUtils.toTrimmedString(chars));
                verifyCode();
            }

            @Override
            public void onTextPartial(CharSequence chars) {
            }
        });

        verificationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verificationEditClear.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                // When a captcha image is in use, resending needs exactly four characters, for
                // example "ab12" enables the button and "ab1" disables it.
                if (!StringUtils.isEmptyText(imageUrl)){
                    getCodeButton.setEnabled(!StringUtils.isEmptyText(s) && s.length()==4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        verificationImage.setOnClickListener(this::onVerificationImageClick);
        InputMethodUtils.showKeyboard(phoneEdit);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onClearClick(View v) {
        verificationEdit.setText("");
    }

    private void onGetCodeClick(View v) {

        // Clearing the code means the send request carries no captcha; if the server then asks for
        // one, sendCode opens the captcha dialog.
        sendPhoneCode.setCode("");
        resendCode();
    }

    private void onVerificationImageClick(View view) {
        loadVerificationImage();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    private void saveLoginInfoFromResult(VerificationCodeResult codeResult, BaseResult<UserInfoResult> result){
        if (StringUtils.hasSuccessData(result)) {
            UserManager.getInstance().saveLoginResult(sendPhoneCode.getAreaCode(), codeResult.getoAuth(), result.getData());
        }
    }

    private void saveLoginInfoWithToken(BaseResult<UserInfoResult> result){
        if (StringUtils.hasSuccessData(result)) {
            UserOauthResult oauthResult = new UserOauthResult();
            oauthResult.setToken(MyApplication.getToken());
            UserManager.getInstance().saveLoginResult(sendPhoneCode.getAreaCode(), oauthResult, result.getData());
        }
    }



    private void loadVerificationImage(){
        if (StringUtils.isEmptyText(imageUrl)){
            return;
        }
        logDebug("setVerificationImage","开始");
        // The image stays disabled until Glide reports success or failure, so repeated taps cannot
        // start overlapping loads.
        verificationImage.setEnabled(false);
        // The signature is the current time in milliseconds, so each load has a new cache key and
        // a fresh image is fetched instead of a cached one.
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.dialog_loading)
                .error(R.drawable.net_error)
                .signature(new ObjectKey(new Date().getTime()))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        logDebug("setVerificationImage","onLoadFailed");
                        verificationImage.setEnabled(true);
                        // Returning false lets Glide go on and put the error drawable into the
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        verificationImage.setEnabled(true);
                        logDebug("setVerificationImage","onResourceReady");
                        // Returning false lets Glide set the loaded drawable into the view itself.
                        return false;
                    }
                })
                .into(verificationImage);
    }

    private void bindPhone(VerificationCodeResult codeResult){
        // A bind needs the bindingPhoneToken from the check result; without it the flow stops here
        // and the loading dialog is dismissed.
        if (sendPhoneCode == null || codeResult == null || StringUtils.isEmptyText(codeResult.getBindingPhoneToken())){
            showToast("绑定手机号异常,某些数据为空");
            dismissLoadingDialog();
            return;
        }

        if (submitting){
            return;
        }

        submitting = true;
        showLoadingDialog();
        // Binds the phone and area code using the token from the check; on success the already
        // stored app token is used to load the user's info.
        api.bindingPhone(sendPhoneCode.getAreaCode(), sendPhoneCode.getPhone(), codeResult.getBindingPhoneToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addTask(disposable);
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        if (StringUtils.isSuccessResult(result)) {
                            // submitting stays true here, because loginWithToken keeps the guard
                            // until its own failure or the screen closes.
                            loginWithToken();
                        } else {
                            showToast(StringUtils.getResultMessage(result));
                            dismissLoadingDialog();
                            submitting = false;
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        exception.printStackTrace();
                        showError(exception);
                        dismissLoadingDialog();
                        submitting = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Type 0 from the check: the server returned an OAuth result and the user is logged in with it
     * directly.
     */
    private void handleLoginResult(VerificationCodeResult codeResult){
        loginWithOAuth(codeResult);
    }


    /**
     * Type 1: passes the phone, area code and registerToken to the set-password screen; this
     * screen stays in the login stack underneath it.
     */
    public void goToRegister(VerificationCodeResult codeResult){
        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.setPhone(sendPhoneCode.getPhone());
        registerRequest.setAreaCode(sendPhoneCode.getAreaCode());
        registerRequest.setToken(codeResult.getRegisterToken());

        Intent intent = new Intent(this, Login2SetPasswordActivity.class);
        intent.putExtra("intent_RegisterRequest", registerRequest);
        startActivity(intent);
    }

    /**
     * Runs for check result type 2. It opens the reset screen for this phone, which asks for a new code.
     */
    public void goToResetPassword(VerificationCodeResult codeResult){
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setPhone(sendPhoneCode.getPhone());
        request.setAreaCode(sendPhoneCode.getAreaCode());
        request.setToken(codeResult.getRecoverPwdToken());

        Intent intent = new Intent(this, Login2ResetPasswordActivity.class);
        intent.putExtra("intent_SendPhoneCode", sendPhoneCode);
        startActivity(intent);
    }

    public void loginWithOAuth(VerificationCodeResult codeResult){
        // The token from the check result is stored in MyApplication before the user-info request
        // is made.
        MyApplication.setToken(codeResult.getoAuth().getToken());
        api.getUserInfo()
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> saveLoginInfoFromResult(codeResult, result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<UserInfoResult>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addTask(disposable);
                    }

                    @Override
                    public void onNext(BaseResult<UserInfoResult> result) {

                        // A result without success data only shows its message; the loading dialog
                        // is closed in onComplete.
                        if (StringUtils.hasSuccessData(result)) {
                            onLoginSuccess();
                        }else{
                            showToast(StringUtils.getResultMessage(result));
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        exception.printStackTrace();
                        showError(exception);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Logs in with the token that is already stored in MyApplication; it is used after a
     * successful phone bind.
     */
    public void loginWithToken(){
        showLoadingDialog();
        api.getUserInfo()
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> saveLoginInfoWithToken(result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<UserInfoResult>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addTask(disposable);
                    }

                    @Override
                    public void onNext(BaseResult<UserInfoResult> result) {

                        if (StringUtils.hasSuccessData(result)) {
                            onLoginSuccess();
                        }else{
                            showToast(StringUtils.getResultMessage(result));
                            dismissLoadingDialog();
                            // Releases the bindPhone guard so the user can try again after a
                            // failed user-info load.
                            submitting = false;
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        exception.printStackTrace();
                        showError(exception);
                        dismissLoadingDialog();
                        submitting = false;
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Every call empties the captcha input and hides its clear button; making the row visible also
     * disables resend until four characters are typed.
     */
    public void setVerificationVisible(boolean visible){
        verificationEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
        verificationImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        verificationEditClear.setVisibility(View.GONE);
        verificationEdit.setText("");

        if (visible){
            getCodeButton.setEnabled(false);
            verificationEditClear.setVisibility(View.GONE);
        }

        // Focus and the keyboard are requested on verificationEdit 200 ms later on the UI thread,
        // whatever the value of visible.
        verificationEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                verificationEdit.requestFocus();
                InputMethodUtils.showKeyboard(verificationEdit);
            }
        }, 200);
    }

    /**
     * Opens a dialog with the captcha image; each answer is written into the shared code field and
     * sent again, and sendCode closes the dialog on success.
     */
    public void showCaptchaDialog(String imageUrl){

        captchaDialog = new VerificationDialog.Builder()
                .setTitle(getString(R.string.verification_edit_hint))
                .setImageUrl(imageUrl)
                .setInputListener(new VerificationDialog.VerificationListener() {
                    @Override
                    public void onVerified(DialogFragment dialog, String captcha) {
                        sendPhoneCode.setCode(captcha);
                        resendCode();
                    }
                })
                .show(this);
    }

    public void startCountdown(){

        // Ticks once per second on the io thread, stops after 60 ticks, and moves to the main
        // thread only for the UI updates.
        Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(60L)
                .doOnNext(new Consumer<Long>(){
                    @Override
                    public void accept(Long aLong) {
                        // Runs before each onNext, so the first tick shows 58 and the sixtieth
                        // tick shows -1.
                        countdown --;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addTask(disposable);
                        // Shows the start value at once instead of waiting a full second for the
                        // first tick.
                        updateCountdownText();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Logger.logArgs("onNext", countdown);
                        updateCountdownText();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        Logger.logArgs("onComplete", countdown);
                    }
                });
    }

    public void updateCountdownText(){
        // For example, countdown 30 shows the countdown text with 30 and keeps the button
        // disabled; -1 shows the retry text and enables it.
        getCodeButton.setText(countdown<0 ? getString(R.string.retry_verification) : getString(R.string.retry_verification_countdown, countdown));
        getCodeButton.setEnabled(countdown<0);
    }

    public void verifyCode() {
        if (api == null) {
            showToastResource(R.string.canot_get_api2);
            return;
        }
        // Disabled so the input cannot fire another check while this one runs.
        phoneEdit.setEnabled(false);
        api.checkPhoneCode(sendPhoneCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<VerificationCodeResult>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addTask(disposable);
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable exception) {
                        exception.printStackTrace();
                        dismissLoadingDialog();
                        showError(exception);
                        phoneEdit.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after any successful response, approved or not, and empties the
                        // cells so a new code can be typed.
                        phoneEdit.setText("");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResult<VerificationCodeResult> result) {
                        if (StringUtils.isSuccessResult(result)){
                            // The result type decides the next step: login, register, reset password or bind phone
                            switch (result.getData().getType()){
                                // Types other than 0 to 3 match no case, so nothing happens apart
                                // from onComplete clearing the input.
                                case 0:
                                    handleLoginResult(result.getData());
                                    break;
                                case 1:
                                    goToRegister(result.getData());
                                    break;
                                case 2:
                                    goToResetPassword(result.getData());
                                    break;
                                case 3:
                                    bindPhone(result.getData());
                                    break;
                            }

                        }else{
                            // A rejected code re-enables the input so the user can type it again.
                            showToast(StringUtils.getResultMessage(result));
                            phoneEdit.setEnabled(true);
                        }
                    }
                });
    }


    public void sendCode(SendPhoneCode phoneCode) {
        if (api == null) {
            showToastResource(R.string.canot_get_api2);
            return;
        }
        api.sendPhoneCode(phoneCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addTask(disposable);
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        Logger.logObject(result);
                        // 200 means a code was sent: the captcha row is reset, the countdown
                        // restarts from 59, and any open captcha dialog is closed.
                        if (result.getResultCode() == 200) {
                            showToastResource(R.string.send_verification_code_success);
                            setVerificationVisible(false);
                            countdown = 59;
                            startCountdown();
                            dismissCaptchaDialog();
                        } else if (result.getResultCode() == ResponseCode.GraphicVerificationCode.getValue()) {
                            showToast(result.getResultMsg());
                            showCaptchaDialog(api.getGraphicCodeUrl(phoneCode));
                        } else {
                            showToast(StringUtils.getResultMessage(result));
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        exception.printStackTrace();
                        dismissLoadingDialog();
                        showError(exception);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Always resends the shared sendPhoneCode, so whatever code value was set just before this
     * call goes with the request.
     */
    public void resendCode(){
        sendCode(sendPhoneCode);
    }

    public void dismissCaptchaDialog(){
        // Checks isVisible so that a dialog that was never shown, or is already closed, is not
        // dismissed.
        if (captchaDialog!=null && captchaDialog.isVisible()) {
            captchaDialog.dismiss();
        }
    }

    public void onLoginSuccess() {
        // Listeners for user changes are told first, then every screen in the login stack, this
        // one included, is finished.
        EventCenter.getInstance().post(EventCenter.EVENT_USER_CHANGED, "");
        Login2Activity.finishAllActivities();
    }

}
