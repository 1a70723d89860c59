/*
 * Gives fragments the same dialog, toast, error and click-guard calls as their hosting screen by
 * forwarding each one to the activity when it is a BaseLoginLoadingActivity. The host is looked up
 * on every call. While the fragment is detached or hosted elsewhere, the show calls do nothing and
 * isRapidClick returns false. setupRootView pads the root view by the status bar height, and
 * initBaseView applies it.
 */
package base;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;

import app.dialog.IosStyleAlertDialog;
import app.util.Logger;
import util.ScreenUtils;

/**
 * Base of the MVP fragments. Dialogs, toasts and error texts are those of the hosting screen
 * (a BaseLoginLoadingActivity); while the fragment is not attached to one they are skipped.
 */
public class BaseFragment extends Fragment {

    /**
     * getActivity() is null while the fragment is detached, and instanceof is false for null, so
     * both cases yield null.
     */
    private BaseLoginLoadingActivity getHostActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseLoginLoadingActivity ? (BaseLoginLoadingActivity) activity : null;
    }

    public void log(Object... args) {
        // Tags log lines with the runtime subclass name, so each fragment logs under its own name.
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    /**
     * Produces the same output as log, with no separate debug level.
     */
    public void logDebug(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    /**
     * The status bar is transparent (BaseActivity), so the page root is padded down by its height.
     */
    public void setupRootView(View rootView) {
        // Replaces only the top padding and keeps left, right and bottom. Calling it twice sets
        // the same value again rather than adding to it.
        rootView.setPadding(rootView.getPaddingLeft(), ScreenUtils.getStatusBarHeight(rootView.getContext()),
                rootView.getPaddingRight(), rootView.getPaddingBottom());
    }

    public void initBaseView(View rootView) {
        setupRootView(rootView);
    }

    public void showConfirmDialog(String msg, IosStyleAlertDialog.PositiveListener listener) {
        BaseLoginLoadingActivity host = getHostActivity();
        if (host != null) {
            host.showConfirmDialog(msg, listener);
        }
    }

    /**
     * Forwarded only while attached to such a host, so a call after detach shows nothing.
     */
    public void showLoadingDialog() {
        BaseLoginLoadingActivity host = getHostActivity();
        if (host != null) {
            host.showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        BaseLoginLoadingActivity host = getHostActivity();
        if (host != null) {
            host.dismissLoadingDialog();
        }
    }

    public void showError(Throwable t) {
        BaseLoginLoadingActivity host = getHostActivity();
        if (host != null) {
            host.showError(t);
        }
    }

    public void showResult(BaseResult result) {
        BaseLoginLoadingActivity host = getHostActivity();
        if (host != null) {
            host.showResult(result);
        }
    }

    public void showToast(CharSequence text) {
        BaseLoginLoadingActivity host = getHostActivity();
        if (host != null) {
            host.showToast(text);
        }
    }

    public void showToastResource(int resId) {
        BaseLoginLoadingActivity host = getHostActivity();
        if (host != null) {
            host.showToastResource(resId);
        }
    }

    public void showSuccessToast(int resId) {
        BaseLoginLoadingActivity host = getHostActivity();
        if (host != null) {
            host.showSuccessToast(resId);
        }
    }

    public boolean isRapidClick() {
        BaseLoginLoadingActivity host = getHostActivity();
        // With no host, no click counts as rapid, so clicks go through.
        return host != null && host.isRapidClick();
    }
}
