/*
 * Runs the settings screen: about, player settings, user agreement, privacy policy, a
 * development-mode entry shown only in dev builds, an update check and a login/logout entry.
 * initViews finds the views, initData reads the current user and session and fills the texts, and
 * bindListeners attaches the login-dependent handlers, so onCreate must keep that order. Logging
 * out goes through a confirmation sheet, a logout API call run on the io scheduler and observed on
 * the main thread, then local session cleanup, closing the screen and posting a user-changed
 * event.
 */
package com.android.tvremoteime.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.ActionSheetItem;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.manager.AppUpdateManager;
import com.android.tvremoteime.manager.BuildModeManager;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.manager.UserSessionManager;
import com.android.tvremoteime.mode.db.User;
import com.android.tvremoteime.mode.request.UserLogoutRequest;
import com.android.tvremoteime.ui.aboutus.AboutUsActivity;
import com.android.tvremoteime.ui.activity.BasicInfoEditActivity;
import com.android.tvremoteime.ui.activity.WebViewActivity;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.developmentmode.DevelopmentModeActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.setting.playersetting.PlayerSettingActivity;
import com.yiqikan.tv.mobile.R;

import app.common.EventCenter;
import app.dialog.ActionSheetDialog;
import app.dialog.DebouncedClickListener;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import com.hjq.toast.ToastUtils;

import api.ApiService;

import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util.StringUtils;

public class SettingActivity extends BaseLoginLoadingActivity {
	/**
	 * Set once in initData from the restored session; together with user it decides between the
	 * sign-in and logout branches.
	 */
	public boolean isLoggedIn = false;
    /**
     * Taken from MyApplication once in initData and not read again while the screen lives.
     */
    private User user;
    private ApiService logoutApi;

	// Views
    private RelativeLayout versionLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout accountManagementLayout;
    private RelativeLayout exitLoginLayout;
    private RelativeLayout playerSettingLayout;
    private RelativeLayout userAgreementLayout;
    private RelativeLayout privacyPolicyLayout;
	private RelativeLayout developmentModeLayout;

    private TextView versionText;
    private TextView versionCodeText;
    private TextView versionNameText;
    private TextView exitLoginText;
    private ImageView versionNameArrow;

    private void initViews() {
		showTitleHeader(getText(R.string.setting_title));
		
        versionLayout = (RelativeLayout) findViewById(R.id.version_layout);
        versionText = (TextView) findViewById(R.id.vertion_text);
        versionCodeText = (TextView) findViewById(R.id.vertion_code_tv);
        aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
        versionNameText = (TextView) findViewById(R.id.version_name);
        versionNameArrow = (ImageView) findViewById(R.id.version_name_arrow);
        exitLoginLayout = (RelativeLayout) findViewById(R.id.exit_login_layout);
        exitLoginText = (TextView) findViewById(R.id.exit_login);
        accountManagementLayout = (RelativeLayout) findViewById(R.id.accout_management_layout);
        playerSettingLayout = (RelativeLayout) findViewById(R.id.player_setting_layout);
		developmentModeLayout = findViewById(R.id.layout_development_mode);

        //关于我们
        aboutLayout.setOnClickListener(new DebouncedClickListener(this::onAboutClick));
        //播放器设置
        playerSettingLayout.setOnClickListener(new DebouncedClickListener(this::onPlayerSettingClick));
        privacyPolicyLayout = (RelativeLayout) findViewById(R.id.layout_privacy_policy);
        userAgreementLayout = (RelativeLayout) findViewById(R.id.layout_user_agreement);
        userAgreementLayout.setOnClickListener(new DebouncedClickListener(this::onUserAgreementClick));
        privacyPolicyLayout.setOnClickListener(new DebouncedClickListener(this::onPrivacyPolicyClick));
		// Hidden with GONE outside dev builds, so the row takes no space; its listener is still
		// attached.
		developmentModeLayout.setVisibility(BuildModeManager.getInstance().isDevBuild() ? View.VISIBLE : View.GONE);
		developmentModeLayout.setOnClickListener(new DebouncedClickListener(this::onDevelopmentModeClick));
    }
	
	

    private void initData() {
        user = MyApplication.getUser();
        isLoggedIn = UserManager.getInstance().restoreSession();
		// The displayed version is a fixed string, not read from the package info.
		versionCodeText.setText("1.5.4");
		// Logout text is shown only when there is a user and the session restored; either missing
		// gives the sign-in text.
		if (user != null && isLoggedIn) {
			exitLoginText.setText(getString(R.string.me_exit_login));
		} else {
			exitLoginText.setText(R.string.sign_in_now);
		}
        logoutApi = new ApiService(new ApiClient(MyApplication.getConfig().apiUrl2));
        // Attached here and released only in onLogoutSuccess.
        AppUpdateManager.getInstance().attach(this);
    }

