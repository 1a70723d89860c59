/*
 * Works out a popup height as the screen height minus a 16:9 area sized to the screen width and
 * minus the status bar. A null context gives -1.
 */
package app.util;

import android.content.Context;
import com.lxj.xpopup.util.XPopupUtils;

import util.ScreenUtils;

public class PopupSizeUtils {

    public static int getPopupHeight(Context context) {
        if(context==null)return -1;
        // 0.5625 is 9/16. With width 1080, height 2340 and status bar 63, the result is 2340 -
        // 607.5 - 63 = 1669.5, truncated to 1669.
        float height = ScreenUtils.getScreenWidth(context) * 0.5625f;
        int padding = (int) (XPopupUtils.getScreenHeight(context) - height - ScreenUtils.getStatusBarHeight(context));
        return padding;
    }
}
