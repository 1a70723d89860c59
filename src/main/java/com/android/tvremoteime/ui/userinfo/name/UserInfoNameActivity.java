/*
 * Lets the user edit their nickname. The Save action is enabled only when the trimmed input is not
 * empty and differs from the current nickname. Saving goes through NicknamePresenter, which calls
 * back onNicknameSaved on success. That callback updates the in-memory user on MyApplication,
 * posts EVENT_FOURTH so other screens can refresh, and closes the screen. The presenter's start,
 * stop and destroy calls follow the activity lifecycle.
 */
package com.android.tvremoteime.ui.userinfo.name;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.db.User;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.yiqikan.tv.mobile.R;

import app.common.EventCenter;
import app.prefs.AppPreferences;
import app.util.InputMethodUtils;
import app.util.StringUtils;

import api.ApiService;
import app.network.ApiClient;

import nickname.NicknamePresenter;
import nickname.NicknamePresenterImpl;
import nickname.NicknameView;

public class UserInfoNameActivity extends BaseLoginLoadingActivity implements NicknameView {
	private EditText nameInput;
	private ImageView clearButton;
	private User currentUser;
	/**
	 * The presenter is built in onCreate and can be swapped later through setPresenter.
	 */
	private NicknamePresenter presenter;

	@Override
	public void setPresenter(NicknamePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onNicknameSaved(String newNickname) {
		User user = MyApplication.getUser();
		user.setNickName(newNickname);
		showToast(getString(R.string.userinfo_save_success));

		// The event is posted before finish, so listeners see the new nickname already stored on
		// the user object.
		EventCenter.getInstance().post(EventCenter.EVENT_FOURTH);
		finish();
	}

	private void saveName() {
		if (StringUtils.isEditTextEmpty(nameInput)) {
			showToast(getString(R.string.cannot_null));
			return;
		}
		// The text is trimmed before it goes to the presenter, so leading and trailing spaces are
		// never saved.
		presenter.saveNickname(StringUtils.getTrimmedText(nameInput));
	}

	private void initViews() {
		showTitleWithCancel(getString(R.string.edit_name_title));
		setConfirmListener(this::onSaveClick);
		setTouchListenerEnabled(false);

		nameInput = (EditText) findViewById(R.id.editText); // Edittext
		clearButton = (ImageView) findViewById(R.id.clear); // 清除按钮

		// Save starts disabled and is enabled only by the text watcher below.
		setConfirmEnabled(false);

		nameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				clearButton.setVisibility(StringUtils.isEmptyText(s) ? View.GONE : View.VISIBLE);
				// 设置提交已选按钮状态
				boolean isNotChanged = StringUtils.toTrimmedString(s).equals(currentUser.getNickName());
				// Example: if the nickname is "Tom", typing "Tom " trims back to "Tom", so Save
				// stays disabled.
				setConfirmEnabled(!isNotChanged && !StringUtils.isEditTextEmpty(nameInput));
				// 使EditText的内容不能超过32个字符
				InputMethodUtils.setInputLengthFilter(nameInput, s, 32);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 清除按钮点击事件
		clearButton.setOnClickListener(this::onClearClick);

		// 设置默认的昵称并显示键盘
		StringUtils.setTextSafely(nameInput, currentUser.getNickName());
		InputMethodUtils.showKeyboard(nameInput);
	}

	// 提交修改事件
	private void onSaveClick(View v) {
		saveName();
	}

	// 清除事件
	private void onClearClick(View v) {
		nameInput.setText("");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_name);

		presenter = new NicknamePresenterImpl(this,
				new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
				new AppPreferences(this));

		// The user must be loaded before initViews, because the text watcher and the default text
		// both read it.
		currentUser = UserManager.getInstance().getUser();

		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The user's id is handed to the presenter before it starts.
		presenter.setNickname(currentUser.getUserId());
		presenter.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		presenter.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.destroy();
	}
}
