/*
 * Drives a password reset confirmed by an SMS code. The phone request comes in with the launching
 * intent. A 60-tick countdown keeps the resend button disabled. The submit button is enabled only
 * once a code and a password of at least 6 characters are typed. Submitting checks the code with
 * the server. The returned recovery token and an MD5 of the password then go to the reset call,
 * and the outcome is shown in LoginErrorTipsActivity. Resending can make the server ask for a
 * 4-character image captcha first. The sendPhoneCodeRequest, total and isSendCodeRequest fields
 * carry the state shared between these steps.
 */
package com.android.tvremoteime.ui.login.resetpassword;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.ResponseCode;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.mode.LoginErrorTipsItem;
import com.android.tvremoteime.mode.request.ResetPasswordRequest;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.mode.result.VerificationCodeResult;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.login.bypassword.Login2ByPasswordActivity;
import com.android.tvremoteime.ui.login.loginerrortips.LoginErrorTipsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.yiqikan.tv.mobile.R;

import java.util.concurrent.TimeUnit;

import api.ApiService;
import app.dialog.DebouncedClickListener;
import app.network.ApiClient;
import app.playback.StatusCodes;
import app.util.InputMethodUtils;
import app.util.Logger;
import app.util.Md5Utils;
import app.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 重置密码
 */
public class Login2ResetPasswordActivity extends BaseLoginLoadingActivity {
    /**
     * get_phone_code is the submit button that starts the reset. sendPhoneCodeButton is the resend
     * button, which also shows the countdown text.
     */
    private TextView phoneCodeLoginTitle, titleTextView, get_phone_code, sendPhoneCodeButton, verificationEditBottomLine, imageVerificationLine;
    private TextView errorTipsRed;
    private EditText verificationEdit, passwordEdit, imageVerificationEdit;
    private ImageView verificationEditClear, passwordEditClear, imageVerificationEditClear;
    /**
     * Read from the intent and reused for every call. Both submit and resend overwrite its code
     * with setCode before sending it, so it always holds whichever code was sent last.
     */
    private SendPhoneCode sendPhoneCodeRequest;
    private ApiService accountApi;
    private ImageView imageVerificationImage;
    private String imageVerificationUrl;
    /**
     * Seconds left before resend is allowed. A value below 0 means the countdown has finished and
     * the button shows the retry text. It is reset to 59 after each successful resend.
     */
    private int total = 59;
    private boolean canGetVerification = true;
    /**
     * Set when the code check succeeded and resetPassword has taken over the progress dialog, so
     * that onComplete leaves the dialog open.
     */
    private boolean isSendCodeRequest = false;

