/*
 * Lets the user override the API base URL before continuing to the main screen. onCreate builds a
 * RegisterPresenterImpl and starts it. The presenter fills the screen through onConfigLoaded and
 * updates a countdown through showCountdown. When the countdown finishes or Save is tapped, the
 * switch state and trimmed URL go to saveServerUrl, and onConfigSaved then opens TVMainActivity.
 * Tapping the countdown button cancels it instead. Create-account asks the presenter to register
 * and opens any returned URL with a VIEW intent.
 */
package com.android.tvremoteime.ui.editconfig;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import api.ApiService;
import app.listener.ParamsListener;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.dialog.DebouncedClickListener;
import app.util.StringUtils;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.OpenInstallManager;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.main.TVMainActivity;
import com.yiqikan.tv.mobile.R;

import java.util.HashMap;

import app.register.RegisterPresenter;
import app.register.RegisterPresenterImpl;
import app.register.RegisterView;

public class EditConfigActivity extends BaseLoginLoadingActivity implements RegisterView {

    private TextView apiUrlListText;
    private TextView sourceApiUrlListText;
    private SwitchCompat apiUrlListSwitch;
    private EditText apiUrlEditText;
    private TextView tipsText;
    private CheckBox checkBox;
    private Button createAccountButton;
    private Button countDownButton;
    private TextView tipsOpenInstall;

    private RegisterPresenter presenter;


    private void createPresenter() {
        presenter = new RegisterPresenterImpl(
                this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                new AppPreferences(getActivity2())
        );
    }

    private void initViews() {
        // The left back arrow is hidden; Save in the title bar goes through the same path as the
        // countdown's end.
        showTitleHeader("自定义配置");
        setLeftBackVisible(false);
        setRightTextButton("保存", this::onSaveClick);

        apiUrlListText = findViewById(R.id.apiUrlList);
        sourceApiUrlListText = findViewById(R.id.source_apiUrlList);
        apiUrlListSwitch = findViewById(R.id.switch_apiUrlList);
        apiUrlEditText = findViewById(R.id.editText_apiUrlList);
        tipsText = findViewById(R.id.tips);
        tipsOpenInstall = findViewById(R.id.tips_open_install);
        checkBox = findViewById(R.id.checkBox3);
        createAccountButton = findViewById(R.id.button_create_account);
        countDownButton = findViewById(R.id.button_count_down_to_main);

        countDownButton.setOnClickListener(this::onCountDownClick);
        createAccountButton.setOnClickListener(new DebouncedClickListener(this::onCreateAccountClick));
        apiUrlListSwitch.setOnCheckedChangeListener(this::onApiUrlSwitchChanged);
    }

    //region onClick

    private void onSaveClick(View view) {
        // Reuses the countdown-finished path, so a manual save and an automatic one submit the
        // same values.
        onCountdownFinished();
    }

    private void onCountDownClick(View view) {
        // The countdown is cancelled in the presenter first, then its button is hidden so it
        // cannot be tapped again.
        presenter.cancelCountdown();
        countDownButton.setVisibility(View.GONE);
    }

    private void onCreateAccountClick(View view) {
        // The first argument is always an empty string; only the checkbox state comes from the
        // screen.
        presenter.register("", checkBox.isChecked());
    }

    private void onApiUrlSwitchChanged(CompoundButton compoundButton, boolean enable) {
        // The switch gates the field. Turning it on enables editing and, if the field is empty,
        // prefills the built-in apiUrl2. The text colour is black when on and grey when off.
        apiUrlEditText.setEnabled(enable);

        if (enable) {
            // 检查EditText是否为空
            if (StringUtils.isEditTextEmpty(apiUrlEditText)) {
                // EditText为空，设置默认值
                StringUtils.setTextSafely(apiUrlEditText, MyApplication.getAppConfig().apiUrl2);
            }
        }

        apiUrlEditText.setTextColor(ContextCompat.getColor(getActivity2(), enable ? R.color.black : R.color.gary_20));
    }

    //endregion

    public static void start(Context context) {
        Intent intent = new Intent(context, EditConfigActivity.class);
        context.startActivity(intent);
    }

    //region RegisterView

    @Override
    public void onConfigLoaded(HashMap<String, String> currentConfig) {
        // Shows the built-in URL for reference. The switch is on only when the saved apiUrlKey is
        // non-empty. Turning it on here first runs onApiUrlSwitchChanged, which may prefill the
        // default, and the next line then replaces that text with the saved value.
        sourceApiUrlListText.setText(MyApplication.getAppConfig().apiUrl2);

        String configApiUrlKey = currentConfig.get("apiUrlKey");
        apiUrlListSwitch.setChecked(!StringUtils.isEmptyText(configApiUrlKey));
        StringUtils.setTextSafely(apiUrlEditText, configApiUrlKey);

        // The result arrives in a callback, which writes the package name, channel code and invite
        // code into the tips text.
        OpenInstallManager.getInstance().fetchInstallData(new ParamsListener() {
            @Override
            public void onParamsReady(String channelCode, HashMap<String, String> params) {
                StringBuffer sb = new StringBuffer()
                        .append("包名 = ").append("com.yiqikan.tv.mobile").append("\n")
                        .append("渠道 channelCode = ").append(channelCode).append("\n")
                        .append("邀请码 InviteCode = ").append(OpenInstallManager.getInstance().getInviteCode(params)).append("\n");
                tipsOpenInstall.setText(sb);
            }
        });
    }

    @Override
    public void onRegistered(String autoLoginUrl) {
        // An empty or missing URL means there is nothing to open, so the method does nothing.
        if (StringUtils.isEmptyText(autoLoginUrl)) {
            return;
        }

        // If no app can handle the parsed URI, startActivity throws; the exception is caught and
        // printed so this screen stays open.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // 得到Uri的Data
            Uri uri = Uri.parse(autoLoginUrl);
            intent.setData(uri);// 设置Data
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigSaved() {
        TVMainActivity.start(this);
    }

    @Override
    public void onCountdownFinished() {
        // The trimmed text is sent even when the switch is off; the presenter receives the switch
        // state to decide how to use it.
        presenter.saveServerUrl(apiUrlListSwitch.isChecked(), StringUtils.getTrimmedText(apiUrlEditText));
    }

    @Override
    public void setPresenter(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCountdown(int seconds) {
        // Formats the countdown string resource with the remaining seconds.
        countDownButton.setText(getString(R.string.button_count_down_to_main, seconds));
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_config);
        createPresenter();
        initViews();
        // The presenter starts only after the views are bound, since its callbacks write into
        // them.
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle event is passed to the presenter after the base class has handled it.
        presenter.onViewDestroyed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onViewResumed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onViewStopped();
    }

}
