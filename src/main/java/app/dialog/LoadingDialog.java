/*
 * Non-cancelable progress dialog that shows a loading indicator and an optional message in a
 * wrap-content window with a transparent background. The layout is set and the views bound only in
 * onCreate, so messageView stays null, and showMessage does nothing, until the dialog has been
 * created by its first show.
 */
package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.yiqikan.tv.mobile.R;

import app.util.StringUtils;

public class LoadingDialog extends ProgressDialog {

    private AVLoadingIndicatorView progressBar;
    private TextView messageView;

    public LoadingDialog(Context context) {
        // Uses the WaProgressDialog theme when no theme is given.
        this(context, R.style.WaProgressDialog);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * With both cancel flags off, neither the back key nor an outside tap closes the dialog; only
     * a dismiss call from code does.
     */
    private void init(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.view_image_progress_dialog);
        bindViews();
        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own drawing visible; the
            // window then shrinks to its content.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
        }
    }

    private void bindViews() {
        progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar);
        messageView = (TextView) findViewById(R.id.message);
    }

    /**
     * An empty or null message hides the text line instead of showing a blank one.
     */
    public void showMessage(CharSequence message) {
        if (messageView != null) {
            if (StringUtils.isEmptyText(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }
}
