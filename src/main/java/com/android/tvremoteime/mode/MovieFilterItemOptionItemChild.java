/*
 * Holds one selectable option of a filter group, taking its name and value from an Option result
 * and tracking whether it is currently selected.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.mode.result.Option;

public class MovieFilterItemOptionItemChild {
    /**
     * Neither constructor fills this; only setParentType sets it.
     */
    private String parentType;
    private String name;
    private String value;
    private boolean isSelect;

    public MovieFilterItemOptionItemChild(){

    }

    /**
     * A null option leaves name and value null, and isSelect starts false either way.
     */
    public MovieFilterItemOptionItemChild(Option option){
        if (option == null)
            return;
        name = option.getName();
        value = option.getValue();
    }

    public String getName() {
        return name;
    }

    public String getParentType() {
        return parentType;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
