package app.util;

import android.content.Context;

public class PopupSizeUtils {

    public static int getPopupHeight(Context context) {
        if(context==null)return -1;
        float height = ScreenUtils.getScreenWidth(context) * 0.5625f;
        int padding = (int) (com.lxj.xpopup.util.f_2.p(context) - height - ScreenUtils.getStatusBarHeight(context));
        return padding;
    }
}
