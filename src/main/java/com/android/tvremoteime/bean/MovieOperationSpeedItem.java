/*
 * Pairs an operation type with two separate flags, selected and focused, both false on creation.
 * Neither setter touches the other flag, so an item can be focused without being selected.
 */
package com.android.tvremoteime.bean;

import com.android.tvremoteime.bean.enums.MovieOperationSpeedType;

public class MovieOperationSpeedItem {

    private MovieOperationSpeedType  type;//操作按钮

    private boolean isSelect=false;//是否选中

    private boolean isFocus = false;//是否聚焦


    public MovieOperationSpeedItem(MovieOperationSpeedType type){
        this.type = type;
    }

    /**
     * Sets the selected state at creation; focus still starts false.
     */
    public MovieOperationSpeedItem(MovieOperationSpeedType type, boolean isSelect){
        this.type = type;
        this.isSelect=isSelect;
    }

    public MovieOperationSpeedType getType() {
        return type;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(MovieOperationSpeedType type) {
        this.type = type;
    }
}
