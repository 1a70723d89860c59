/*
 * Base activity that styles the status and navigation bars on creation, resets resource
 * configuration on every lookup, and keeps each live instance in the shared
 * MyApplication.activities collection from onCreate until onDestroy.
 */
package com.android.tvremoteime.ui.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.tvremoteime.MyApplication;
import com.yiqikan.tv.mobile.R;

import com.gyf.immersionbar.ImmersionBar;

public class BaseActivity extends AppCompatActivity {

    @Override
    public Resources getResources() {
        // Runs on every resource lookup: setToDefaults resets values such as font scale and
        // locale, so system display settings do not change how this app's resources resolve.
        Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

    public void initStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(R.color.colorPrimaryDark)
                .statusBarColor(R.color.colorPrimaryDark)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();

        // The contains check keeps a single entry per instance.
        if (!MyApplication.activities.contains(this)) {
            MyApplication.activities.add(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal here stops the shared collection from holding finished activities.
        MyApplication.activities.remove(this);
    }
}
