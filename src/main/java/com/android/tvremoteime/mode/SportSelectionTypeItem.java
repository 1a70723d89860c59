/*
 * Groups a list of SportSelectionItem entries under one resource type, with its own generated id
 * and its own selection and focus flags. Instances come either empty or from a play-source result,
 * whose name fills both the type and the display name. SportSelectionItem reads the type, name and
 * VIP flag back when it is built.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.mode.result.SportDetailResultPlaySourceListItem;

import java.util.List;

import app.util.IdGenerator;

public class SportSelectionTypeItem {
    private String idString = IdGenerator.generate();
    private String type;
    private String typeName;
    /**
     * Stays null until setSelectionList is called, because neither constructor creates a list. The
     * setter stores the caller's list itself.
     */
    private List<SportSelectionItem> selectionList;
    private boolean isSelect = false;
    private boolean isFocus = false;
    private boolean isVipResourcesType;

    public SportSelectionTypeItem() {
    }

    public String getIdString() {
        return idString;
    }

    public List<SportSelectionItem> getSelectionList() {
        return selectionList;
    }


    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isVipResourcesType() {
        return isVipResourcesType;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectionList(List<SportSelectionItem> selectionList) {
        this.selectionList = selectionList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setVipResourcesType(boolean vipResourcesType) {
        isVipResourcesType = vipResourcesType;
    }

    /**
     * The argument must be non-null. The VIP flag is fixed at false here, and the list and both UI
     * flags keep their defaults.
     */
    public SportSelectionTypeItem(SportDetailResultPlaySourceListItem playSourceListItem) {
        this.type = playSourceListItem.getName();
        this.typeName = playSourceListItem.getName();
        this.isVipResourcesType = false;
    }
}
