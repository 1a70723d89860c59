/*
 * Sets system UI flags on the activity window's decor view, and does nothing for a null activity.
 * The call assigns the whole flag value, so flags set earlier are replaced rather than merged.
 */
package app.util;

import android.app.Activity;
import android.view.View;

public class ImmersiveUtils {
    public static void setImmersiveMode(Activity activity){
        if(activity==null)return;
        final View decorView = activity.getWindow().getDecorView();
        // 布局延伸到状态栏，状态栏使用深色图标
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
