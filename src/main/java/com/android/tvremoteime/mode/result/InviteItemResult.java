/*
 * One invited user row: a creation time and nickname from JSON, plus a locally generated id and a
 * RecyclerView item type.
 */
package com.android.tvremoteime.mode.result;

import com.android.tvremoteime.bean.enums.BaseRecyclerViewItemType;

import com.google.gson.annotations.SerializedName;

import app.util.IdGenerator;

public class InviteItemResult {
    @SerializedName("createTime")
    private long createTime;

    /**
     * The initializer calls IdGenerator.generateId() once per instance. Gson builds objects
     * through the implicit no-arg constructor, so parsed items get an id too. A "localId" key in
     * the JSON would then overwrite it.
     */
    @SerializedName("localId")
    private String localId = IdGenerator.generateId();

    @SerializedName("nickname")
    private String nickname;

    /**
     * Starts as base for every instance. setViewItemType changes it per item.
     */
    private BaseRecyclerViewItemType viewItemType = BaseRecyclerViewItemType.base;

    public long getCreateTime() {
        return createTime;
    }

    public String getLocalId() {
        return localId;
    }

    public String getNickname() {
        return nickname;
    }

    public BaseRecyclerViewItemType getViewItemType() {
        return viewItemType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setViewItemType(BaseRecyclerViewItemType viewItemType) {
        this.viewItemType = viewItemType;
    }
}
