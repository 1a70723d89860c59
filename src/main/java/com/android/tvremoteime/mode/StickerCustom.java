/*
 * Groups a named sticker category with its child entries and a selection flag; it has no logic and
 * keeps the children list exactly as set.
 */
package com.android.tvremoteime.mode;

import java.util.List;

public class StickerCustom {
    private String name;
    private String nameType;
    private boolean isSelect;
    /**
     * Null until setChildren is called, because the default constructor creates no list.
     */
    private List<StickerCustomChild> children;

    public List<StickerCustomChild> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public String getNameType() {
        return nameType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setChildren(List<StickerCustomChild> children) {
        this.children = children;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameType(String nameType) {
        this.nameType = nameType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
