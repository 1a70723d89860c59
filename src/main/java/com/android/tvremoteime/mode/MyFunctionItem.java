/*
 * Wraps a single MyFunctionType that can be replaced through its setter.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.MyFunctionType;

public class MyFunctionItem {
    private MyFunctionType type;

    public MyFunctionItem(MyFunctionType type) {
        this.type = type;
    }

    public MyFunctionType getType() {
        return type;
    }

    public void setType(MyFunctionType type) {
        this.type = type;
    }
}
