// Stand-in for XPopup's PopupInfo: the options a Builder hands to its popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public boolean isRequestFocus = true;
    public boolean isViewMode;
    public boolean enableDrag = true;
}
