/*
 * Shows one switch on a development-mode screen and forwards each change to
 * DevelopmentModePresenterImpl. The presenter gets the resume, stop and destroy events and sets
 * the switch back through setSwitchChecked. Views are bound before the presenter is built, so the
 * switch exists whenever the presenter writes to it.
 */
package com.android.tvremoteime.ui.developmentmode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import api.ApiService;
import app.network.ApiClient;
import app.prefs.AppPreferences;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.yiqikan.tv.mobile.R;

import developmentmode.DevelopmentModePresenter;
import developmentmode.DevelopmentModePresenterImpl;
import developmentmode.DevelopmentModeView;

public class DevelopmentModeActivity extends BaseLoginLoadingActivity implements DevelopmentModeView {

    private ConstraintLayout layoutEnableSetConfig;
    private TextView enableSetConfigText;
    private TextView enableSetConfigTips;
    private SwitchCompat enableSetConfigSwitch;

    private DevelopmentModePresenter presenter;


    /**
     * Runs after initViews in onCreate. The switch listener only reads presenter when the switch
     * changes, which it does not do while the views are being bound.
     */
    private void createPresenter() {
        presenter = new DevelopmentModePresenterImpl(
                this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                new AppPreferences(getActivity2())
        );
    }

    private void initViews() {
        showTitleHeader(getString(R.string.development_mode_name));

        layoutEnableSetConfig = findViewById(R.id.layout_enable_set_config);
        enableSetConfigText = findViewById(R.id.enable_set_config_text);
        enableSetConfigTips = findViewById(R.id.enable_set_config_tips);
        enableSetConfigSwitch = findViewById(R.id.enable_set_config_switch);

        enableSetConfigSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
    }

    //region onClick

    private void onSwitchChanged(CompoundButton compoundButton, boolean value) {
        // Also fires when setSwitchChecked changes the state, so a value set by the presenter is
        // passed back to it through setConfigEnabled.
        presenter.setConfigEnabled(value);
    }

    //endregion

    public static void start(Context context) {
        Intent intent = new Intent(context, DevelopmentModeActivity.class);
        context.startActivity(intent);
    }

    //region DevelopmentModeView

    @Override
    public void setPresenter(DevelopmentModePresenter presenter) {
        this.presenter = presenter;
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_development_mode);
        initViews();
        createPresenter();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told about destruction after the base class has finished its own
        // teardown.
        super.onDestroy();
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

    //region DevelopmentModeView
    @Override
    public void setSwitchChecked(boolean checked) {
        // setChecked triggers onSwitchChanged only when the checked state actually changes;
        // setting the current value again notifies no one.
        enableSetConfigSwitch.setChecked(checked);
    }
    //endregion

}
