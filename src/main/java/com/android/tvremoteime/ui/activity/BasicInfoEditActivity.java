/*
 * Shows the user's phone number and nickname, and opens the nickname, password and phone-binding
 * screens from their rows, each wired through a DebouncedClickListener. The values are re-read in
 * onResume, so changes made in those screens show as soon as the user comes back here. Phone
 * binding does not open when the user already has a phone number.
 */
package com.android.tvremoteime.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.login.bindphone.Login2BindPhoneActivity;
import com.android.tvremoteime.ui.me.updatepassword.UpdatePasswordActivity;
import com.android.tvremoteime.ui.userinfo.name.UserInfoNameActivity;
import com.yiqikan.tv.mobile.R;

import app.dialog.DebouncedClickListener;

import app.util.StringUtils;

public class BasicInfoEditActivity extends BaseLoginLoadingActivity {

    private TextView phoneValueText;

    private TextView nickNameValueText;

    private RelativeLayout changePasswordLayout;

    private RelativeLayout phoneLayout;

    private RelativeLayout nickNameLayout;

    private void openBindPhone() {
        // A non-empty phone means one is already bound, so only a toast is shown and the bind
        // screen does not open.
        if (!StringUtils.isEmptyText(UserManager.getInstance().getUser().getPhone())) {
            showToastResource(R.string.bind_phone_success);
            return;
        }
        // Before the bind screen receives the request, it is given the user's stored area code and
        // marked as coming from settings.
        SendPhoneCode sendPhoneCode = new SendPhoneCode();
        sendPhoneCode.setAreaCode(UserManager.getInstance().getUser().getAreaCode());
        sendPhoneCode.setFromSetting(true);
        //跳转绑定手机
        Login2BindPhoneActivity.launch(this, sendPhoneCode);
    }

    private void refreshUserInfo() {
        // A null phone or nickname is shown as empty text. These reads go through
        // MyApplication.getUser(), while openBindPhone reads the user from UserManager.
        phoneValueText.setText(StringUtils.emptyIfNull(MyApplication.getUser().getPhone()));
        nickNameValueText.setText(StringUtils.emptyIfNull(MyApplication.getUser().getNickName()));
    }

    private void initViews() {
        showTitleHeader(getString(R.string.accout_management));
        nickNameLayout = findViewById(R.id.nikeName_layout);
        phoneValueText = findViewById(R.id.phone_value);
        nickNameValueText = findViewById(R.id.cache_tv);
        changePasswordLayout = findViewById(R.id.change_password_layout);
        phoneLayout = findViewById(R.id.phone_layout);
        nickNameLayout.setOnClickListener(new DebouncedClickListener(this::onNickNameClicked));
        changePasswordLayout.setOnClickListener(new DebouncedClickListener(this::onPasswordClicked));
        phoneLayout.setOnClickListener(new DebouncedClickListener(this::onPhoneClicked));
    }

    private void openChangePassword() {
        Intent intent = new Intent(this, UpdatePasswordActivity.class);
        startActivity(intent);
    }
    private void openNickNameEdit(){
        Intent intent=new Intent(this, UserInfoNameActivity.class);
        startActivity(intent);
    }

    private void onNickNameClicked(View v){
        openNickNameEdit();
    }

    private void onPasswordClicked(View v) {
        openChangePassword();
    }

    private void onPhoneClicked(View view) {
        openBindPhone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info_edit);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate picks up edits made in the screens this one
        // opens.
        refreshUserInfo();
    }
}
