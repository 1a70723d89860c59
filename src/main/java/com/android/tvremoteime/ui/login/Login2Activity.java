/*
 * Runs phone-number login with SMS verification codes, using an image verification code first when
 * the server asks for one. Pressing login sends a code request to the server; once a code has been
 * sent (codeSent), the same button submits the phone, code and invite code for verification
 * instead. The verification reply's type chooses one of three paths: log in directly (store the
 * token, fetch user info, then finish every screen in activityStack), open the reset-password
 * screen, or open the set-password registration screen. Network calls run on RxJava io threads and
 * report back on the main thread; their disposables are passed to addTask, and a 60-tick countdown
 * drives the resend button.
 */
package com.android.tvremoteime.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
import com.android.tvremoteime.manager.PlayerSettingsManager;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.manager.ServiceConfigManager;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.LoginErrorTipsItem;
import com.android.tvremoteime.mode.SelectAreaCodeItem;
import com.android.tvremoteime.mode.request.RegisterRequest;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.mode.result.UserInfoResult;
import com.android.tvremoteime.mode.result.VerificationCodeResult;
import com.android.tvremoteime.ui.activity.WebViewActivity;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.login.bypassword.Login2ByPasswordActivity;
import com.android.tvremoteime.ui.login.loginerrortips.LoginErrorTipsActivity;
import com.android.tvremoteime.ui.login.resetpassword.Login2ResetPasswordActivity;
import com.android.tvremoteime.ui.login.setpossword.Login2SetPasswordActivity;
import com.android.tvremoteime.ui.selectareacode.SelectionAreaCodeActivity;
import com.bumptech.glide.Glide;
import com.yiqikan.tv.mobile.R;

import app.common.EventCenter;

import app.playback.PlaybackCache;
import app.playback.StatusCodes;

import app.dialog.DebouncedClickListener;

import app.listener.ParamsListener;

import app.util.InputMethodUtils;
import app.util.Logger;
import app.util.StringUtils;

import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.network.ApiClient;

