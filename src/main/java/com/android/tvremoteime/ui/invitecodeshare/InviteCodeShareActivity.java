/*
 * Shows a full-screen share page. The activity inflates its layout, styles a transparent header
 * with a white back icon, and hosts a single ShareFragment in the container. It also builds a
 * presenter against the second API base URL. When the fragment reports data through the
 * ShareListener callback, the activity hands it to a ShareBottomSheet tied to the layout's bottom
 * sheet. Resume, stop and destroy events are forwarded to the presenter, which onCreate creates
 * before any of them can fire.
 */
package com.android.tvremoteime.ui.invitecodeshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.yiqikan.tv.mobile.R;

import app.mvp.PagePresenter;
import app.mvp.PagePresenterImpl;
import app.mvp.PageView;
import app.prefs.AppPreferences;
import app.network.ApiClient;
import api.ApiService;
import share.ShareFragment;
import dialog.ShareBottomSheet;
import com.gyf.immersionbar.ImmersionBar;

public class InviteCodeShareActivity extends BaseLoginLoadingActivity
        implements PageView, ShareFragment.ShareListener {

    private FrameLayout containerLayout;
    private BottomSheetLayout bottomSheetLayout;

    private PagePresenter presenter;
    private ShareFragment shareFragment;
    private ShareBottomSheet shareSheet;


    /**
     * The presenter gets this activity as its view, plus an API service and preferences for this
     * context.
     */
    private void initPresenter() {
        ApiService apiService = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        AppPreferences appPreferences = new AppPreferences(getActivity2());
        presenter = new PagePresenterImpl(this, apiService, appPreferences);
    }
    private void initViews() {
        showTitleHeader("");
        setActionBarBackgroundColor(getResources().getColor(R.color.transparent));
        centerTitle.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
        leftBackImage.setBackground(null);

        leftBackImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_navbar_back_white,getTheme()));

        containerLayout = findViewById(R.id.container);
        bottomSheetLayout = findViewById(R.id.share_bottomSheet);

        // The sheet is created before the fragment is added, so onShare already has a sheet to
        // call when the fragment reports data.
        shareSheet = new ShareBottomSheet(this, bottomSheetLayout);
        showShareFragment();
    }

    /**
     * Adds the share fragment at most once under the tag "MainShareFragment", then makes sure it
     * is shown.
     */
    private void showShareFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // After the activity is recreated, the FragmentManager restores the earlier fragment under
        // its tag. Looking it up first keeps a second copy from being stacked in the container.
        if (shareFragment == null) {
            shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentByTag("MainShareFragment");
        }

        if(shareFragment == null) {
            shareFragment = ShareFragment.newInstance();
            transaction.add(R.id.container, shareFragment, "MainShareFragment");
        }

        // This runs whether the fragment was just added or found again, so a previously hidden
        // instance also becomes visible.
        transaction.show(shareFragment);
        transaction.commit();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, InviteCodeShareActivity.class);
        context.startActivity(intent);
    }

    /**
     * This is the fragment's callback into the activity: the shared data goes straight to the
     * bottom sheet.
     */
    @Override
    public void onShare(String data) {
        shareSheet.showShareSheet(data);
    }


    @Override
    public void setPresenter(PagePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    @Override
    public void reloadData() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code_share);
        initViews();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown and lets the presenter release whatever it holds.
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
        presenter.onStop();
    }


}
