/*
 * Shows a dialog-style notice after the session fails: it clears the local login, shows a message
 * chosen from the error code and extras, and then either goes to the login screen or exits the
 * app. A static foreground flag keeps start from launching a second copy while one is visible.
 */
package com.android.tvremoteime.ui.userchecked;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.tvremoteime.bean.enums.ResponseCode;
import com.android.tvremoteime.manager.UserSessionManager;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.yiqikan.tv.mobile.R;

import app.util.StringUtils;

import account.AccountPrefs;

public class UserCheckedActivity extends BaseLoginLoadingActivity {
	/**
	 * Static flag, true from onStart to onStop; start returns early while it is set.
	 */
	private static boolean isForeground = false;
	private ConstraintLayout rootLayout;
	private TextView titleView;
	private TextView messageView;
	private TextView negativeButton;
	private TextView positiveButton;
	private View verticalDividers;

	private int errorType;
	private String errorMessage;
	private View horizontalDividers;


	private void navigateToLogin() {
		boolean isInputEmpty = TextUtils.isEmpty(AccountPrefs.getInstance(this).getToken(""));
		boolean isInput = TextUtils.isEmpty(AccountPrefs.getInstance(this).getUsername(null));
		if (isInputEmpty || isInput) {
			startActivity(new Intent(this, Login2Activity.class));
		} else {
			Intent intent = new Intent(this, Login2Activity.class);
			startActivity(intent);
		}

		// This activity finishes, then the FINISH_MAIN broadcast goes out to any receiver
		// registered for it. The transition animation is suppressed so the login screen appears
		// directly.
		finish();
		sendBroadcast(new Intent("FINISH_MAIN"));
		overridePendingTransition(0, 0);
	}

	public static void start(Context context, int errorType, String message) {
		if (isForeground) {
			return;
		}

		Intent intent = new Intent(context, UserCheckedActivity.class);
		// NEW_TASK lets a non-activity context launch this screen, and CLEAR_TASK removes the
		// existing task, so this notice sits alone in its new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("login_error_type", errorType);
		intent.putExtra("login_out_message", message);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		navigateToLogin();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_checked);
		// A touch outside a dialog-themed window does not close it; the user must choose a button
		// or press back.
		setFinishOnTouchOutside(false);

		readIntentExtras();

		initViews();
	}

	private void readIntentExtras() {
		// If the extra is missing, the code defaults to TokenError.
		errorType = getIntent().getIntExtra("login_error_type", ResponseCode.TokenError.getValue());
		errorMessage = getIntent().getStringExtra("login_out_message");
	}

	private void initViews() {
		// 获取控件引用
		rootLayout = (ConstraintLayout) findViewById(R.id.layout);
		titleView = (TextView) findViewById(com.youth.banner.R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		negativeButton = (TextView) findViewById(R.id.negative);
		verticalDividers = (View) findViewById(R.id.vertical_dividers);
		positiveButton = (TextView) findViewById(R.id.positive);
		horizontalDividers = (View) findViewById(R.id.horizontal_dividers);

		// The local session is cleared as soon as the screen is built, before the user chooses
		// anything.
		UserSessionManager.getInstance().logoutLocal();

		titleView.setText(R.string.tips_title);

		String loginErrorMessage= "";
		// TokenError uses the passed message with no fallback of its own. UserLocked and
		// UserLoginOther fall back to their own strings. For any other code the message stays
		// empty, and the empty-message branch below shows token_overdue_des.
		switch (ResponseCode.valueOfValue(errorType)){
			case TokenError:
				loginErrorMessage = errorMessage;
				break;
			case UserLocked:
				loginErrorMessage = errorMessage;
				if (StringUtils.isEmptyText(loginErrorMessage)){
					loginErrorMessage = getString(R.string.logout_lock_message);
				}
				break;
			case UserLoginOther:
				loginErrorMessage = errorMessage;
				if (StringUtils.isEmptyText(loginErrorMessage)){
					loginErrorMessage = getString(R.string.logout_des);
				}

				break;
		}

		if (!StringUtils.isEmptyText(loginErrorMessage)) {
			messageView.setText(loginErrorMessage);
		} else {
			messageView.setText(R.string.token_overdue_des);
		}

		// 设置底部按钮 如果有多个按钮 对应的view全部设置
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons end the whole process through System.exit rather than just
				// finishing the activity.
				System.exit(0);
			}
		});
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.exit(0);
			}
		});
	}


	@Override
	protected void onStart() {
		super.onStart();
		isForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isForeground = false;
	}
}
