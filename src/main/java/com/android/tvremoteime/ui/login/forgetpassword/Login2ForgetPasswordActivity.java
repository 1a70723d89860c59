/*
 * Runs the forgot-password step. It takes a SendPhoneCode request passed in by intent, lets the
 * user edit the phone number and area code, and sends the request to the server to ask for an SMS
 * code. On success the same request object goes on to the reset-password screen. When the server
 * asks for a graphic code, the activity reveals the captcha input, builds the image URL from the
 * request and loads it with Glide; the next submission carries the typed code. The activity adds
 * itself to Login2Activity.activityStack in onCreate and removes itself in onDestroy.
 */
package com.android.tvremoteime.ui.login.forgetpassword;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.ResponseCode;
import com.android.tvremoteime.manager.AreaCodeManager;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.mode.SelectAreaCodeItem;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.login.resetpassword.Login2ResetPasswordActivity;
import com.android.tvremoteime.ui.selectareacode.SelectionAreaCodeActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.yiqikan.tv.mobile.R;

import api.ApiService;

import constants.RequestCodes;

import app.dialog.DebouncedClickListener;

import io.reactivex.Observer;

import app.network.ApiClient;

import app.util.InputMethodUtils;
import app.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Login2ForgetPasswordActivity extends BaseLoginLoadingActivity {
    private TextView areaCodeText;
    private ConstraintLayout layoutAreaCode;
    private TextView areaCodeTitle;
    private TextView areaCodeName;
    private EditText phoneEdit;
    private ImageView phoneClear;
    private TextView phoneLine;
    private TextView phoneCodeLoginTitle;
    private EditText imageVerificationEdit;
    private ImageView imageVerificationImage;
    private ImageView imageVerificationClear;
    private TextView imageVerificationLine;
    private TextView getPhoneCodeButton;
    private TextView errorTipsRed;
    private TextView foundPasswordTips;
    /**
     * Request received by intent. submitPhoneCodeRequest changes it in place on every submit, and
     * the same object is passed to the reset-password screen.
     */
    private SendPhoneCode phoneCodeRequest;
    /**
     * Stays unset until the server answers with GraphicVerificationCode; until then
     * loadVerificationImage does nothing.
     */
    private String verificationImageUrl;
    private ConstraintLayout layoutContent;
    /**
     * Starts as the manager's default, may be overwritten from the intent, and is later replaced
     * by the area-code picker's result.
     */
    private SelectAreaCodeItem selectedAreaCode = null;
    private ApiService apiService;

    private boolean skipVerification = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Login2Activity.activityStack.add(this);
        setContentView(R.layout.login2_forget_password_activity);
        readIntentData();
        initViews();
        // Must run after initViews because showAreaCode writes into views looked up there.
        showAreaCode(selectedAreaCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        skipVerification = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Login2Activity.activityStack.remove(this);
    }

    private void readIntentData() {
        Intent intent = getIntent();
        phoneCodeRequest = (SendPhoneCode) intent.getSerializableExtra("intent_SendPhoneCode");
        // finish() only schedules closing, so the rest of setup still runs; that is why later
        // steps check phoneCodeRequest for null again.
        if (phoneCodeRequest == null) {
            finish();
        }
        initApiService();
        selectedAreaCode = AreaCodeManager.getInstance().getDefaultAreaCode();
        if (phoneCodeRequest != null) {
            // The default area code is overwritten only when the intent supplies both a code and a
            // name; if either is empty, the default is kept.
            if (!StringUtils.isEmptyText(phoneCodeRequest.getAreaCode()) && !StringUtils.isEmptyText(phoneCodeRequest.getAreaCodeName())) {
                selectedAreaCode.setCode(phoneCodeRequest.getAreaCode());
                selectedAreaCode.setName(phoneCodeRequest.getAreaCodeName());
            }
        }
    }

    private void initApiService() {
        // Requests in this screen go to the apiUrl2 endpoint of the app config.
        ApiClient apiClient = new ApiClient(MyApplication.getAppConfig().apiUrl2);
        apiService = new ApiService(apiClient);
    }

    private void initViews() {
        showBackOnlyHeader(this::onBackClick);
        layoutContent = findViewById(R.id.layout_content);
        phoneCodeLoginTitle = findViewById(R.id.phone_code_login_title);
        foundPasswordTips = findViewById(R.id.login_found_password_tips);
        areaCodeText = findViewById(R.id.area_code);
        phoneEdit = findViewById(R.id.edit_phone);
        phoneClear = findViewById(R.id.edit_phone_clear);
        phoneLine = findViewById(R.id.edit_phone_line);
        imageVerificationEdit = findViewById(R.id.image_verification_edit);
        imageVerificationImage = findViewById(R.id.image_verification_image);
        imageVerificationLine = findViewById(R.id.image_verification_line);
        imageVerificationClear = findViewById(R.id.image_verification_edit_clear);
        getPhoneCodeButton = findViewById(R.id.get_phone_code);
        errorTipsRed = findViewById(R.id.error_tips_red);
        layoutAreaCode = findViewById(R.id.layout_area_code);
        areaCodeTitle = findViewById(R.id.area_code_title);
        areaCodeName = findViewById(R.id.area_code_name);

        // The captcha is hidden at first and appears only after the server demands a graphic code.
        setVerificationVisible(false);
        hideErrorTips();

        imageVerificationClear.setOnClickListener(this::onClearCodeClick);
        getPhoneCodeButton.setOnClickListener(new DebouncedClickListener(this::onGetCodeClick));
        phoneClear.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View view) {
                phoneEdit.setText("");
            }
        }));

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneClear.setVisibility(StringUtils.isEmptyText(s) ? INVISIBLE : VISIBLE);
                // Any non-empty phone enables the button, even while a shown captcha field is
                // still empty.
                getPhoneCodeButton.setEnabled(!StringUtils.isEmptyText(s));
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
                imageVerificationClear.setVisibility(StringUtils.isEmptyText(s) ? INVISIBLE : VISIBLE);
                // Enables the button only for exactly four characters plus a non-empty phone. For
                // example, "ab1" disables it, while "ab12" with a phone entered enables it.
                setGetCodeEnabled(!StringUtils.isEmptyText(s) && s.length() == 4 && !StringUtils.isEditTextEmpty(phoneEdit));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        imageVerificationImage.setOnClickListener(this::onVerificationImageClick);
        if (phoneCodeRequest != null) {
            // Fills in the phone from the request, and opens the keyboard on it only when a phone
            // was actually passed.
            StringUtils.setTextSafely(phoneEdit, phoneCodeRequest.getPhone());
            if (!StringUtils.isEmptyText(phoneCodeRequest.getPhone())) {
                InputMethodUtils.showKeyboard(phoneEdit);
            }
        }
        layoutAreaCode.setOnClickListener(new DebouncedClickListener(this::onAreaCodeClick));
    }

    private void openAreaCodeSelection() {
        SelectionAreaCodeActivity.launch(this, false);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onClearCodeClick(View view) {
        imageVerificationEdit.setText("");
    }

    private void onGetCodeClick(View view) {
        submitPhoneCodeRequest();
    }

    private void onVerificationImageClick(View view) {
        loadVerificationImage();
    }

    private void onAreaCodeClick(View view) {
        openAreaCodeSelection();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled or other results leave the current area code
        // unchanged.
        if (resultCode != -1) {
            return;
        }

        if (requestCode == RequestCodes.SELECT_AREA_CODE) {
            if (data == null) {
                return;
            }
            // A missing extra reaches showAreaCode as null and is ignored there, keeping the
            // previous selection.
            showAreaCode((SelectAreaCodeItem) data.getParcelableExtra("login_area_code_result"));
        }
    }

    private void showAreaCode(SelectAreaCodeItem areaCodeItem) {
        if (areaCodeItem == null) {
            return;
        }
        selectedAreaCode = areaCodeItem;
        areaCodeName.setText(StringUtils.emptyIfNull(areaCodeItem.getName()));
        areaCodeText.setText(getString(R.string.area_code_show, selectedAreaCode.getCode()));
    }

    private void setGetCodeEnabled(boolean isEnabled) {
        getPhoneCodeButton.setEnabled(isEnabled);
    }

    /**
     * Shows or hides the input and the image but leaves the underline alone. Clearing the text
     * fires the captcha watcher, which disables the button; the clear icon always ends hidden.
     */
    public void setVerificationVisible(boolean visible) {
        imageVerificationEdit.setVisibility(visible ? VISIBLE : GONE);
        imageVerificationImage.setVisibility(visible ? VISIBLE : GONE);
        imageVerificationClear.setVisibility(GONE);
        imageVerificationEdit.setText("");
        if (visible) {
            getPhoneCodeButton.setEnabled(false);
            imageVerificationClear.setVisibility(GONE);
            InputMethodUtils.showKeyboard(imageVerificationEdit);
        }
    }

    /**
     * Unlike setVerificationVisible, this also toggles the underline and disables the button in
     * every case. When visible, the clear icon still ends hidden until the user types.
     */
    public void showVerificationInput(boolean visible, boolean focus) {
        imageVerificationEdit.setVisibility(visible ? VISIBLE : GONE);
        imageVerificationClear.setVisibility(visible ? VISIBLE : GONE);
        imageVerificationLine.setVisibility(visible ? VISIBLE : GONE);
        imageVerificationImage.setVisibility(visible ? VISIBLE : GONE);
        imageVerificationEdit.setText("");
        setGetCodeEnabled(false);
        if (visible) {
            getPhoneCodeButton.setEnabled(false);
            imageVerificationClear.setVisibility(GONE);
            if (focus) {
                InputMethodUtils.showKeyboard(imageVerificationEdit);
            }
        }
    }

    private void loadVerificationImage() {
        if (StringUtils.isEmptyText(verificationImageUrl)) {
            return;
        }
        logDebug("setVerificationImage", "开始");
        // The image is disabled while loading so taps cannot start overlapping loads. Both
        // callbacks re-enable it, and returning false lets Glide still show the placeholder or
        // error drawable.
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
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageVerificationImage.setEnabled(true);
                        return false;
                    }
                }).into(imageVerificationImage);
    }

    public void requestPhoneCode(final SendPhoneCode phoneCode) {
        // Disabled for the duration of the request and re-enabled in onComplete or onError.
        getPhoneCodeButton.setEnabled(false);
        apiService.sendPhoneCode(phoneCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription is handed to the base activity through addTask before
                        // the loading dialog opens.
                        addTask(disposable);
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        hideErrorTips();
                        // On success, the reset screen opens. On GraphicVerificationCode, the
                        // captcha is revealed and loaded. On ShowRedTips, an inline red message
                        // appears. Any other code shows a toast and reloads the captcha, which
                        // does nothing if no URL exists yet.
                        if (StringUtils.isSuccessCode(baseResult)) {
                            skipVerification = true;
                            openResetPassword(phoneCode);
                        } else if (baseResult.getResultCode() == ResponseCode.GraphicVerificationCode.getValue()) {
                            showWarningToast(baseResult.getResultMsg());
                            // Together with showVerificationInput below, this leaves the input,
                            // image and underline visible, the text cleared and the button
                            // disabled.
                            setVerificationVisible(true);
                            // The image URL is derived from the same request, so the captcha
                            // matches the phone and area code just sent.
                            verificationImageUrl = apiService.getVerificationImageUrl(phoneCode);
                            loadVerificationImage();
                            skipVerification = false;
                            showVerificationInput(true, false);
                        } else if (baseResult.getResultCode() == ResponseCode.ShowRedTips.getValue()) {
                            showErrorTips(baseResult.getResultMsg());
                        } else {
                            showWarningToast(StringUtils.getResultMessage(baseResult));
                            loadVerificationImage();
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                        // Runs after onNext for every answer, so the button is enabled again even
                        // after a captcha was requested.
                        getPhoneCodeButton.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showErrorToast(e);
                        getPhoneCodeButton.setEnabled(true);
                    }
                });
    }

    public void submitPhoneCodeRequest() {
        // The phone is trimmed, the type is fixed to "RecoverPwd", the area code comes from the
        // current selection, and the captcha code has its spaces removed; the code is empty when
        // no captcha was shown.
        phoneCodeRequest.setPhone(StringUtils.getTrimmedText(phoneEdit));
        phoneCodeRequest.setType("RecoverPwd");
        phoneCodeRequest.setAreaCode(selectedAreaCode.getCode());
        phoneCodeRequest.setCode(StringUtils.getTextWithoutSpaces(imageVerificationEdit));
        requestPhoneCode(phoneCodeRequest);
    }

    public void openResetPassword(SendPhoneCode phoneCode) {
        Intent intent = new Intent(this, Login2ResetPasswordActivity.class);
        // Uses the same extra key this screen reads, so the reset screen receives the phone, area
        // code and code just sent.
        intent.putExtra("intent_SendPhoneCode", phoneCode);
        startActivity(intent);
    }

    private void showErrorTips(String message) {
        errorTipsRed.setVisibility(VISIBLE);
        errorTipsRed.setText(StringUtils.emptyIfNull(message));
    }

    private void hideErrorTips() {
        errorTipsRed.setVisibility(GONE);
    }
}
