/*
 * Base screen that adds a shared action bar, two loading dialogs, toasts and RxJava disposable
 * tracking on top of BaseActivity. onCreate builds both dialogs and both CompositeDisposables,
 * onStop clears stopTasks, and onDestroy clears destroyTasks and dismisses the loading dialog. The
 * header helpers (showTitleHeader, showTitleWithCancel, showBackOnlyHeader) call bindViews to look
 * up the action-bar views by id and then move the bar below the status bar. Most per-view setters
 * need bindViews to have run first: they log and return when their view is still null. Error
 * helpers pass a Throwable through parseErrorMessage, which also publishes it to ErrorLogManager,
 * before showing a toast.
 */
package com.android.tvremoteime.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.manager.ErrorLogManager;
import com.android.tvremoteime.manager.ToastManager;
import com.yiqikan.tv.mobile.R;

import app.dialog.IosStyleAlertDialog;
import app.dialog.LoadingDialog;
import app.dialog.LoadingProgressDialog;
import app.util.InputMethodUtils;
import app.util.Logger;
import util.ScreenUtils;
import app.util.StringUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseLoginLoadingActivity extends BaseActivity {

    public LinearLayout actionBar;

    private View actionBarDivider;

    public Button cancelButton;

    public TextView centerTitle;

    public TextView centerLeftTitle;

    public TextView centerLeftBigTitle;

    public Button confirmButton;

    public ImageView deleteImage;

    public ProgressDialog loadingDialog;

    private CompositeDisposable destroyTasks;

    private CompositeDisposable stopTasks;

    private LoadingDialog progressDialog;

    private TextView centerTitleBottom;

    public RelativeLayout actionBarContent;
    public ImageView addImage;
    public ImageView rightImageButton2;
    public LinearLayout rightImageLayout;
    private boolean touchListenerEnabled = false;

    public ImageView leftBackImage;

    public ImageView moreImage;

    public TextView rightTextButton;

    public ImageView rightImageButton;

    /**
     * True between onPause and onResume.
     */
    private boolean paused = false;

    /**
     * -1 means no click has been accepted yet. This field is kept separate from
     * lastRepeatClickTime so the two click guards do not reset each other.
     */
    private long lastClickTime = -1;

    private long lastRepeatClickTime = -1;

    /**
     * The timestamp updates only when a click is accepted, so the 500 ms window counts from the
     * last accepted click. Example: clicks at 1000, 1300 and 1600 ms return false, true and false,
     * because 1300−1000 is under 500 but 1600−1000 is not.
     */
    public boolean isRapidClick() {
        if (lastClickTime > 0 && SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return true;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
            return false;
        }
    }

    /**
     * Same 500 ms rule as isRapidClick, measured against its own timestamp.
     */
    public boolean isRepeatedClick() {
        if (lastRepeatClickTime > 0 && SystemClock.elapsedRealtime() - lastRepeatClickTime < 500) {
            return true;
        } else {
            lastRepeatClickTime = SystemClock.elapsedRealtime();
            return false;
        }
    }


    /**
     * Only valid after onCreate, because destroyTasks is null before that. Added tasks are handed
     * to clear() in onDestroy.
     */
    public void addTask(Disposable disposable) {
        this.destroyTasks.add(disposable);
    }

    /**
     * Each lookup yields null when the current layout lacks that id, and the null checks in the
     * setters below depend on that.
     */
    public void bindViews() {
        actionBar = findViewById(R.id.new_action_bar);
        actionBarContent = findViewById(R.id.new_action_bar_content);
        leftBackImage = findViewById(R.id.image_left_back);
        cancelButton = findViewById(R.id.cancel);
        centerLeftTitle = findViewById(R.id.center_left_title);
        centerLeftBigTitle = findViewById(R.id.center_left_big_title);
        centerTitle = findViewById(R.id.center_title);
        confirmButton = findViewById(R.id.confirm);
        deleteImage = findViewById(R.id.image_delete);
        moreImage = findViewById(R.id.image_more);
        rightTextButton = findViewById(R.id.right_text_button);
        rightImageButton = findViewById(R.id.right_image_button);
        actionBarDivider = findViewById(R.id.actionBar_divider);
        centerTitleBottom = findViewById(R.id.center_title_bottom);
        addImage = findViewById(R.id.image_add);
        rightImageButton2 = findViewById(R.id.right_image_button2);
        rightImageLayout = findViewById(R.id.layout_right_image_all);
    }

    public void dismissLoadingDialog() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            return;
        }
    }

    public boolean isLoading() {
        return this.loadingDialog != null && this.loadingDialog.isShowing();
    }

    public void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            return;
        }
    }

    /**
     * -1 is Activity.RESULT_OK, so the caller's onActivityResult sees success.
     */
    public void finishWithResultOk() {
        setResult(-1);
        finish();
    }

    public Activity getActivity2() {
        return this;
    }

    /**
     * Style 0 is the spinner style. The back key can cancel the dialog, but a touch outside it
     * cannot.
     */
    public void initLoadingDialog() {
        this.loadingDialog = new LoadingProgressDialog(this);
        this.loadingDialog.setProgressStyle(0);
        this.loadingDialog.setIndeterminate(false);
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(false);
    }

    public void initProgressDialog() {
        this.progressDialog = new LoadingDialog(this);
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The tag is the simple name of the runtime subclass, so each screen logs under its own name.
     */
    public void logDebug(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the status bar is styled and the activity registered
        // before the dialogs and task containers exist. addTask fails if it is called before this
        // point.
        super.onCreate(savedInstanceState);
        initLoadingDialog();
        initProgressDialog();
        this.stopTasks = new CompositeDisposable();
        this.destroyTasks = new CompositeDisposable();
        Logger.logMessage("onCreate" + getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before super.onDestroy, while the window is still attached.
        InputMethodUtils.hideKeyboard(this);
        super.onDestroy();
        // Dismissing a still-showing loading dialog keeps it from outliving its activity window.
        dismissLoadingDialog();
        // clear() disposes every added task and leaves the container usable.
        this.destroyTasks.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        logDebug("wwwww onPause");
        this.paused = true;
    }

    @Override
    protected void onResume() {
        // The flag is reset before super.onResume, so code that runs inside the resume callbacks
        // already sees the screen as active.
        this.paused = false;
        super.onResume();
        logDebug("wwwww onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The touch listener is attached on each start, so setTouchListenerEnabled(true) must be
        // called before onStart to take effect.
        setTouchListenerIfEnabled();
        logDebug("wwwww onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.stopTasks.clear();
        logDebug("wwwww onStop");
    }

    /**
     * Matching is by substring of the exception message, checked in order. Connection and DNS
     * failures map to a network-unavailable hint, and the listed HTTP codes map to fixed texts.
     * Any other message is wrapped in parentheses, e.g. "HTTP 404 Not Found" becomes 请求失败(HTTP 404
     * Not Found).
     */
    public String parseErrorMessage(Throwable t) {
        ErrorLogManager.getInstance().publishError(t);
        String msg = StringUtils.emptyIfNull(t.getMessage());
        if (msg.contains("Failed to connect to") || msg.contains("Unable to resolve host")) {
            return "当前网络不可用，请检查你的网络设置";
        } else if (msg.contains("HTTP 400")) {
            return "请求失败(400)";
        } else if (msg.contains("HTTP 401")) {
            return "请求失败(401)";
        } else if (msg.contains("HTTP 502")) {
            return "请求失败(502)";
        } else if (msg.contains("HTTP 500")) {
            return "请求失败(500)";
        }
        return "请求失败(" + msg + ")";
    }

    public void setActionBarBackgroundColor(int color) {
        this.actionBarContent.setBackgroundColor(color);
    }

    public void setConfirmEnabled(boolean enabled) {
        this.confirmButton.setEnabled(enabled);
    }

    public void setDividerVisible(boolean visible) {
        if (actionBarDivider != null) {
            this.actionBarDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTouchListenerEnabled(boolean w) {
        this.touchListenerEnabled = w;
    }

    /**
     * 触摸内容区域时收起键盘
     */
    private void setTouchListenerIfEnabled() {

        // Disabled by default, so the listener is installed only for screens that opt in.
        if (!touchListenerEnabled) {
            return;
        }

        // The listener goes on the first child of the content frame, which is the root of the
        // activity's own layout. Returning false lets the touch still reach its normal handlers.
        // An exception, such as one raised when there is no child, is printed and ignored.
        try {
            ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0)
                    .setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            InputMethodUtils.hideKeyboard(BaseLoginLoadingActivity.this);

                            return false;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAlertDialog(String msg) {
        new IosStyleAlertDialog.Builder()
                .setTitle(getString(R.string.alert_dialog_title_tips))
                .setMessage(msg)
                .show(this);
    }

    /**
     * This requires the layout to contain the action-bar content and divider views, because
     * neither is null-checked on this path.
     */
    public void showBackOnlyHeader(View.OnClickListener listener) {
        bindViews();
        adjustActionBarTopMargin();
        setLeftBackListener(listener);
        this.actionBarDivider.setVisibility(View.GONE);
    }

    public void showCancelButton() {
        if (this.cancelButton == null) {
            Logger.logMessage("请先初始化View");
            return;
        }
        this.cancelButton.setVisibility(View.VISIBLE);
        // Cancel works like the back key, so subclasses that override onBackPressed also control
        // this button.
        this.cancelButton.setOnClickListener(v -> BaseLoginLoadingActivity.this.onCancelClick(v));
    }

    private void onCancelClick(View v) {
        onBackPressed();
    }

    public void showCenterTitle(CharSequence str) {
        if (this.centerTitle == null) {
            Logger.logMessage("请先初始化View");
            return;
        }
        this.centerTitle.setVisibility(View.VISIBLE);
        this.centerTitle.setText(str);
    }

    public void showConfirmDialog(String msg, IosStyleAlertDialog.PositiveListener listener) {
        new IosStyleAlertDialog.Builder()
                .setTitle(getString(R.string.alert_dialog_title_tips))
                .setMessage(msg)
                .setPositive(getString(R.string.alert_dialog_positive), listener)
                .show(this);
    }

    public void showError(Throwable t) {
        showToast(parseErrorMessage(t));
    }

    public void showErrorToast(Throwable t) {
        showWarningToast(parseErrorMessage(t));
    }

    public void showLeftBackButton() {
        if (this.leftBackImage == null) {
            Logger.logMessage("请先初始化View");
            return;
        }
        this.leftBackImage.setVisibility(View.VISIBLE);
        this.leftBackImage.setOnClickListener(v -> BaseLoginLoadingActivity.this.onLeftBackClick(v));
    }

    private void onLeftBackClick(View v) {
        onBackPressed();
    }

    public void showLoadingDialog() {
        // isDestroyed keeps the dialog from being shown on a window that is gone, for example when
        // a request finishes after the screen has closed.
        if (this.loadingDialog != null && !this.loadingDialog.isShowing() && !isDestroyed()) {
            this.loadingDialog.show();
        }
    }

    public void showProgressDialog(CharSequence msg) {
        // The message is set only when the dialog was hidden. Calling this again while it is
        // showing leaves the old text in place.
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
            this.progressDialog.showMessage(msg);
        }
    }

    public void showResult(BaseResult result) {
        showToast(StringUtils.getResultMessage(result));
    }

    public void showSuccessToast(int resId) {
        ToastManager.getInstance().showImageToast(this, R.drawable.ic_toast_success, getString(resId));
    }

    public void showTitleHeader(CharSequence title) {
        bindViews();
        adjustActionBarTopMargin();
        showCenterTitle(title);
        showLeftBackButton();
    }

    public void showTitleWithCancel(CharSequence title) {
        bindViews();
        adjustActionBarTopMargin();
        showCenterTitle(title);
        showCancelButton();
        // Unlike the guarded setters, this assumes the layout has a confirm button.
        setConfirmVisible(true);
    }

    public void showToast(CharSequence str) {
        ToastManager.getInstance().showToast(this, str);
    }

    public void showToastResource(int resId) {
        showToast(getString(resId));
    }

    public void showWarningToast(CharSequence s) {
        ToastManager.getInstance().showImageToast(this, R.drawable.ic_toast_login_tips, s);
    }

    /**
     * Setting a listener also makes the confirm button visible.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        if (this.confirmButton == null) {
            Logger.logMessage("请先初始化View");
            return;
        }
        this.confirmButton.setVisibility(View.VISIBLE);
        this.confirmButton.setOnClickListener(listener);
    }

    public void setConfirmVisible(boolean visible) {
        this.confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftBackVisible(boolean visible) {
        if (this.leftBackImage == null) {
            Logger.logMessage("请先初始化View");
            return;
        }
        this.leftBackImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftBackListener(View.OnClickListener listener) {
        if (this.leftBackImage == null) {
            Logger.logMessage("请先初始化View");
            return;
        }
        this.leftBackImage.setVisibility(View.VISIBLE);
        this.leftBackImage.setOnClickListener(listener);
    }

    public void setRightTextButton(CharSequence text, View.OnClickListener listener) {
        if (this.rightTextButton == null) {
            Logger.logMessage("请先初始化View");
            return;
        }
        this.rightTextButton.setText(text);
        this.rightTextButton.setVisibility(View.VISIBLE);
        this.rightTextButton.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        if (this.rightImageButton == null) {
            Logger.logMessage("请先初始化View");
            return;
        }
        this.rightImageButton.setVisibility(View.VISIBLE);
        // getResources goes through BaseActivity's override, so the drawable is resolved with the
        // default configuration.
        this.rightImageButton.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setRightImageButton(int resId, View.OnClickListener listener) {
        if (this.rightImageButton == null) {
            Logger.logMessage("请先初始化View");
            return;
        }
        setRightImageResource(resId);
        this.rightImageButton.setOnClickListener(listener);
    }

    /**
     * The top margin is set to the status-bar height through setMargins, which replaces the old
     * margin rather than adding to it. Repeated header calls therefore do not push the bar further
     * down. The cast requires the content view's parent to be a LinearLayout.
     */
    private void adjustActionBarTopMargin() {
        RelativeLayout actionBarContent = (RelativeLayout) findViewById(R.id.new_action_bar_content);
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) actionBarContent.getLayoutParams();
        contentLayoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        actionBarContent.setLayoutParams(contentLayoutParams);
    }

}
