/*
 * Shows the about screen: a fixed version label, a tips text from the app config, and website and
 * contact values that the presenter sends through showAboutUs. onCreate inflates the layout and
 * binds the views. It then writes the version and only then builds the presenter, so the views
 * exist before any result can arrive. The presenter is resumed in onResume, paused in onStop and
 * destroyed in onDestroy. Tapping the version label eight times within four seconds requests
 * install data from OpenInstall and shows it in a dialog.
 */
package com.android.tvremoteime.ui.aboutus;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.result.AboutUsResult;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.yiqikan.tv.mobile.R;

import app.aboutus.AboutUsPresenter;
import app.aboutus.AboutUsPresenterImpl;
import app.aboutus.AboutUsView;
import api.ApiService;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.util.StringUtils;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class AboutUsActivity extends BaseLoginLoadingActivity implements AboutUsView {

    private ConstraintLayout layoutLogoContent;//logo

    private ImageView imageLogo;

    private TextView appVersionText;

    private ConstraintLayout layoutWebsiteAddress;//网址

    private TextView websiteAddressNameText;

    private TextView websiteAddressValueText;

    private ConstraintLayout layoutBusinessCooperation; //商务合作

    private TextView businessCooperationNameText;

    private TextView businessCooperationValueText;

    private TextView aboutUsTipsText;

    private AboutUsPresenter presenter;

    /**
     * Sliding window of the last eight tap times in uptime milliseconds, oldest at index 0. It
     * starts all zero and is reset to zero after each trigger, so each trigger needs eight fresh
     * taps.
     */
    long[] clickTimestamps = new long[8];

    private void countVersionTap() {
        // Shifts every entry one slot left, dropping the oldest, so the newest time can go into
        // the last slot.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();

        // 检查是否最近4秒内连续点击了8次
        if (SystemClock.uptimeMillis() - clickTimestamps[0] <= 4000) {
            // 彩蛋触发逻辑
            clickTimestamps=new long[8];
            fetchOpenInstallData();
        }
    }

    private void showAppVersion(){
        appVersionText.setText(getString(R.string.app_version, "1.5.4"));
    }

    private void initPresenter(){
        // The API client is built on the configured apiUrl2 base address, and the preferences are
        // created with getActivity2().
        presenter = new AboutUsPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)), new AppPreferences(getActivity2()));
    }

    private void initViews(){
        layoutLogoContent = findViewById(R.id.layout_logo_content);
        imageLogo = findViewById(R.id.image_logo);
        appVersionText = findViewById(R.id.app_version);
        layoutWebsiteAddress = findViewById(R.id.layout_website_address);
        websiteAddressNameText = findViewById(R.id.website_address_name);
        websiteAddressValueText = findViewById(R.id.website_address_value);
        layoutBusinessCooperation = findViewById(R.id.layout_business_cooperation);
        businessCooperationNameText = findViewById(R.id.business_cooperation_name);
        businessCooperationValueText = findViewById(R.id.business_cooperation_value);
        aboutUsTipsText = findViewById(R.id.about_us_tips);
        showTitleHeader(getString(R.string.about_text));
        appVersionText=findViewById(R.id.app_version);
        // Each tap on the version label feeds the eight-tap window in countVersionTap.
        appVersionText.setOnClickListener(this::onVersionClicked);
        aboutUsTipsText.setText(StringUtils.emptyIfNull(MyApplication.getAppConfig().appAboutUsMarkedWords));
    }

    private void onVersionClicked(View view) {
        countVersionTap();
    }

    /**
     * 获取安装数据
     */
    public void fetchOpenInstallData() {
        logDebug("获取OpenInstall数据 ------------ ");
        // The result arrives later in onInstall, where the channel and bound data are logged and
        // the whole AppData is shown in an alert dialog.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData data) {
                String channelCode = data.getChannel();
                String bindData = data.getData();
                logDebug("获取OpenInstall数据", channelCode, bindData);
                showAlertDialog("获取OpenInstall数据"+data.toString());
            }
        });
    }


    @Override
    public void setPresenter(AboutUsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abouts);
        initViews();
        showAppVersion();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter is paused in onStop rather than onPause, so it keeps running while the
        // screen is only partly covered.
        presenter.onPause();
    }

    @Override
    public void showAboutUs(AboutUsResult aboutUsResult) {
        // A null website or contact value from the result is shown as empty text.
        websiteAddressValueText.setText(StringUtils.emptyIfNull(aboutUsResult.getWebsite()));
        businessCooperationValueText.setText(StringUtils.emptyIfNull(aboutUsResult.getContact()));
    }
}
