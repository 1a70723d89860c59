/*
 * Account management screen with a single row, and a tap on that row opens the password-change
 * screen. onCreate finds the row in initViews before bindListeners attaches the listener, because
 * the listener is set on that found view.
 */
package com.android.tvremoteime.ui.accoutmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.me.updatepassword.UpdatePasswordActivity;
import com.yiqikan.tv.mobile.R;

import app.dialog.DebouncedClickListener;

public class AccoutManagementActivity extends BaseLoginLoadingActivity {

    private RelativeLayout accoutManagementLayout;

    private void initViews(){
        showTitleHeader(getText(R.string.accout_management));
        accoutManagementLayout=findViewById(R.id.accout_management_layout);
    }

    private void openUpdatePassword() {
        Intent intent = new Intent(this, UpdatePasswordActivity.class);
        startActivity(intent);
    }

    private void bindListeners() {
        // Clicks go through DebouncedClickListener, whose callback calls openUpdatePassword.
        accoutManagementLayout.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v) {
                openUpdatePassword();
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accout_management);
        initViews();
        setupData();
        bindListeners();
    }

    private void setupData() {
    }
}
