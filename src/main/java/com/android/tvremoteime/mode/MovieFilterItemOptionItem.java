package com.android.tvremoteime.mode;

import com.android.tvremoteime.mode.result.SearchOption;

import java.util.List;

/**
 * One filter option group (for example category or year) with its selectable values.
 */
public class MovieFilterItemOptionItem {
    private String value;
    private List<MovieFilterItemOptionItemChild> children;

    /**
     * Only the value is copied; the caller sets the children.
     */
    public MovieFilterItemOptionItem(SearchOption searchOption) {
        if (searchOption == null)
            return;
        value = searchOption.getValue();
    }

    public String getValue() {
        return value;
    }

    public List<MovieFilterItemOptionItemChild> getChildren() {
        return children;
    }

    public void setChildren(List<MovieFilterItemOptionItemChild> children) {
        this.children = children;
    }
}
