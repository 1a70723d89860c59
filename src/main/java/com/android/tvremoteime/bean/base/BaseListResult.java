package com.android.tvremoteime.bean.base;

import java.util.List;

/**
 * One page of a list result: the items of the page and the total count over all pages.
 */
public class BaseListResult<T> {

    /**
     * 总数。
     */
    private int totalCount;

    /**
     * 当前页的数据。
     */
    private List<T> items;

    public int getTotalCount() {
        return totalCount;
    }

    public List<T> getItems() {
        return items;
    }
}
