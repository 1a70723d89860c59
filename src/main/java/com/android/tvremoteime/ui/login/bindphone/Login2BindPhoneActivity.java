/*
 * Lets a user bind a phone number to their account during the login flow, or skip that step. The
 * user types a number and picks an area code; the code comes from the launch request, the
 * area-code selector, or the default. verifyCode then sends a binding-type code request. A success
 * opens Login2VerificationActivity with that request. A graphic-code reply instead reveals a
 * captcha image and input, which must be filled before retrying. Skipping refetches the user info,
 * saves it with the current token and closes the login screens. Backing out asks for confirmation
 * and logs out locally, except when the screen was opened from settings.
 */
package com.android.tvremoteime.ui.login.bindphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import constants.RequestCodes;
import app.common.EventCenter;
import app.dialog.DebouncedClickListener;
import app.dialog.IosStyleAlertDialog;
import app.util.InputMethodUtils;
import app.util.StringUtils;
import app.network.ApiClient;
import api.ApiService;
import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.ResponseCode;
import com.android.tvremoteime.bean.enums.SendPhoneCodeType;
import com.android.tvremoteime.manager.AreaCodeManager;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.manager.UserSessionManager;
import com.android.tvremoteime.mode.SelectAreaCodeItem;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.mode.result.UserInfoResult;
import com.android.tvremoteime.mode.result.UserOauthResult;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.login.verification.Login2VerificationActivity;
import com.android.tvremoteime.ui.selectareacode.SelectionAreaCodeActivity;
import com.bumptech.glide.Glide;
import com.yiqikan.tv.mobile.R;