    /**
     * First step of the submit path. It checks the typed SMS code through verifyPhoneCode, and on
     * success chains straight into resetPassword with the token the server returned.
     */
    private void getVerification(SendPhoneCode sendPhoneCode) {
        // Cleared on every call so a success from an earlier attempt cannot stop this attempt's
        // dialog from being dismissed.
        isSendCodeRequest = false;
        accountApi.verifyPhoneCode(sendPhoneCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<VerificationCodeResult>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addTask(disposable);
                        showProgressDialog(getString(R.string.requesting));
                    }

                    @Override
                    public void onNext(BaseResult<VerificationCodeResult> result) {
                        // A missing token would break resetPassword, so it only proceeds when
                        // StringUtils.hasSuccessData accepts the result. Otherwise a warning is
                        // shown and onComplete closes the dialog.
                        if (StringUtils.hasSuccessData(result)) {
                            isSendCodeRequest = true;
                            resetPassword(sendPhoneCode, result.getData().getRecoverPwdToken());
                        } else {
                            showWarningToast(StringUtils.getResultMessage(result));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                        if (!isSendCodeRequest) {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    private void hideErrorTips() {
        errorTipsRed.setVisibility(View.GONE);
    }

    private void parseIntent() {
        // The key must match the one navigateToPasswordLogin writes, because the same
        // SendPhoneCode object travels between these login screens.
        sendPhoneCodeRequest = (SendPhoneCode) getIntent().getSerializableExtra("intent_SendPhoneCode");
        // finish() only schedules closing. Execution continues, so accountApi is still built and
        // initViews still runs afterwards.
        if (sendPhoneCodeRequest == null) {
            finish();
        }
        initApi();
    }

    private void initApi() {
        accountApi = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
    }

    private void initViews() {
        showBackOnlyHeader(this::onBackClick);

        phoneCodeLoginTitle = findViewById(R.id.phone_code_login_title);
        verificationEdit = findViewById(R.id.verification_edit);
        titleTextView = findViewById(R.id.textView10);
        sendPhoneCodeButton = findViewById(R.id.send_phone_code);
        verificationEditBottomLine = findViewById(R.id.verification_edit_bottom_line);
        verificationEditClear = findViewById(R.id.verification_edit_clear);

        imageVerificationEdit = findViewById(R.id.image_verification_edit);
        imageVerificationImage = findViewById(R.id.image_verification_image);
        imageVerificationLine = findViewById(R.id.image_verification_line);
        imageVerificationEditClear = findViewById(R.id.image_verification_edit_clear);

        passwordEdit = findViewById(R.id.edit_password);
        passwordEditClear = findViewById(R.id.edit_password_clear);
        get_phone_code = findViewById(R.id.get_phone_code);
        errorTipsRed = findViewById(R.id.error_tips_red);

        // Resend starts disabled and gray. The countdown started at the end of this method keeps
        // it that way until total drops below 0.
        setSendButtonEnabled(false, true);
        // The watchers are not attached yet at this point, so clearing the captcha text here does
        // not fire any of them.
        setImageVerificationVisible(false);
        hideErrorTips();

        imageVerificationEditClear.setOnClickListener(this::clearImageVerificationEdit);

        //输入验证码和至少6位密码后才可提交
        get_phone_code.setEnabled(false);
        // Submit copies the trimmed SMS code into the shared request right before sending. This is
        // needed because a resend may have overwritten the code with the captcha text.
        get_phone_code.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v) {
                sendPhoneCodeRequest.setCode(StringUtils.getTrimmedText(verificationEdit));
                getVerification(sendPhoneCodeRequest);
            }
        }));
        // Resend goes through verifyWithImageCode, which puts the captcha text, not the SMS code,
        // into the shared request.
        sendPhoneCodeButton.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v) {
                verifyWithImageCode(sendPhoneCodeRequest);
            }
        }));

        passwordEditClear.setOnClickListener(this::clearPasswordEdit);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear icon is INVISIBLE rather than GONE, so it keeps its layout space while
                // hidden.
                passwordEditClear.setVisibility(StringUtils.isEmptyText(charSequence) ? View.INVISIBLE : View.VISIBLE);
                // Enables submit only if the code field has text and the raw password is at least
                // 6 characters. For example, "abc12" keeps it off and "abc123" turns it on.
                get_phone_code.setEnabled(!StringUtils.isEditTextEmpty(verificationEdit) && !StringUtils.isEmptyText(charSequence) && charSequence.length() >= 6);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        verificationEditClear.setOnClickListener(this::clearVerificationEdit);
        verificationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                verificationEditClear.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                // Mirrors the password watcher from the code field's side, but measures the
                // trimmed password against the 6-character minimum. Clearing the code field
                // therefore always disables submit.
                get_phone_code.setEnabled(StringUtils.isEmptyText(s) || StringUtils.isEditTextEmpty(passwordEdit) || StringUtils.getTrimmedText(passwordEdit).length() < 6 ? false : true);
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
                // Resend is enabled and recoloured only for exactly 4 characters of captcha. Any
                // other length, including an empty field, disables it. Programmatic setText("")
                // calls elsewhere go through here too.
                setSendButtonEnabled(!StringUtils.isEmptyText(s) && s.length() == 4, true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Tapping the captcha image reloads it. loadVerificationImage ignores the tap until a
        // captcha URL has been received.
        imageVerificationImage.setOnClickListener(this::onRefreshImageClick);


        InputMethodUtils.showKeyboard(verificationEdit);

        // The countdown starts as soon as the screen opens, so resend stays disabled for the first
        // 60 ticks.
        startCountdown();
    }

    /**
     * Shows the failure screen with the server's message. It is started without a result code, so
     * onActivityResult does nothing when the user returns from it.
     */
    private void showLoginErrorTips(String message) {
        LoginErrorTipsItem errorTipsItem = new LoginErrorTipsItem();
        errorTipsItem.setTitle(getString(R.string.reset_password_error_tips_title_login_faile));
        errorTipsItem.setImageId(R.drawable.ic_login_error);
        errorTipsItem.setContent(getString(R.string.login_error_tips_content_login_faile));
        errorTipsItem.setMessage(message);
        LoginErrorTipsActivity.start(this, errorTipsItem);
    }

    private void showResetSuccessTips() {
        LoginErrorTipsItem errorTipsItem = new LoginErrorTipsItem();
        errorTipsItem.setTitle(getString(R.string.reset_password_error_tips_title_login_faile));
        errorTipsItem.setImageId(R.drawable.ic_login_success);
        errorTipsItem.setContent(getString(R.string.reset_password_error_tips_content_login_success));
        errorTipsItem.setMessage(getString(R.string.reset_password_error_tips_title_login_success));
        // Started for a result with StatusCodes.secondCode. onActivityResult relies on this code
        // to move on to password login once the success screen returns RESULT_OK.
        LoginErrorTipsActivity.startForResult(this, errorTipsItem, StatusCodes.secondCode);
    }


    private void onBackClick(View view) {
        onBackPressed();
    }

    private void clearImageVerificationEdit(View v) {
        imageVerificationEdit.setText("");
    }

    private void clearPasswordEdit(View v) {
        passwordEdit.setText("");
    }

    private void clearVerificationEdit(View v) {
        verificationEdit.setText("");
    }

    private void onRefreshImageClick(View v) {
        loadVerificationImage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering in the shared stack lets Login2Activity.finishAllActivities close this
        // screen along with the other login screens. onDestroy removes it again.
        Login2Activity.activityStack.add(this);
        // The layout must be set before parseIntent and initViews, because initViews looks up all
        // views with findViewById.
        setContentView(R.layout.login2_reset_password_activity);
        parseIntent();
        initViews();
    }

    /**
     * Second step of the submit path. The new password is trimmed, then MD5-hashed before sending,
     * and is authorised by the recovery token from getVerification.
     */
    private void resetPassword(SendPhoneCode sendPhoneCode, String recoverPwdToken) {
        showProgressDialog(getString(R.string.requesting));
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
        resetPasswordRequest.setPhone(sendPhoneCode.getPhone());
        resetPasswordRequest.setAreaCode(sendPhoneCode.getAreaCode());
        resetPasswordRequest.setPassWord(Md5Utils.md5(StringUtils.getTrimmedText(passwordEdit)));
        resetPasswordRequest.setToken(recoverPwdToken);
        accountApi.resetPassword(resetPasswordRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addTask(disposable);
                        showProgressDialog(getString(R.string.requesting));
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        // A success opens the success screen, whose result leads to password
                        // login. Any other code sends the server message to the failure screen and
                        // keeps the user on this form.
                        if (StringUtils.isSuccessCode(result)) {
                            showResetSuccessTips();
                        } else {
                            //去处理 跳到LoginErrorTipsActivity
                            showLoginErrorTips(StringUtils.getResultMessage(result));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showLoginErrorTips(parseErrorMessage(e));
                        // Submit is re-enabled on both error and completion so the user can retry
                        // after returning from the tips screen.
                        get_phone_code.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                        get_phone_code.setEnabled(true);
                    }
                });
    }

    /**
     * The second flag decides whether the text colour follows the enabled state: ornament colour
     * when enabled, gray when not. Passing false leaves the countdown spans untouched.
     */
    private void setSendButtonEnabled(boolean enabled, boolean changeSendButtonColor) {
        sendPhoneCodeButton.setEnabled(enabled);
        if (changeSendButtonColor) {
            sendPhoneCodeButton.setTextColor(getResources().getColor(enabled ? R.color.ornament_color : R.color.gray));
        }
    }

    private void loadVerificationImage() {
        // No captcha URL exists until the server has asked for a graphic code, so earlier calls do
        // nothing.
        if (StringUtils.isEmptyText(imageVerificationUrl)) return;
        logDebug("setVerificationImage", "开始");

        // The image is disabled while loading so refresh taps cannot start overlapping loads. Both
        // listener callbacks re-enable it.
        imageVerificationImage.setEnabled(false);
        Glide.with(this)
                .load(imageVerificationUrl)
                .placeholder(R.drawable.dialog_loading)
                .error(R.drawable.net_error)
                .signature(new ObjectKey(ServerClock.getInstance().getServerTime()))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageVerificationImage.setEnabled(true);
                        // Returning false lets Glide still place the error drawable, or the loaded
                        // image in onResourceReady, into the view.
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

    private void showRedTips(String errorMessage) {
        errorTipsRed.setVisibility(View.VISIBLE);
        errorTipsRed.setText(StringUtils.emptyIfNull(errorMessage));
    }

    /**
     * Closes every registered login screen, this one included, then opens password login with the
     * same phone request so that screen starts with the same request.
     */
    public void navigateToPasswordLogin(SendPhoneCode request) {

        Login2Activity.finishAllActivities();
        Intent intent = new Intent(this, Login2ByPasswordActivity.class);
        intent.putExtra("intent_SendPhoneCode", request);
        startActivity(intent);
    }

    /**
     * Clearing the captcha text fires its watcher, which disables resend. When shown, submit is
     * disabled as well and the keyboard moves to the captcha field.
     */
    public void setImageVerificationVisible(boolean visible) {
        imageVerificationEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
        imageVerificationImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        imageVerificationEditClear.setVisibility(View.GONE);
        imageVerificationEdit.setText("");
        if (visible) {
            get_phone_code.setEnabled(false);
            imageVerificationEditClear.setVisibility(View.GONE);
            InputMethodUtils.showKeyboard(imageVerificationEdit);
        }
    }

    /**
     * Like setImageVerificationVisible, but it also toggles the divider line and always disables
     * resend. The keyboard is raised only when requeatFocus is true.
     */
    public void showImageVerificationPanel(boolean showPanel, boolean requeatFocus) {
        imageVerificationEdit.setVisibility(showPanel ? View.VISIBLE : View.GONE);
        imageVerificationEditClear.setVisibility(showPanel ? View.VISIBLE : View.GONE);
        imageVerificationLine.setVisibility(showPanel ? View.VISIBLE : View.GONE);
        imageVerificationImage.setVisibility(showPanel ? View.VISIBLE : View.GONE);
        imageVerificationEdit.setText("");
        setSendButtonEnabled(false, true);

        if (showPanel) {
            get_phone_code.setEnabled(false);
            imageVerificationEditClear.setVisibility(View.GONE);
            if (requeatFocus) {
                InputMethodUtils.showKeyboard(imageVerificationEdit);
            }
        }
    }


    public void startCountdown() {

        //每秒递减一次，共60次
        Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .take(60L)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        total--;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addTask(disposable);
                        // Draws the starting value right away, so the button does not keep its old
                        // text for the first second.
                        updateCountdownText();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Logger.logArgs("onNext", total);
                        updateCountdownText();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        Logger.logArgs("onComplete", total);
                    }
                });
    }

    public void updateCountdownText() {
        if (total < 0) {
            sendPhoneCodeButton.setText(getString(R.string.retry_verification));
        } else {
            String codeText = getString(R.string.retry_verification_countdown, total);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(codeText);
            //前5个字符和最后一个字符为灰色，中间为强调色
            ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.gray));
            // Assumes the formatted string has at least 6 characters, so index 5 through length-1
            // is a valid range. For a 9-character string, 0–5 is gray, 5–8 is orange and 8–9 is
            // gray.
            spannableString.setSpan(graySpan, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan orangeSpan = new ForegroundColorSpan(getResources().getColor(R.color.ornament_color));
            spannableString.setSpan(orangeSpan, 5, codeText.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), codeText.length() - 1, codeText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            sendPhoneCodeButton.setText(spannableString);
        }
        // While counting, the button is disabled without recolouring so the spans keep their
        // colours. Once total is below 0, it is enabled and set to the ornament colour.
        setSendButtonEnabled(total < 0, total < 0 ? true : false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns from the tips screen leave the user on this form.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == StatusCodes.secondCode) {
            navigateToPasswordLogin(sendPhoneCodeRequest);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        canGetVerification = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Login2Activity.activityStack.remove(this);
    }

    /**
     * Resend path. The button is disabled for the duration of the request. Clearing the SMS field
     * also disables submit through its watcher, because a new code invalidates the old one.
     */
    public void verifyCode(SendPhoneCode sendPhoneCode) {
        sendPhoneCodeButton.setEnabled(false);
        verificationEdit.setText("");

        accountApi.resendPhoneCode(sendPhoneCode)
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
                        // Any answer from the server clears an earlier red tip before the branch
                        // decides what to show.
                        hideErrorTips();
                        if (StringUtils.isSuccessCode(result)) {
                            canGetVerification = true;
                            showSuccessToast((int) R.string.send_phone_code_success);
                            // Restarting from 59 begins a fresh 60-tick countdown. Its first
                            // update disables the button again.
                            total = 59;
                            startCountdown();
                            InputMethodUtils.showKeyboard(verificationEdit);
                        } else if (result.getResultCode() == ResponseCode.GraphicVerificationCode.getValue()) {
                            showWarningToast(result.getResultMsg());
                            setImageVerificationVisible(true);
                            imageVerificationUrl = accountApi.getImageVerificationUrl(sendPhoneCode);
                            loadVerificationImage();
                            canGetVerification = false;
                            showImageVerificationPanel(true, false);
                        } else if (result.getResultCode() == ResponseCode.ShowRedTips.getValue()) {
                            showRedTips(result.getResultMsg());
                            // Red-tip and generic failures re-enable resend right away, without a
                            // countdown, so the user can retry.
                            setSendButtonEnabled(true, true);
                        } else {
                            showWarningToast(StringUtils.getResultMessage(result));
                            // Refreshes the captcha when one is on screen, since a failed attempt
                            // may have used up the current one. It does nothing if no captcha URL
                            // exists yet.
                            loadVerificationImage();
                            setSendButtonEnabled(true, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showErrorToast(e);
                        // A network error re-enables resend so the user is not left with a dead
                        // button.
                        setSendButtonEnabled(true, true);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    public void verifyWithImageCode(SendPhoneCode request) {
        // All spaces are stripped from the captcha input. The result replaces the request's code
        // until submit writes the SMS code back.
        String verifyCode = StringUtils.getTextWithoutSpaces(imageVerificationEdit);
        request.setCode(verifyCode);
        verifyCode(request);
    }
}
