package com.android.tvremoteime.mode.db;

/**
 * A row of the LocalChannelItemData table, looked up by its int id.
 */
public class LocalChannelItemData {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