import com.bumptech.glide.load.engine.GlideException;
import io.reactivex.Observer;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import androidx.fragment.app.DialogFragment;
import com.bumptech.glide.load.DataSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Login2BindPhoneActivity extends BaseLoginLoadingActivity {

    private ConstraintLayout contentLayout;
    private TextView phoneCodeLoginTitle;
    private EditText phoneEdit;
    private ImageView phoneClear;
    private TextView areaCodeText;
    private ImageView areaCodeArrow;

    private TextView verificationHintText;
    private ImageView bindPhoneDivider;
    private ImageView verificationImage;
    private EditText verificationEdit;
    private ImageView verificationEditClear;

    private TextView getCodeButton;
    private TextView skipBindPhoneButton;
    private ConstraintLayout areaCodeLayout;
    private TextView areaCodeTitle;
    private TextView areaCodeName;

    private ApiService api;
    /**
     * The request this screen was launched with. It supplies the area code used when saving login
     * info, and the isFromSetting flag that changes back and skip behaviour.
     */
    private SendPhoneCode phoneCodeRequest;
    /**
     * Stays empty until the server demands a graphic code. While it is set, the verification
     * watcher enables the get-code button only for a 4-character entry.
     */
    private String imageUrl;

    private SelectAreaCodeItem selectedAreaCode = null;
    private boolean pendingAreaCodeFlag = false;
    /**
     * Blocks repeated submitBinding calls. It is reset only when the fetch fails or returns an
     * error; after a success the screens are closed instead.
     */
    private boolean submitting = false;

    private void onClearPhoneClick(View v) {
        phoneEdit.setText("");
    }

    private void onAreaCodeClick(View v) {
        openAreaCodeSelector();
    }

    private void onVerifyClick(View v) {
        verifyCode(); //获取验证码
    }

    /**
     * Skipping does not bind a number; it goes through the same user-info fetch as a finished
     * binding.
     */
    private void onSkipClick(View v) {
        //跳过
        onSubmitClick();
    }

    private void onVerificationImageClick(View v) {
        setVerificationImage();
    }

    private void onClearVerificationClick(View v) {
        verificationEdit.setText("");
    }

    private void onSubmitClick() {
        submitBinding();
    }

    //此处为设置绑定手机号码成功后的处理
    public void onBindSuccess() {
        EventCenter.getInstance().post(EventCenter.EVENT_THIRD, "");
        Login2Activity.finishAllActivities();
    }

    /**
     * Bound to the dialog's negative (back) button, so confirming the exit logs the user out.
     */
    private void onBackConfirmClick(DialogFragment dialog) {
        exitWithLogout();
    }

    private void onBackClick(View v) {
        showBackDialog();
    }

    private void openAreaCodeSelector() {
        SelectionAreaCodeActivity.launch(this, false);
    }

    /**
     * The extra key must match the one readIntentExtras reads; goToVerification reuses the same
     * key for the next screen.
     */
    public static void launch(Context context, SendPhoneCode phoneCodeRequest) {
        Intent intent = new Intent(context, Login2BindPhoneActivity.class);
        intent.putExtra("intent_SendPhoneCode", phoneCodeRequest);
        context.startActivity(intent);
    }

    /**
     * Runs on the io thread from doOnNext, so the data is stored before the main-thread observer
     * sees the result. The saved oauth record holds only the app's current token, and the area
     * code comes from the launch request.
     */
    private void saveLoginInfo(BaseResult<UserInfoResult> userInfoResult) {
        if (StringUtils.hasSuccessData(userInfoResult)) {
            UserOauthResult userOauth = new UserOauthResult();
            userOauth.setToken(MyApplication.getToken());
            UserManager.getInstance().saveLoginResult(phoneCodeRequest.getAreaCode(), userOauth, userInfoResult.getData());
        }
    }

    /**
     * The local session is cleared first, then the default back navigation runs.
     */
    private void exitWithLogout() {
        UserSessionManager.getInstance().logoutLocal();
        super.onBackPressed();
    }

    /**
     * A null selection is ignored and the previous one is kept. The name label shows the name, and
     * the code text shows the code formatted through area_code_show.
     */
    private void setSelectedAreaCode(SelectAreaCodeItem selectedAreaCode) {
        if (selectedAreaCode == null) {
            return;
        }
        this.selectedAreaCode = selectedAreaCode;
        areaCodeName.setText(StringUtils.emptyIfNull(selectedAreaCode.getName()));
        areaCodeText.setText(getString(R.string.area_code_show, this.selectedAreaCode.getCode()));
    }

    /**
     * finish() only schedules closing, so the rest still runs. That way initViews can read api and
     * selectedAreaCode even without a request.
     */
    private void readIntentExtras() {
        phoneCodeRequest = (SendPhoneCode) getIntent().getSerializableExtra("intent_SendPhoneCode");
        if (phoneCodeRequest == null) {
            finish();
        }
        initApi();
        // Starts from the default area code and replaces its code and name with the request's
        // values only when both are non-empty.
        selectedAreaCode = AreaCodeManager.getInstance().getDefaultAreaCode();
        if (phoneCodeRequest != null) {
            if (!StringUtils.isEmptyText(phoneCodeRequest.getAreaCode()) && !StringUtils.isEmptyText(phoneCodeRequest.getAreaCodeName())) {
                selectedAreaCode.setCode(phoneCodeRequest.getAreaCode());
                selectedAreaCode.setName(phoneCodeRequest.getAreaCodeName());
            }
        }
    }

    /**
     * With no URL configured, a toast is shown and api stays null; submitBinding and requestCode
     * check for that. A missing trailing slash is appended, so "base" becomes "base/".
     */
    private void initApi() {
        String apiUrl2 = MyApplication.getAppConfig().apiUrl2;
        if (StringUtils.isEmptyText(apiUrl2)) {
            showToastResource(R.string.canot_get_api2);
            return;
        }
        if (!apiUrl2.endsWith("/")) {
            apiUrl2 = apiUrl2 + "/";
        }
        api = new ApiService(new ApiClient(apiUrl2));
    }

    private void initViews() {
        showBackOnlyHeader(Login2BindPhoneActivity.this::onBackClick);

        contentLayout = findViewById(R.id.layout_content);
        phoneCodeLoginTitle = findViewById(R.id.phone_code_login_title);
        phoneEdit = findViewById(R.id.edit_phone);
        phoneClear = findViewById(R.id.edit_phone_clear);
        areaCodeText = findViewById(R.id.area_code);
        areaCodeArrow = findViewById(R.id.imageView9);
        verificationHintText = findViewById(R.id.textView8);
        bindPhoneDivider = findViewById(R.id.imageView8);
        verificationImage = findViewById(R.id.verification_image);
        verificationEdit = findViewById(R.id.verification_edit);
        verificationEditClear = findViewById(R.id.verification_edit_clear);
        getCodeButton = findViewById(R.id.get_phone_code);
        skipBindPhoneButton = findViewById(R.id.skip_bind_phone);
        areaCodeLayout = findViewById(R.id.layout_area_code);
        areaCodeTitle = findViewById(R.id.area_code_title);
        areaCodeName = findViewById(R.id.area_code_name);

        // The captcha input and image stay hidden until the server asks for a graphic code.
        setVerificationVisible(false);

        verificationEditClear.setOnClickListener(Login2BindPhoneActivity.this::onClearVerificationClick);
        // The button starts disabled unless the phone field already has text. The phone watcher
        // keeps this in step afterwards.
        getCodeButton.setEnabled(!StringUtils.isEditTextEmpty(phoneEdit));
        getCodeButton.setOnClickListener(new DebouncedClickListener(Login2BindPhoneActivity.this::onVerifyClick));
        skipBindPhoneButton.setOnClickListener(new DebouncedClickListener(Login2BindPhoneActivity.this::onSkipClick));
        phoneClear.setOnClickListener(Login2BindPhoneActivity.this::onClearPhoneClick);

        areaCodeText.setText(getString(R.string.area_code_show, selectedAreaCode.getCode()));

        // When opened from settings, skipping makes no sense, so the skip button and its divider
        // are hidden.
        if(phoneCodeRequest != null && phoneCodeRequest.isFromSetting()){
            skipBindPhoneButton.setVisibility(View.GONE);
            bindPhoneDivider.setVisibility(View.GONE);
        }

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion whose whole source is a single space is dropped. Pasted text
                // containing spaces passes through, and verifyCode strips those spaces.
                String speChat = " ";
                if (speChat.equals(source)) { //不允许输入空格
                    return "";
                }
                return null;
            }
        };

        phoneEdit.setFilters(new InputFilter[]{inputFilter});

        phoneEdit.addTextChangedListener(new TextWatcher() {

            private int changeType = -1;
            private int deleteIndex;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneClear.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                getCodeButton.setEnabled(!StringUtils.isEmptyText(s));
            }

            // Classifies each edit into changeType. Typing one character gives 1. Deleting one
            // character gives 2. Deleting a space that is not at position 0 gives 3 and records
            // the index before it in deleteIndex. Anything else gives -1.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (count == 0 && after == 1) {
                    changeType = 1;
                } else if (count == 1 && after == 0) {
                    if (s.charAt(start) == ' ' && start > 0) {
                        changeType = 3;
                        deleteIndex = start - 1;
                    } else {
                        changeType = 2;
                    }
                } else {
                    changeType = -1;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only while a captcha is active does this watcher gate the button, on exactly four
        // characters. For example, "12a" leaves it disabled and "12ab" enables it.
        verificationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verificationEditClear.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                if (!StringUtils.isEmptyText(imageUrl)) {
                    getCodeButton.setEnabled(!StringUtils.isEmptyText(s) && s.length() == 4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        verificationImage.setOnClickListener(Login2BindPhoneActivity.this::onVerificationImageClick);

        InputMethodUtils.showKeyboard(phoneEdit);
        areaCodeLayout.setOnClickListener(new DebouncedClickListener(Login2BindPhoneActivity.this::onAreaCodeClick));
    }


    /**
     * Does nothing until requestCode has set imageUrl.
     */
    private void setVerificationImage() {
        if (StringUtils.isEmptyText(imageUrl)) {
            return;
        }
        final String title = "setVerificationImage";
        logDebug(title, "\u5f00\u59cb");
        verificationImage.setEnabled(false); //加载时禁止点击图片，成功或失败后再恢复
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.dialog_loading)
                .error(R.drawable.net_error)
                .signature(new ObjectKey(ServerClock.getInstance().getServerTime()))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        logDebug(title, "onLoadFailed");
                        verificationImage.setEnabled(true);
                        // Returning false lets Glide still put the error drawable, or on success
                        // the loaded image, into the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        verificationImage.setEnabled(true);
                        logDebug(title, "onResourceReady");
                        return false;
                    }
                })
                .into(verificationImage);
    }

    public void showBackDialog() {

        // From settings, the screen simply goes back with no dialog and no logout.
        if (phoneCodeRequest != null && phoneCodeRequest.isFromSetting()) {
            //从设置页进入时直接返回
            onBackPressed();
        } else {
            new IosStyleAlertDialog.Builder()
                    .setTitle(getString(R.string.bang_phone_bake_tips))
                    .setNegative(getString(R.string.back),this::onBackConfirmClick)
                    .setPositive(getString(R.string.continue_bind), null)
                    .show(this);
        }
    }

    /**
     * Checks the re-entry flag and the API before raising the flag and showing the loading dialog,
     * so an early return never leaves the flag set.
     */
    public void submitBinding() {
        if (submitting) {
            return;
        }
        if (api == null) {
            showToastResource(R.string.canot_get_api2);
            return;
        }
        submitting = true;
        showLoadingDialog();
        // The saved login info is written in doOnNext on the io thread, so it is stored before
        // onNext on the main thread closes the screens.
        api.fetchUserInfo()
                .subscribeOn(Schedulers.io())
                .doOnNext(this::saveLoginInfo) //保存登录信息
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<UserInfoResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addTask(d);
                    }

                    @Override
                    public void onNext(BaseResult<UserInfoResult> responseResult) {
                        if (StringUtils.hasSuccessData(responseResult)) {
                            // On success the flag stays set; onComplete only dismisses the loading
                            // dialog.
                            onBindSuccess();
                        } else {
                            //服务端返回错误提示
                            showToast(StringUtils.getResultMessage(responseResult));
                            dismissLoadingDialog();
                            submitting = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showError(e);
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
     * The typed code is cleared both when showing and when hiding. Once shown, the button stays
     * disabled until four characters are entered. After 200 ms the code field is focused and the
     * keyboard is opened.
     */
    public void setVerificationVisible(boolean visible) {
        verificationEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
        verificationImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        verificationEditClear.setVisibility(View.GONE);
        verificationEdit.setText("");
        if (visible) {
            getCodeButton.setEnabled(false);
            verificationEditClear.setVisibility(View.GONE);
        }
        verificationEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                verificationEdit.requestFocus();
                InputMethodUtils.showKeyboard(verificationEdit);
            }
        }, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == RequestCodes.SELECT_AREA_CODE) {
            if (data == null) {
                return;
            }
            SelectAreaCodeItem selectedCode = data.getParcelableExtra("login_area_code_result");
            setSelectedAreaCode(selectedCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered on Login2Activity's stack so that onBindSuccess can close it
        // with the other login screens. onDestroy removes it again.
        Login2Activity.activityStack.add(this);
        setContentView(R.layout.activity_login2_bind_phone);
        // The intent must be read before initViews, which uses phoneCodeRequest and
        // selectedAreaCode; setSelectedAreaCode then fills both area-code labels.
        readIntentExtras();
        initViews();
        setSelectedAreaCode(selectedAreaCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Login2Activity.activityStack.remove(this);
    }


    /**
     * 获取验证码
     */
    public void requestCode(SendPhoneCode sendCode) {
        if (api == null) {
            showToastResource(R.string.canot_get_api2);
            return;
        }
        api.sendPhoneCode(sendCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addTask(d);
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResult responseResult) {
                        if (StringUtils.isSuccessCode(responseResult)) {
                            goToVerification(sendCode);
                        } else if (responseResult.getResultCode() == ResponseCode.GraphicVerificationCode.getValue()) {
                            showToast(responseResult.getResultMsg());
                            setVerificationVisible(true);
                            //需要图形验证码，显示图片
                            imageUrl = api.getVerificationImageUrl(sendCode);
                            setVerificationImage();
                        } else {
                            showToast(StringUtils.getResultMessage(responseResult));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Runs of spaces are removed from the trimmed phone, so "12 34 56" becomes "123456". On the
     * first try the code field is empty because the captcha input is still hidden.
     */
    public void verifyCode() {
        SendPhoneCode sendCode = new SendPhoneCode();
        sendCode.setPhone(StringUtils.getTrimmedText(phoneEdit).replaceAll(" +", ""));
        sendCode.setType(SendPhoneCodeType.BindingPhone.getValue());
        sendCode.setAreaCode(String.valueOf(selectedAreaCode.getCode()));
        sendCode.setCode(StringUtils.getTrimmedText(verificationEdit));
        requestCode(sendCode);
    }

    /**
     * The same request goes on to the verification screen, and the captcha input is hidden and
     * cleared here.
     */
    public void goToVerification(SendPhoneCode phoneCodeRequest) {
        Intent intent = new Intent(this, Login2VerificationActivity.class);
        intent.putExtra("intent_SendPhoneCode", phoneCodeRequest);
        startActivity(intent);
        setVerificationVisible(false);
    }

}
