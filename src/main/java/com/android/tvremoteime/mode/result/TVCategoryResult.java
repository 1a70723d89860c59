package com.android.tvremoteime.mode.result;

/**
 * One live TV category as the server lists it.
 */
public class TVCategoryResult {
    private int id;
    private String name;
    private int sort;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }
}
