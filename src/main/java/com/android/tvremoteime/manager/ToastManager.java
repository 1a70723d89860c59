/*
 * Shows short toasts, either through the ToastUtils library or as a centred custom view with an
 * icon and text. Both methods ignore a null context or an empty message. On EMUI devices they
 * first hide the soft keyboard when given an Activity. They print any exception rather than
 * rethrow it.
 */
package com.android.tvremoteime.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.yiqikan.tv.mobile.R;

import com.hjq.toast.ToastUtils;
import app.util.InputMethodUtils;
import app.util.SystemProperties;

public class ToastManager {
    private static ToastManager instance;

    private ToastManager() {
    }

    public static synchronized ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    /**
     * Inflates toast_layout2, puts drawableRes into imageView2 and the message into message, and
     * centres the toast on screen. When no LayoutInflater service is available, nothing is shown.
     */
    public void showImageToast(Context context, int drawableRes, CharSequence toastMessage) {
        if (context == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(toastMessage)) {
                if (SystemProperties.isEmui()) {
                    if (context instanceof Activity) {
                        InputMethodUtils.hideKeyboard((Activity) context);
                    }
                }
                Toast toast = Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT);
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (layoutInflater != null) {
                    View layout = layoutInflater.inflate(R.layout.toast_layout2, null);
                    ImageView imageView = layout.findViewById(R.id.imageView2);
                    TextView text = layout.findViewById(R.id.message);
                    // Resolved against the context's theme, so theme-dependent drawables follow
                    // the caller's styling.
                    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), drawableRes, context.getTheme());
                    imageView.setImageDrawable(drawable);
                    text.setText(toastMessage);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.setView(layout);
                    toast.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is used only for the null check and the keyboard step; display is left to
     * ToastUtils.
     */
    public void showToast(Context context, CharSequence toastMessage) {
        if (context == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(toastMessage)) {
                if (SystemProperties.isEmui()) {
                    if (context instanceof Activity) {
                        InputMethodUtils.hideKeyboard((Activity) context);
                    }
                }
                ToastUtils.show(toastMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
