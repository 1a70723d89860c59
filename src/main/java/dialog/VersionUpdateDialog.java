/*
 * Shows an app-update prompt built from a VersionResult, and then serves as the download progress
 * view. The host shows it through Builder, reacts to the update button through InstallListener,
 * then drives it with showDownloading, repeated updateProgress calls and finally
 * showDownloadResult. When the result marks a forced update (getIsMustUpdate() equal to 1), the
 * dialog cannot be cancelled, the back key is swallowed, and neither the later button nor a
 * successful download dismisses it. The back key is also swallowed while a download runs.
 * Dismissal can also hide the ControlOverlay passed in, depending on dismissOnClose.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listener.ControlOverlay;
import app.util.Logger;
import app.util.StringUtils;

import com.android.tvremoteime.mode.result.VersionResult;
import com.yiqikan.tv.mobile.R;

public class VersionUpdateDialog extends DialogFragment {

    private ConstraintLayout layout;
    private TextView messageView, titleView, updateNowView, notUpdatedView;
    private ProgressBar progressBar;
    /**
     * Defaults to true, so dismiss hides updateManager unless Builder turns this off.
     */
    private boolean dismissOnClose = true;
    private InstallListener downloadListener;
    private UpdateActionListener updateListener;
    private UpdateDismissListener dismissListener;
    private Context context;
    private ControlOverlay updateManager;
    /**
     * The caller may leave this null; initViews replaces null with an empty VersionResult.
     */
    public VersionResult versionResult;


    public interface UpdateActionListener {
        // 立即更新
        void onConfirmed(DialogFragment dialog);

        // 以后再说
        void onCancelled(DialogFragment dialog);
    }

    public interface UpdateDismissListener {
        void onDismissed(DialogFragment dialog);
    }

    public interface InstallListener {
        void onInstall(DialogFragment dialog);
    }

    // 强制更新或下载中时屏蔽返回键
    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the back key so the dialog stays open. This listener is
        // registered in initViews only after versionResult has been made non-null.
        if (keyCode == KeyEvent.KEYCODE_BACK && (versionResult.getIsMustUpdate() == 1 || versionResult.isDownloading())) {
            return true;
        }
        return false;
    }

    private void initViews(@NonNull View view) {
        layout = view.findViewById(R.id.layout);
        titleView = view.findViewById(com.youth.banner.R.id.title);
        messageView = view.findViewById(R.id.message);
        updateNowView = view.findViewById(R.id.experience_now);
        notUpdatedView = view.findViewById(R.id.not_updated_yet);
        progressBar = view.findViewById(R.id.progressBar3);
        // Hidden until showDownloading. With a max of 100, progress values act as percentages.
        progressBar.setVisibility(View.GONE);
        progressBar.setMax(100);
        updateNowView.setOnClickListener(this::onUpdateClick);
        notUpdatedView.setOnClickListener(this::onLaterClick);
        // Every later read of versionResult in this method and in onDialogKey relies on this
        // default.
        if (versionResult == null) versionResult = new VersionResult();
        if (!StringUtils.isEmptyText(versionResult.getUpdateContent())) {
            String separator = System.getProperty("line.separator");
            String content = StringUtils.emptyIfNull(versionResult.getUpdateContent());
            // The update text carries the two characters backslash and n as line markers, so "Fix
            // A\nFix B" becomes two lines. When any marker is present, the text is start-aligned,
            // as a list reads better that way.
            messageView.setText(content.replace("\\n", StringUtils.emptyIfNull(separator)));
            if (content.contains("\\n")) {
                messageView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
        }
        // For a forced update the second button shows a different label, and onLaterClick still
        // does not dismiss.
        notUpdatedView.setText(getString(versionResult.getIsMustUpdate() == 1 ? R.string.updated_from_web : R.string.not_updated_yet));
        if (getDialog() != null) {
            // setCancelable(false) applies only to forced updates, while outside touches are
            // ignored for every update. The key listener also covers the downloading state, which
            // cancelability does not.
            if (versionResult.getIsMustUpdate() == 1) getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(this::onDialogKey);
        }
    }

    /**
     * Does not dismiss; the host is expected to start the download and call showDownloading.
     */
    private void onUpdateClick(View view) {
        if (null != updateListener) updateListener.onConfirmed(this);
        if (null != downloadListener) downloadListener.onInstall(this);
    }

    private void onLaterClick(View view) {
        if (null != updateListener) updateListener.onCancelled(this);
        if (null != dismissListener) dismissListener.onDismissed(this);
        // A null versionResult counts as optional here, so the dialog is dismissed.
        if (versionResult == null || !StringUtils.isEqualToOne(versionResult.getIsMustUpdate())) {
            dismiss();
        }
    }

    /**
     * Each view is null-checked because the fields are set only in initViews, so this may run
     * before the view exists. Marking the result as downloading makes onDialogKey swallow the back
     * key from now on.
     */
    public void showDownloading() {
        if (versionResult != null) {
            versionResult.setDownloading(true);
        }
        if (titleView != null) {
            titleView.setText(getString(R.string.dialog_downloading_title));
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
        if (notUpdatedView != null) {
            notUpdatedView.setVisibility(View.GONE);
        }
        if (messageView != null) {
            messageView.setText(getString(R.string.dialog_downloading_progress, 0));
        }
        if (updateNowView != null) {
            updateNowView.setEnabled(false);
            updateNowView.setText(getString(R.string.dialog_downloading_install_now));
        }
    }

    /**
     * Expects 0 to 100 to match the bar's max. The update button is kept disabled while progress
     * arrives.
     */
    public void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (messageView != null) {
            messageView.setText(getString(R.string.dialog_downloading_progress, progress));
        }
        if (updateNowView != null) {
            updateNowView.setEnabled(false);
            updateNowView.setText(getString(R.string.dialog_downloading_install_now));
        }
    }

    /**
     * A successful optional update dismisses first, and the views are still updated afterwards. A
     * forced update stays open showing 100 and an enabled install button. A failure shows 0 and a
     * retry label, with the button re-enabled.
     */
    public void showDownloadResult(boolean success) {
        if (success && (versionResult == null || !StringUtils.isEqualToOne(versionResult.getIsMustUpdate()))) {
            dismiss();
        }
        if (messageView != null) {
            messageView.setText(getString(R.string.dialog_downloading_progress, success ? 100 : 0));
        }
        if (progressBar != null) {
            progressBar.setProgress(success ? 100 : 0);
        }
        if (titleView != null) {
            titleView.setText(getString(
                    success ? R.string.dialog_downloading_title_success : R.string.dialog_downloading_title_failed
            ));
        }
        if (updateNowView != null) {
            updateNowView.setText(getString(
                    success ? R.string.dialog_downloading_install_now : R.string.dialog_downloading_retry_now
            ));
            updateNowView.setEnabled(true);
        }
        if (notUpdatedView != null) {
            // INVISIBLE hides the later button but keeps its space, whereas GONE removes it from
            // the layout.
            notUpdatedView.setVisibility(success ? View.GONE : View.INVISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // A download can finish while the app is in the background and its state is saved.
        super.dismissAllowingStateLoss();
        // The overlay is hidden only after the dialog itself has been dismissed, and only when
        // dismissOnClose is still true.
        if (updateManager != null && dismissOnClose) updateManager.hide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logArgs("AlertDialogFragment2 onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_version_update, container);
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initViews(view);
        return view;
    }

    public static class Builder {
        VersionUpdateDialog dialog = new VersionUpdateDialog();

        public Builder setDismissOnClose(boolean dismissOnClose) {
            dialog.dismissOnClose = dismissOnClose;
            return this;
        }

        public Builder setUpdateManager(ControlOverlay updateManager) {
            dialog.setUpdateManager(updateManager);
            return this;
        }

        public Builder setDownloadListener(InstallListener downloadListener) {
            dialog.setDownloadListener(downloadListener);
            return this;
        }

        public Builder setVersionResult(VersionResult versionResult) {
            dialog.versionResult = versionResult;
            return this;
        }

        public VersionUpdateDialog show(FragmentActivity activity) {
            // The activity is stored as context at show time, not when the Builder is created.
            dialog.context = activity;
            dialog.show(activity.getSupportFragmentManager(), "AlertDialogFragment2");
            return dialog;
        }
    }

    public void setUpdateManager(ControlOverlay updateManager) {
        this.updateManager = updateManager;
    }

    public void setDownloadListener(InstallListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    // 状态已保存时提交会抛出 IllegalStateException，此处捕获
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Builder.show reaches this override. The fragment is added in its own transaction,
            // committed with state loss allowed.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

}
