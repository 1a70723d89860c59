/*
 * Groups episodes under one selection type. It holds a type code, a display name, that type's list
 * of ChannelSelectionItem, and flags for selection, focus and VIP resources.
 * ChannelDetailIntroductionItem keeps a list of these next to a flat episode list and stores a
 * scroll position for each.
 */
package com.android.tvremoteime.mode;

import java.util.List;

import app.util.IdGenerator;

/**
 * 选集类型项
 */
public class ChannelSelectionTypeItem {

    /**
     * ID
     */
    private String idString = IdGenerator.generate();

    /**
     * 类型
     */
    private String type;

    /**
     * 类型名字
     */
    private String typeName;

    /**
     * 选集列表
     */
    private List<ChannelSelectionItem> selectionList;


    /**
     * 是否已经选择
     */
    private boolean isSelect = false;

    /**
     * 是否获得焦点
     */
    private boolean isFocus = false;


    /**
     * VIP视频类型
     */
    private boolean isVipResourcesType;


    public String getIdString() {
        return idString;
    }

    /**
     * This returns the stored list reference itself. It is null until setSelectionList is called,
     * so callers should check before iterating.
     */
    public List<ChannelSelectionItem> getSelectionList() {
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

    /**
     * Only this item's flag changes here. Clearing the selection on the other type items is left
     * to the caller.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectionList(List<ChannelSelectionItem> selectionList) {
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

    public ChannelSelectionTypeItem() {
    }

    /**
     * Only typeName is set. type and selectionList stay null, and the flags stay false.
     */
    public ChannelSelectionTypeItem(String typeName) {
        this.typeName = typeName;
    }
}