    private void openAboutUs() {
        final Intent aboutIntent = new Intent(this, AboutUsActivity.class);
		startActivity(aboutIntent);
    }

    private void openBasicInfoEdit() {
        final Intent newIntent = new Intent(this, BasicInfoEditActivity.class);
		startActivity(newIntent);
    }

    private void openLogin() {
		final Intent loginIntent = new Intent(this, 
			Login2Activity.class);
        startActivity(loginIntent);
		// Finishing removes settings from the back stack, so leaving the login screen does not
		// return here.
		finish();
    }

    private void onAboutClick(View view) {
        openAboutUs();
    }

    /**
     * 播放器设置
     */
    private void onPlayerSettingClick(View view) {
        PlayerSettingActivity.launch(getActivity2());
    }

    /**
     * 用户协议
     */
    private void onUserAgreementClick(View view) {
        // An empty configured URL makes the click do nothing.
        if (!StringUtils.isEmptyText(MyApplication.getConfig().userAgreement)) {
            WebViewActivity.start(this, MyApplication.getConfig().userAgreement);
        }
    }

    /**
     * 隐私政策
     */
    private void onPrivacyPolicyClick(View view) {
        if (!StringUtils.isEmptyText(MyApplication.getConfig().privacyPolicy)) {
            WebViewActivity.start(this, MyApplication.getConfig().privacyPolicy);
        }
    }


	private void onDevelopmentModeClick(View view) {
		DevelopmentModeActivity.start(this);
	}



    /**
     * 退出登录确认
     */
    private void onExitLoginConfirm(View view, int position) {
        // Position is ignored because the sheet has a single item and only the first-item listener
        // is set.
        logout();
    }

    private void bindListeners() {
		exitLoginLayout.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
			@Override
			public void onClick(View view) {
				// Same login test as initData: without a user or session the row opens login
				// instead of the logout sheet.
				if (user == null || !isLoggedIn) {
					openLogin();
				} else {
					showExitLoginDialog();
				}
			}
		}));
		versionLayout.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
			@Override
			public void onClick(View view) {
				// Passes true to checkUpdate.
				AppUpdateManager.getInstance().checkUpdate(true);
			}
		}));
		accountManagementLayout.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
			@Override
			public void onClick(View view) {
				// Logged-out users get a toast and are sent to login.
				if (user == null || !isLoggedIn) {
					ToastUtils.show(R.string.please_login_first);
					openLogin();
				} else {
					openBasicInfoEdit();
				}
			}
		}));
    }

    /**
     * 显示退出登录确认弹窗
     */
    private void showExitLoginDialog() {
        final List<ActionSheetItem> dialogItems = new ArrayList<ActionSheetItem>();
        // The sheet has one option, which confirms logout.
        dialogItems.add(new ActionSheetItem(getString(R.string.exit_login_dialog_item_1), true));
        ActionSheetDialog.ActionSheetBuilder dialogBuilder = new ActionSheetDialog.ActionSheetBuilder(this);
        dialogBuilder.setTitle(getString(R.string.exit_login_dialog_message))
                .setItems(dialogItems)
                .setFirstItemClickListener(this::onExitLoginConfirm)
                .create();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_setting);
		initViews();
        initData();
		bindListeners();
	}

	public void onLogoutSuccess() {
		// Cleanup runs before finish, and the user-changed event is posted last so listeners see
		// the cleared local session.
		AppUpdateManager.getInstance().release();
		UserSessionManager.getInstance().logoutLocal();

        finish();
		EventCenter.getInstance().post(EventCenter.EVENT_USER_CHANGED);
	}


    public void logout() {
        // The loading dialog opened here is closed in onComplete or onError.
        showLoadingDialog();
        UserLogoutRequest request = new UserLogoutRequest();
        // The request identifies the device type as "android".
        request.setDeviceType("android");
        logoutApi.logout(request)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResult>() {
					@Override
					public void onSubscribe(Disposable d) {
						// The subscription goes to the base class's addTask.
						addTask(d);
					}

					@Override
					public void onNext(BaseResult result) {
						// A non-success code shows the server message and keeps the user logged
						// in; only a success code clears the session.
						if (StringUtils.isSuccessCode(result)) {
							//退出登录成功
							onLogoutSuccess();
						} else {
							showToast(StringUtils.getResultMessage(result));
						}
					}

					@Override
					public void onComplete() {
						// Also runs after a successful logout has already called finish.
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						// RxJava ends with either onComplete or onError, so the dialog is
						// dismissed on every path that ends the stream.
						e.printStackTrace();
						showError(e);
						dismissLoadingDialog();
					}
				});
	}
}
