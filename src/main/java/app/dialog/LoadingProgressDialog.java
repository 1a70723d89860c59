package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yiqikan.tv.mobile.R;

/**
 * Spinner-only loading dialog of the screens (BaseLoginLoadingActivity.showLoadingDialog), in a
 * transparent window sized to its content. Cancel settings are left to the caller.
 */
public class LoadingProgressDialog extends ProgressDialog {

    public LoadingProgressDialog(Context context) {
        super(context, R.style.WaProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate installs ProgressDialog's own layout, which this one replaces.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_wa_progress_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
        }
    }
}
