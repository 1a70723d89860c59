/*
 * Shows the user's invitation profile and a list of invitation instructions. The profile covers
 * avatar, nickname, invite code, current and next level, and a progress bar toward the next level.
 * Links lead to invite history and to the invite-code share screen. onCreate creates the views
 * first, then the presenter, then calls loadData. The presenter answers through showInvitations,
 * onUserInfoFinished and hideLoading. Profile fields are read from the shared UserManager user,
 * not passed in. Lifecycle events are forwarded to the presenter: onResume goes to
 * presenter.onResume, onStop to presenter.onPause, and onDestroy to presenter.onDestroy.
 */
package com.android.tvremoteime.ui.invitecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.result.InvitationInstructionsResult;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.invitecodeshare.InviteCodeShareActivity;
import com.android.tvremoteime.ui.invitelist.InviteListActivity;
import com.yiqikan.tv.mobile.R;

import app.adapter.InvitationInstructionsAdapter;

import ad.playback.LoadingOverlay;
import ad.playback.PosterLoader;

import app.dialog.DebouncedClickListener;

import app.util.StringUtils;

import api.ApiService;

import app.network.ApiClient;

import app.prefs.AppPreferences;

import invitation.InvitationPresenter;
import invitation.InvitationPresenterImpl;
import invitation.InvitationView;

import java.util.List;

public class InviteCenterActivity extends BaseLoginLoadingActivity implements InvitationView {

    private ConstraintLayout rootLayout;
    private ConstraintLayout userInfoLayout;
    private ImageView headImage;
    private TextView userNameText;
    private TextView inviteCodeText;
    private ImageView qrCodeImage;
    private TextView levelText;
    private TextView nextLevelText;
    private ProgressBar levelProgress;

    private ConstraintLayout levelLayout;
    private ImageView levelTitleLeft;
    private TextView levelTitle;
    private ImageView levelTitleRight;
    private RecyclerView levelRecyclerView;
    private TextView inviteNowButton;

    private LoadingOverlay actionBar6;

    private InvitationPresenter presenter;

    private InvitationInstructionsAdapter levelAdapter;

    private void initPresenter() {
        // The activity is passed as the presenter's view, so every presenter result lands in the
        // overridden callbacks below.
        presenter = new InvitationPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)), new AppPreferences(getActivity2()));
    }

    private void initLevelList(){
        levelAdapter = new InvitationInstructionsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity2());
        levelRecyclerView.setLayoutManager(layoutManager);
        levelRecyclerView.setAdapter(levelAdapter);
    }

    private void initViews() {
        showTitleHeader(getString(R.string.invite_center_title));

        rootLayout = findViewById(R.id.layout_root);
        userInfoLayout = findViewById(R.id.layout_user_info);
        headImage = findViewById(R.id.image_head);
        userNameText = findViewById(R.id.user_name);
        inviteCodeText = findViewById(R.id.user_invite_code);
        qrCodeImage = findViewById(R.id.image_qrcode);

        levelText = findViewById(R.id.user_level_image);
        nextLevelText = findViewById(R.id.user_level_image_next);
        levelProgress = findViewById(R.id.user_level_progressBar);

        levelLayout = findViewById(R.id.layout_user_level);
        levelTitleLeft = findViewById(R.id.user_level_title_background_left);
        levelTitle = findViewById(R.id.user_level_title);
        levelTitleRight = findViewById(R.id.user_level_title_background_right);
        levelRecyclerView = findViewById(R.id.user_level_RecyclerView);

        inviteNowButton = findViewById(R.id.invite_now);


        // The overlay covers the page in its loading state until the presenter calls hideLoading.
        actionBar6 = new LoadingOverlay(rootLayout,R.id.new_action_bar,R.id.layout_root);
        actionBar6.showLoading();
        initLevelList();
        // The history button calls its handler directly. The user-info area and the invite button
        // go through DebouncedClickListener.
        setRightTextButton(getString(R.string.invite_history),this::onInviteHistoryClick);
        userInfoLayout.setOnClickListener(new DebouncedClickListener(this::onUserInfoClick));
        inviteNowButton.setOnClickListener(new DebouncedClickListener(this::onInviteNowClick));
    }


    private void onInviteHistoryClick(View view) {
        InviteListActivity.launch(getActivity2());
    }

    /**
     * Tapping the user-info block and tapping the invite button both open the same share screen.
     */
    private void onUserInfoClick(View view) {
        InviteCodeShareActivity.launch(getActivity2());
    }

    private void onInviteNowClick(View view){
        InviteCodeShareActivity.launch(getActivity2());
    }

    @Override
    public void hideLoading() {
        // Returns quietly if the overlay has not been created yet, so an early call cannot fail.
        if(actionBar6 == null){
            return;
        }
        actionBar6.hide();
    }

    @Override
    public void showInvitations(List<InvitationInstructionsResult> results) {
        // The instruction list is replaced as a whole and fully rebound, with no diffing.
        levelAdapter.setItems(results);
        levelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUserInfoFinished() {
        // Each field is read again from UserManager.getInstance().getUser() when this runs, so the
        // view reflects whatever user object is current at that moment.
        PosterLoader.loadAvatar(headImage, StringUtils.trimToString(UserManager.getInstance().getUser().getHeadRemotePath()));
        userNameText.setText(StringUtils.emptyIfNull(UserManager.getInstance().getUser().getNickName()));
        inviteCodeText.setText(getString(R.string.my_invite_code,StringUtils.emptyIfNull(UserManager.getInstance().getUser().getInviteCode())));
        levelText.setText(UserManager.getInstance().getLevelString(UserManager.getInstance().getUser().getLevel()));
        // The next-level label is built from the current level plus one; for example, level 2
        // shows the labels for 2 and 3.
        nextLevelText.setText(UserManager.getInstance().getLevelString(UserManager.getInstance().getUser().getLevel() + 1));
        // The bar's maximum is inviteLevelCount plus inviteCount, and its progress is inviteCount.
        // For example, inviteCount 3 and inviteLevelCount 7 give a bar at 3 of 10.
        levelProgress.setMax(UserManager.getInstance().getUser().getInviteLevelCount()+ UserManager.getInstance().getUser().getInviteCount());
        levelProgress.setProgress(UserManager.getInstance().getUser().getInviteCount());
    }

    @Override
    public void setPresenter(InvitationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_center);

        // Views come first because presenter callbacks write to them. loadData runs only after the
        // presenter exists.
        initViews();
        initPresenter();
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told after the framework teardown, which ends its link to this
        // activity's lifecycle.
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
        // The presenter's pause state runs from onStop until the next onResume, not from onPause.
        presenter.onPause();
    }

    /**
     * Starts the screen without extras; everything shown comes from the presenter and UserManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InviteCenterActivity.class);
        context.startActivity(intent);
    }
}
