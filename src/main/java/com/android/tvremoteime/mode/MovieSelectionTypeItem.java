/*
 * Groups selection entries under one resource type, holding the type, its display name, a VIP
 * flag, select and focus flags, and the list of MovieSelectionItem entries. The list is never
 * filled by a constructor and must be supplied through setSelectionList. MovieSelectionItem reads
 * the type, type name and VIP flag from this group when it is built from it.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.mode.result.MovieDetailResultResources;

import java.util.List;

import app.util.IdGenerator;
import app.util.StringUtils;

/**
 * 电影选集收藏Type
 */
public class MovieSelectionTypeItem {

    private String idString = IdGenerator.generateId();

    /**
     * 资源类型
     */
    private String type;

    /**
     * 资源类型名称
     */
    private String typeName;

    private boolean isSelect = false;
    private boolean isFocus = false;

    /**
     * Null until setSelectionList runs; the given list object is stored as is, not copied.
     */
    private List<MovieSelectionItem> selectionList;

    private boolean isVipResourcesType;


    public MovieSelectionTypeItem() {
    }

    public String getIdString() {
        return idString;
    }

    public List<MovieSelectionItem> getSelectionList() {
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

    public void setSelectionList(List<MovieSelectionItem> selectionList) {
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
     * The result's type name becomes this type and its name becomes typeName. The group counts as
     * VIP when StringUtils.isEqualToOne accepts the result's VIP-play value.
     */
    public MovieSelectionTypeItem(MovieDetailResultResources movieDetailResultResources) {
        this.type = movieDetailResultResources.getTypeName();
        this.typeName = movieDetailResultResources.getName();
        this.isVipResourcesType = StringUtils.isEqualToOne(movieDetailResultResources.getVipPlay());
    }
}
