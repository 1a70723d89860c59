package toast;

import com.android.tvremoteime.MyApplication;

/**
 * Short toasts through the hjq Toast library; string resources are read from the application.
 */
public class ToastUtils {

    public static void show(CharSequence text) {
        com.hjq.toast.ToastUtils.show(text);
    }

    public static void show(int resId) {
        show(MyApplication.getAppContext().getString(resId));
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }
}