import api.ApiService;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.signature.ObjectKey;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Login2Activity extends BaseLoginLoadingActivity{

    /**
     * Read from the "is_reload_config" intent extra in initIntentData; false when the extra is
     * absent.
     */
    private boolean reloadConfig = false;
    /**
     * The area whose code and name go into every request built here; replaced by updateAreaCode
     * and never set back to null by it.
     */
    private SelectAreaCodeItem selectedAreaCode = null;

    /**
     * Shared by all instances of this class, so finishAllActivities can close every login screen
     * that is still open once a login succeeds.
     */
    public static List<Activity> activityStack = new ArrayList<>();// 静态集合用来存储活动
    private boolean pendingAreaCodeFlag = false;
    /**
     * Seconds left before another code may be requested; reset to 59 on each successful send and
     * counted down to -1 by startCountdown.
     */
    private int countdownSeconds = 59;
    /**
     * Request passed in through the "intent_SendPhoneCode" extra; it pre-fills the phone field and
     * can override the default area code.
     */
    private SendPhoneCode phoneCodeRequest;
    /**
     * Image-code URL built from the last request that the server answered with
     * GraphicVerificationCode; refreshVerificationImage does nothing while it is empty.
     */
    private String verificationImageUrl;
    private ApiService api;
    /**
     * Becomes true after the server accepts a send-code request; from then on submitLogin verifies
     * the entered code instead of requesting a new one.
     */
    private boolean codeSent =false;
    /**
     * Set true only when verification leads to a direct login, so sendPhoneCode's onComplete
     * leaves the progress dialog for loginWithToken to dismiss.
     */
    private boolean navigatedAway = false;
    /**
     * Set false when an image code is demanded and back to true after a code is sent.
     */
    private boolean canSendCode = true;
    /**
     * Reset to false each time an instance is created.
     */
    public static boolean loginInProgress = false;

    private ConstraintLayout contentLayout;
    private TextView phoneCodeLoginTitle;
    private TextView userAgreement1;
    private TextView userAgreement2;
    private TextView userAgreement3;
    private TextView userAgreement4;
    private EditText phoneEdit;
    private TextView inviteCodeTitle;
    private EditText inviteCodeEdit;
    private ImageView inviteCodeClear;
    private TextView inviteCodeLine;
    private TextView errorTipsText;
    private TextView loginButton;
    private TextView loginByUsername;
    private TextView areaCodeText;
    private ImageView areaCodeArrow;
    private TextView hintText;
    private ImageView phoneClear;
    private EditText imageVerificationEdit;
    private ImageView imageVerificationImage;
    private TextView imageVerificationLine;
    private ImageView imageVerificationClear;
    private EditText verificationEdit;
    private TextView verificationHint;
    private TextView sendCodeButton;
    private TextView verificationLabel;
    private ImageView verificationClear;
    private ConstraintLayout areaCodeLayout;
    private TextView areaCodeTitle;
    private TextView areaCodeName;
    private ScrollView scrollLayout;


    private void completeLogin(VerificationCodeResult verificationResult, SendPhoneCode phoneCode) {
        // Delegates to loginWithToken with the same two arguments.
        loginWithToken(verificationResult, phoneCode);
    }

    private void hideErrorTips() {
        errorTipsText.setVisibility(View.GONE);
    }

    /**
     * Builds the API client before anything can send a request, then resolves the starting area
     * code and the passed-in request.
     */
    private void initIntentData() {
        initApi();
        selectedAreaCode = AreaCodeManager.getInstance().getDefaultAreaCode();
        phoneCodeRequest =(SendPhoneCode) getIntent().getSerializableExtra("intent_SendPhoneCode");
        reloadConfig = getIntent().getBooleanExtra("is_reload_config", false);

        // The passed area replaces the default only when both its code and its name are non-empty;
        // otherwise the default from AreaCodeManager stays.
        if (phoneCodeRequest != null && !StringUtils.isEmptyText(phoneCodeRequest.getAreaCode()) && !StringUtils.isEmptyText(phoneCodeRequest.getAreaCodeName())) {
            selectedAreaCode.setCode(phoneCodeRequest.getAreaCode());
            selectedAreaCode.setName(phoneCodeRequest.getAreaCodeName());
        }
    }

    /**
     * Shows the invite-code row and wires its clear icon to its text; the field is then filled
     * from OpenInstallManager's install params when they arrive, overwriting anything the user has
     * typed.
     */
    private void setupInviteCodeInput() {
        inviteCodeTitle.setVisibility(View.VISIBLE);
        inviteCodeEdit.setVisibility(View.VISIBLE);
        inviteCodeClear.setVisibility(View.VISIBLE);
        inviteCodeLine.setVisibility(View.VISIBLE);
        inviteCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                inviteCodeClear.setVisibility(StringUtils.isEmptyText(charSequence) ? View.INVISIBLE : View.VISIBLE);
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
        inviteCodeClear.setOnClickListener(view -> onClearInviteCode(view));
        OpenInstallManager.getInstance().fetchInstallData(new ParamsListener() {
            @Override
            public void onParamsReady(String key, HashMap<String, String> value) {
                String inviteCode = OpenInstallManager.getInstance().getInviteCode(value);
                inviteCodeEdit.setText(inviteCode);
            }
        });
    }
     private void initApi() {
         // Uses the apiUrl2 address from the app config; every request in this class goes through
         // this client.
         api= new ApiService( new ApiClient(MyApplication.getAppConfig().apiUrl2));
     }

    /**
     * Builds a send-code request of type "AutoLogin"; runs of spaces are removed from the phone,
     * so "12 34  56" becomes "123456". The image-code field supplies the code, and it is empty
     * unless a server has asked for an image code.
     */
    private void submitImageVerificationCode() {
        SendPhoneCode requestModel = new SendPhoneCode();
        requestModel.setPhone(StringUtils.getTrimmedText(phoneEdit).replaceAll(" +", ""));
        requestModel.setType("AutoLogin");
        requestModel.setAreaCode(selectedAreaCode.getCode());
        requestModel.setAreaCodeName(selectedAreaCode.getName());
        requestModel.setCode(StringUtils.getTextWithoutSpaces(imageVerificationEdit));
        requestVerificationCode(requestModel);
    }

    /**
     * Final step of a direct login: syncs player settings, posts the user info as EVENT_THIRD, and
     * finishes every screen recorded in activityStack, including this one.
     */
    private void onUserInfoLoaded(UserInfoResult userInfo) {
        PlayerSettingsManager.getInstance().syncSettings();
        EventCenter.getInstance().post(EventCenter.EVENT_THIRD, userInfo);
        finishAllActivities();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every created instance is added here; it leaves the list in onDestroy or when
        // finishAllActivities finishes and clears the whole list.
        activityStack.add(this);
        // initIntentData must run before initViews, because initViews reads phoneCodeRequest and
        // the listeners it installs call the api; updateAreaCode runs last because it writes into
        // views that initViews looks up.
        setContentView(R.layout.login2_activity);
        initIntentData();
        initViews();
        loginInProgress = false;
        updateAreaCode(selectedAreaCode);
    }

    /**
     * Looks up the views, sets the starting visibility (image and SMS code rows hidden, error text
     * hidden), then installs the text watchers and click listeners that keep the login and send
     * buttons enabled only when their inputs are filled.
     */
    private void initViews() {
        showBackOnlyHeader(view -> onBackClick(view));
        contentLayout = (ConstraintLayout) findViewById(R.id.layout_content);
        phoneCodeLoginTitle = (TextView) findViewById(R.id.phone_code_login_title);
        userAgreement1 = (TextView) findViewById(R.id.user_agreement1);
        userAgreement2 = (TextView) findViewById(R.id.user_agreement2);// 设置点击可以跳转
        userAgreement3 = (TextView) findViewById(R.id.user_agreement3);
        userAgreement4 = (TextView) findViewById(R.id.user_agreement4);// 设置点击可以跳转

        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        inviteCodeTitle = (TextView) findViewById(R.id.invite_code_title);
        inviteCodeEdit = (EditText) findViewById(R.id.edit_invite_code);
        inviteCodeClear = (ImageView) findViewById(R.id.invite_code_clear);
        inviteCodeLine = (TextView) findViewById(R.id.invite_code_line);
        errorTipsText = (TextView) findViewById(R.id.error_tips_red);
        loginButton = (TextView) findViewById(R.id.bt_login);
        loginByUsername = (TextView) findViewById(R.id.login_by_username);
        areaCodeText = (TextView) findViewById(R.id.area_code);
        areaCodeArrow = (ImageView) findViewById(R.id.imageView9);
        hintText = (TextView) findViewById(R.id.textView8);
        phoneClear = (ImageView) findViewById(R.id.edit_phone_clear);
        imageVerificationEdit = (EditText) findViewById(R.id.image_verification_edit);
        imageVerificationImage = (ImageView) findViewById(R.id.image_verification_image);
        imageVerificationLine = (TextView) findViewById(R.id.image_verification_line);
        imageVerificationClear = (ImageView) findViewById(R.id.image_verification_edit_clear);
        verificationEdit = (EditText) findViewById(R.id.verification_edit);
        verificationHint = (TextView) findViewById(R.id.textView10);
        sendCodeButton = (TextView) findViewById(R.id.send_phone_code);
        verificationLabel = (TextView) findViewById(R.id.textView9);
        verificationClear = (ImageView) findViewById(R.id.verification_edit_clear);
        areaCodeLayout = (ConstraintLayout) findViewById(R.id.layout_area_code);
        areaCodeTitle = (TextView) findViewById(R.id.area_code_title);
        areaCodeName = (TextView) findViewById(R.id.area_code_name);
        scrollLayout = (ScrollView) findViewById(R.id.scroll_layout);
        // Hides the keyboard on any touch of the scroll area; returning false leaves the touch for
        // the ScrollView to handle, so scrolling still works.
        scrollLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideKeyboard(getActivity2());
                logDebug("mLayoutContent.setOnTouchListener");
                return false;
            }
        });

        setupInviteCodeInput();
        initPlaceholder();
        setImageVerificationVisible(false);
        setVerificationVisible(false, false);
        hideErrorTips();

        verificationClear.setOnClickListener(view -> onVerificationClearClick(view));
        imageVerificationClear.setOnClickListener(view -> onImageVerificationClearClick(view));
        // Before a code is sent, the login button only needs a phone number, because pressing it
        // sends a code request.
        loginButton.setEnabled(!StringUtils.isEditTextEmpty(phoneEdit));
        sendCodeButton.setEnabled(!StringUtils.isEditTextEmpty(phoneEdit));
        loginButton.setOnClickListener(new DebouncedClickListener(view -> onLoginButtonClick(view)));
        phoneClear.setOnClickListener(new DebouncedClickListener(view -> onPhoneClearClick(view)));
        loginByUsername.setOnClickListener(new DebouncedClickListener(view -> onLoginByUsernameClick(view)));

        userAgreement2.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View view) {
                // The agreement and privacy links open only when their URLs are configured; an
                // empty URL makes the tap do nothing.
                if(!StringUtils.isEmptyText(MyApplication.getAppConfig().userAgreement)){
                    WebViewActivity.start(Login2Activity.this, MyApplication.getAppConfig().userAgreement);
                }
            }
        }));
        userAgreement4.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View view) {
                if(!StringUtils.isEmptyText(MyApplication.getAppConfig().privacyPolicy)){
                    WebViewActivity.start(Login2Activity.this, MyApplication.getAppConfig().privacyPolicy);
                }
            }
        }));


        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                phoneClear.setVisibility(StringUtils.isEmptyText(charSequence) ? View.INVISIBLE : View.VISIBLE);
                sendCodeButton.setEnabled(!StringUtils.isEmptyText(charSequence));
                // Once a code has been sent, login also needs a non-empty SMS code; before that a
                // phone number is enough.
                if(codeSent){
                    loginButton.setEnabled(!StringUtils.isEmptyText(charSequence) && !StringUtils.isEditTextEmpty(verificationEdit));
                }else{
                    loginButton.setEnabled(!StringUtils.isEmptyText(charSequence));
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        verificationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            // 短信验证码输入
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                verificationClear.setVisibility(StringUtils.isEmptyText(charSequence) ? View.INVISIBLE : View.VISIBLE);
                // The SMS-code field is only relevant after sending, so here both the code and the
                // phone number must be present.
                loginButton.setEnabled(!StringUtils.isEmptyText(charSequence) && !StringUtils.isEditTextEmpty(phoneEdit));
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        imageVerificationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            // 图片验证码输入
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                imageVerificationClear.setVisibility(StringUtils.isEmptyText(charSequence) ? View.INVISIBLE : View.VISIBLE);
                // The send button is enabled only for an image code of exactly four characters
                // with a phone number entered; "ab1" keeps it disabled and gray, "ab12" enables it
                // and turns it ornament-colored.
                setSendButtonState(!StringUtils.isEmptyText(charSequence) && charSequence.length() == 4 && !StringUtils.isEditTextEmpty(phoneEdit), true);
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        imageVerificationImage.setOnClickListener(view -> onImageVerificationImageClick(view));


        if (phoneCodeRequest != null) {// 回填手机号码
            // Fired before the keyboard is shown, so a pre-filled number triggers the phone
            // watcher and enables the login button at once.
            StringUtils.setTextSafely(phoneEdit, phoneCodeRequest.getPhone());
        }
        InputMethodUtils.showKeyboard(phoneEdit);
        sendCodeButton.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View view) {
                // Resending goes through the same request builder as the first send, so it carries
                // whatever the image-code field holds.
                submitImageVerificationCode();
            }
        }));
        areaCodeLayout.setOnClickListener(new DebouncedClickListener(view -> onAreaCodeClick(view)));
    }

    private void initPlaceholder() {
    }

    // 弹出登录错误弹窗
    private void showLoginError(String errorMessage) {
        // The title, image and content are fixed resources; only the message line changes between
        // failures.
        LoginErrorTipsItem tipsItem = new LoginErrorTipsItem();
        tipsItem.setTitle(getString(R.string.login_error_tips_title_login_faile));
        tipsItem.setImageId(R.drawable.ic_login_error);
        tipsItem.setContent(getString(R.string.login_error_tips_content_login_faile));
        tipsItem.setMessage(errorMessage);
        LoginErrorTipsActivity.start(this, tipsItem);
    }
    
    /**
     * 跳入手机区号选择界面
     */
    private void openAreaCodeSelection() {
        SelectionAreaCodeActivity.launch(this, false);
    }
    
    /**
     * 跳转完成activity 并获取返回结果
    */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without data leave the current area code unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == StatusCodes.fourthCode) {
            if(data == null){
                return;
            }
            // A null extra is ignored by updateAreaCode, keeping the previous area.
            SelectAreaCodeItem areaCodeResult = data.getParcelableExtra("login_area_code_result");
            updateAreaCode(areaCodeResult);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this instance from the shared list so finishAllActivities does not finish it
        // again, and releases ServiceConfigManager whenever any instance of this screen is
        // destroyed.
        activityStack.remove(this);
        ServiceConfigManager.getInstance().release();
    }


    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Login2Activity.class);
        // Passes a newly constructed request so phoneCodeRequest is never null for screens opened
        // this way.
        SendPhoneCode phoneCodeRequest = new SendPhoneCode();
        intent.putExtra("intent_SendPhoneCode", phoneCodeRequest);
        context.startActivity(intent);
    }


    /**
     * Runs on the io thread inside sendPhoneCode; a successful result whose user has isFirstLogin
     * equal to one is reported to OpenInstallManager as a registration.
     */
    private static void checkFirstLoginTip(BaseResult result){
        if(StringUtils.hasSuccessData(result)&&((VerificationCodeResult)result.getData()).getUser()!=null){
            if(StringUtils.isEqualToOne(((VerificationCodeResult)result.getData()).getUser().getIsFirstLogin())){
                OpenInstallManager.getInstance().reportRegister();
            }
        }
    }

    /**
     * Runs on the io thread before the user info reaches the main thread; it saves the area code,
     * the oAuth data from verification and the user info only when the user-info result carries
     * success data.
     */
    private static void saveLoginSession(SendPhoneCode phoneCodeRequest, VerificationCodeResult verificationCodeResult, BaseResult<UserInfoResult> result) {
        if(StringUtils.hasSuccessData(result)){
            UserManager.getInstance().saveLoginResult(phoneCodeRequest.getAreaCode(), verificationCodeResult.getoAuth(), result.getData());
        }
    }

    // 关闭所有页面
    public static void finishAllActivities() {
        // finish only schedules each screen's destruction, so the list is cleared right after the
        // loop and the later remove in onDestroy finds nothing to remove.
        for (Activity activity : activityStack ) {
            if (activity != null) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    private void onClearInviteCode(View view) {
        inviteCodeEdit.setText("");
    }
    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onVerificationClearClick(View view) {
        verificationEdit.setText("");
    }

    private void onImageVerificationClearClick(View view) {
        imageVerificationEdit.setText("");
    }

    private void onLoginButtonClick(View view) {
        submitLogin();
    }

    private void onPhoneClearClick(View view) {
        phoneEdit.setText("");
    }

    private void onLoginByUsernameClick(View view) {
        loginByPassword();
    }

    private void onImageVerificationImageClick(View v) {
        refreshVerificationImage();
    }

    private void onAreaCodeClick(View v) {
        openAreaCodeSelection();
    }


    // 以下是供上面调用的
    private void updateAreaCode(SelectAreaCodeItem newAreaCode) {
        // A null item returns early, leaving both the field and the labels unchanged.
        if (newAreaCode == null) {
            return;
        }
        selectedAreaCode = newAreaCode;
        areaCodeName.setText(StringUtils.emptyIfNull(newAreaCode.getName()));
        // The code is shown through the area_code_show format resource, not as raw text.
        areaCodeText.setText(getString(R.string.area_code_show, selectedAreaCode.getCode()));
    }

    /**
     * Always sets the enabled state; the color follows only when updateText is true, which lets
     * the countdown disable the button without graying it.
     */
    private void setSendButtonState(boolean state, boolean updateText) {
        sendCodeButton.setEnabled(state);
        if (updateText) {
            int colorRes = state ? R.color.ornament_color : R.color.gray;
            sendCodeButton.setTextColor(getResources().getColor(colorRes));
        }
    }

    private void refreshVerificationImage() {
        // Nothing is loaded until a GraphicVerificationCode reply has set the URL.
        if (StringUtils.isEmptyText(verificationImageUrl)) {
            return;
        }
        logDebug("setVerificationImage", "开始");
        // Disabling the image stops repeated taps from starting overlapping loads; both listener
        // callbacks enable it again.
        imageVerificationImage.setEnabled(false);// 验证码图片禁用
        // 验证码请求
        Glide.with(this).load(verificationImageUrl)
                .placeholder(R.drawable.dialog_loading)
                .error(R.drawable.net_error)
                .signature(new ObjectKey(ServerClock.getInstance().getServerTime()))
                .listener(new RequestListener<Drawable>() {// 验证码图片加载完成监听
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageVerificationImage.setEnabled(true);// 验证码图片启用
                        // Returning false lets Glide still show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageVerificationImage.setEnabled(true);
                        return false;
                    }
                }).into(imageVerificationImage);
    }

    private void showErrorTips(String message) {
        errorTipsText.setVisibility(View.VISIBLE);
        errorTipsText.setText(StringUtils.emptyIfNull(message));
    }


    /**
     * Sends a code request and switches the screen by the reply: success shows the SMS code row
     * and starts the countdown; GraphicVerificationCode shows the image-code row and loads the
     * image built from this same request; ShowRedTips shows the message in red text; any other
     * code shows a toast and enables login again.
     */
    public void requestVerificationCode(SendPhoneCode model) {
        // Disabled so the request cannot be sent twice; the success path keeps it disabled until
        // an SMS code is typed.
        loginButton.setEnabled(false);
        api.sendCode(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addTask(d);
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        hideErrorTips();
                        if (StringUtils.isSuccessCode(result)) {
                            canSendCode = true;
                            codeSent = true;
                            showSuccessToast(R.string.send_phone_code_success);
                            countdownSeconds = 59;
                            startCountdown();
                            // Called after startCountdown, so the send button, which the countdown
                            // already disabled, is also grayed.
                            setVerificationVisible(true, true);
                            InputMethodUtils.showKeyboard(verificationEdit);
                        } else if (result.getResultCode() == ResponseCode.GraphicVerificationCode.getValue()) {
                            showWarningToast(result.getResultMsg());
                            setImageVerificationVisible(true);
                            verificationImageUrl = api.getImageCodeUrl(model);
                            refreshVerificationImage();
                            canSendCode = false;
                            // The SMS row appears without taking focus, leaving the keyboard on
                            // the image-code field that was just shown.
                            setVerificationVisible(true, false);
                        } else if (result.getResultCode() == ResponseCode.ShowRedTips.getValue()) {
                            showErrorTips(result.getResultMsg());
                        } else {
                            showWarningToast(StringUtils.getResultMessage(result));
                            // Only the generic failure branch and onError enable login again;
                            // after a ShowRedTips reply the button stays disabled until the phone
                            // text changes.
                            loginButton.setEnabled(true);
                            refreshVerificationImage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showError(e);
                        loginButton.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 已发送短信验证码时提交登录，否则请求发送验证码
     */
    public void submitLogin() {
        // While a user agreement URL is configured, nothing is sent until
        // PlaybackCache.playEnabled is true.
        if(!StringUtils.isEmptyText(MyApplication.getAppConfig().userAgreement)&&!PlaybackCache.playEnabled){
            showToastResource(R.string.please_agree_user_agreement);
            return;
        }
        if(codeSent){// 点击登录
            SendPhoneCode requestModel = new SendPhoneCode();
            requestModel.setPhone(StringUtils.getTrimmedText(phoneEdit).replaceAll(" +", ""));
            requestModel.setType("AutoLogin");// 自动登录
            requestModel.setAreaCode(selectedAreaCode.getCode());
            requestModel.setAreaCodeName(selectedAreaCode.getName());
            requestModel.setCode(StringUtils.getTextWithoutSpaces(verificationEdit));// 短信验证码
            // Only the verification request carries the invite code; the send-code requests built
            // in submitImageVerificationCode leave it unset.
            requestModel.setInviteCode(StringUtils.getTrimmedText(inviteCodeEdit));// 邀请码
            sendPhoneCode(requestModel);
        }else{// 输入手机号码，获取验证码
            submitImageVerificationCode();
        }
    }

    /**
     * 通过密码登录
     */
    public void loginByPassword() {
        // Passes the current phone and area on to the password screen and finishes this one, so it
        // leaves activityStack through onDestroy.
        SendPhoneCode requestModel = new SendPhoneCode();
        requestModel.setPhone(StringUtils.getTrimmedText(phoneEdit).replaceAll(" +", ""));
        requestModel.setAreaCode(selectedAreaCode.getCode());
        requestModel.setAreaCodeName(selectedAreaCode.getName());
        Intent intent = new Intent(this, Login2ByPasswordActivity.class);
        intent.putExtra("intent_SendPhoneCode", requestModel);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到重置密码页面（重置密码）
     */
    public void openResetPassword(VerificationCodeResult verificationResult, SendPhoneCode phoneCode) {
        Intent intent = new Intent(this, Login2ResetPasswordActivity.class);
        intent.putExtra("intent_SendPhoneCode", phoneCode);
        startActivity(intent);
    }

    /**
     * 注册: 跳转到注册密码页面（设置密码）
     */
    public void openRegister(VerificationCodeResult verificationResult, SendPhoneCode phoneCode) {
        // The registration screen gets the phone, area and invite code from the submitted request
        // and the registerToken from the verification result.
        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.setPhone(phoneCode.getPhone());
        registerRequest.setAreaCode(phoneCode.getAreaCode());
        registerRequest.setSuperInviteCode(phoneCode.getInviteCode());
        registerRequest.setToken(verificationResult.getRegisterToken());
        Intent intent = new Intent(this, Login2SetPasswordActivity.class);
        intent.putExtra("intent_RegisterRequest", registerRequest);
        startActivity(intent);
    }

    /**
     * 图片验证码组件显隐
     */
    public void setImageVerificationVisible(boolean visible) {
        // Clearing the text fires the image-code watcher, which disables and grays the send button
        // and sets the clear icon to INVISIBLE; the clear icon is then hidden again.
        imageVerificationEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
        imageVerificationImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        imageVerificationClear.setVisibility(View.GONE);
        imageVerificationEdit.setText("");
        if (visible) {
            sendCodeButton.setEnabled(false);
            imageVerificationClear.setVisibility(View.GONE);
            InputMethodUtils.showKeyboard(imageVerificationEdit);
        }
    }




    /**
     * 保存令牌并请求用户信息，完成登录
     */
    public void loginWithToken(VerificationCodeResult verificationResult, SendPhoneCode phoneCode) {
        // The token is stored before the user-info request and cleared again on any failure, so a
        // failed login does not leave a token set.
        MyApplication.setToken(verificationResult.getoAuth().getToken());
        // 请求用户信息
         api.getUserInfo()
                 .subscribeOn(Schedulers.io())
                 .doOnNext(userInfoResult -> {saveLoginSession(phoneCode, verificationResult, userInfoResult);})
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Observer<BaseResult<UserInfoResult>>() {
                     @Override
                     public void onSubscribe(Disposable d) {
                         addTask(d);
                     }
                     @Override
                     public void onNext(BaseResult<UserInfoResult> result) {
                         if(StringUtils.hasSuccessData(result)){
                             onUserInfoLoaded(result.getData());
                         }else{
                             // A non-success reply also resets the token; the progress dialog
                             // still shown from sendPhoneCode is closed in onComplete.
                             MyApplication.setToken(null);
                             showToast(StringUtils.getResultMessage(result));
                         }
                     }
                     @Override
                     public void onError(Throwable e) {
                         e.printStackTrace();
                         MyApplication.setToken(null);
                         dismissProgressDialog();
                         showLoginError(parseErrorMessage(e));
                     }
                     @Override
                     public void onComplete() {
                         dismissProgressDialog();
                     }
                 });

    }

    /**
     * 短信验证码请求的这里面跳转到 注册，重置密码， 登录
     */
    public void sendPhoneCode(SendPhoneCode phoneCode) {
        // Reset on every submit so a previous direct login does not stop this call from dismissing
        // its dialog.
        navigatedAway=false;
        api.verifyPhoneCode(phoneCode)
                .subscribeOn(Schedulers.io())// 异步执行
                .doOnNext(result -> {checkFirstLoginTip(result);})
                .observeOn(AndroidSchedulers.mainThread())// 主线程执行
                .subscribe(new Observer<BaseResult<VerificationCodeResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addTask(d);
                        showProgressDialog(getString(R.string.logining));
                    }
                    @Override
                    public void onNext(BaseResult<VerificationCodeResult> result) {
                        if(StringUtils.isSuccessResult(result)){
                            // Type 0 logs in at once, 1 registers through the set-password screen,
                            // 2 opens the reset-password screen; any other type does nothing
                            // beyond dismissing the dialog.
                            switch (result.getData().getType()){
                                case 0:// 直接登录
                                    navigatedAway=true;
                                    completeLogin(result.getData(),phoneCode);
                                    break;
                                case 2:// 需要重置密码
                                    openResetPassword(result.getData(), phoneCode);
                                    break;
                                case 1:// 通过短信注册
                                    openRegister(result.getData(), phoneCode);
                                    break;
                                default:
                                    break;
                            }
                        }else{
                            showLoginError(StringUtils.getResultMessage(result));
                            // Re-enables the phone field after a failed verification; nothing in
                            // this class disables it.
                            phoneEdit.setEnabled(true);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showLoginError(parseErrorMessage(e));
                        phoneEdit.setEnabled(true);
                    }
                    @Override
                    public void onComplete() {
                        // After a direct login the dialog stays up through the user-info request;
                        // loginWithToken's onError or onComplete dismisses it.
                        if(!navigatedAway){
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * 短信验证码，设置是否显示
     */
    public void setVerificationVisible(boolean visible, boolean focus) {
        // Shows or hides the SMS code row together with the send button; clearing the text fires
        // the code watcher, which disables login, and the send button is disabled and grayed
        // either way.
        verificationEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
        verificationClear.setVisibility(visible ? View.VISIBLE : View.GONE);
        sendCodeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        verificationHint.setVisibility(visible ? View.VISIBLE : View.GONE);
        verificationLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        verificationEdit.setText("");
        setSendButtonState(false, true);
        if (visible) {
            loginButton.setEnabled(false);
            // Hidden after the text is cleared, because the watcher has just set the clear icon to
            // INVISIBLE.
            verificationClear.setVisibility(View.GONE);
            if (focus) {
                InputMethodUtils.showKeyboard(verificationEdit);
            }
        }
    }


    // 重新发送验证码的倒计时
    public void startCountdown() {
        // Ticks once a second for 60 ticks; the decrement runs before each tick reaches the main
        // thread, so starting from 59 the label shows 59 at subscribe, then 58 down to 0, and the
        // last tick brings the value to -1.
        Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())// 异步执行
                .take(60L)// 执行60次
                .doOnNext(aLong -> {
                    countdownSeconds--;
                })
                .observeOn(AndroidSchedulers.mainThread())// 主线程执行
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The label is drawn once at subscribe, so 59 appears before the first
                        // tick.
                        addTask(d);
                        updateCountdownText();
                    }

                    @Override
                    public void onNext(Long value) {
                        Logger.logArgs("onNext", countdownSeconds);
                        updateCountdownText();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        Logger.logArgs("onComplete", countdownSeconds);
                    }
                });
    }

    // 更新倒计时到界面
    public void updateCountdownText() {
        // At -1 the label switches to the retry text and the last line enables the button in
        // ornament color; at 0 or above it stays disabled without changing color.
        if (countdownSeconds < 0) {
            sendCodeButton.setText(getString(R.string.retry_verification));
        } else {
            String fullText = getString(R.string.retry_verification_countdown, countdownSeconds);
            SpannableStringBuilder span = new SpannableStringBuilder(fullText);
            // The first five characters and the last character are gray and everything between is
            // ornament-colored, so the formatted string must be at least six characters long or
            // setSpan throws.
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ornament_color)), 5, fullText.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), fullText.length() - 1, fullText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sendCodeButton.setText(span);
        }
        setSendButtonState(countdownSeconds < 0, countdownSeconds < 0);
    }
}
