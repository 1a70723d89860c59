package com.android.tvremoteime.bean;

import com.yiqikan.tv.mobile.R;

/**
 * One row of an action sheet: its text and the colour resource it is drawn in (-1 = default).
 */
public class ActionSheetItem {
    private String name;
    private int color = -1;

    public ActionSheetItem(String name) {
        this.name = name;
    }

    /**
     * A warning row (such as logging out) is drawn in the warning colour.
     */
    public ActionSheetItem(String name, boolean warning) {
        this.name = name;
        if (warning) {
            this.color = R.color.button_warning_enable;
        }
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }
}
