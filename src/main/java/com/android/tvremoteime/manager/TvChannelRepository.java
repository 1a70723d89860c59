/*
 * Keeps the local channel rows of one category in step with the server's channel list for that
 * category. updateChannelsFromRemote() matches channels by station number. The first local match
 * is updated when any compared field differs, and later matches are deleted as duplicates. Server
 * items with no match are inserted, and local channels missing from the server are deleted.
 * deleteChannelsByCategory() is the bulk removal that the category repository uses when a category
 * disappears.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.mode.db.TVChannel;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.result.TVCategoryChildrenResult;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;
import app.util.StringUtils;

/**
 * 电视频道数据处理
 */
public class TvChannelRepository {
    private static TvChannelRepository instance;

    private TvChannelRepository() {
    }

    public static synchronized TvChannelRepository getInstance() {
        if (instance == null) {
            instance = new TvChannelRepository();
        }
        return instance;
    }

    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    /**
     * Removes every channel of the category in one DAO call.
     */
    public void deleteChannelsByCategory(int categoryId) {
        TVLookDatabase.getInstance().getTvChannelDAO().deleteByCategoryId(categoryId);
    }

    public List<TVChannel> getChannelsByCategory(int categoryId) {
        return TVLookDatabase.getInstance().getTvChannelDAO().loadTVChannelsByCategoryId(categoryId);
    }

    /**
     * Compares name, sort, icon, level, source and station number; categoryId and the timestamps
     * are not compared.
     */
    private boolean isChannelChanged(TVChannel remoteChannel, TVChannel localChannel) {
        if (!StringUtils.equalsText(remoteChannel.getName(), localChannel.getName())) {
            return true;
        }
        if (!StringUtils.isLongEqual(remoteChannel.getSort(), localChannel.getSort())) {
            return true;
        }
        if (!StringUtils.equalsText(remoteChannel.getIcon(), localChannel.getIcon())) {
            return true;
        }
        if (!StringUtils.isLongEqual(remoteChannel.getLevel(), localChannel.getLevel())) {
            return true;
        }
        if (!StringUtils.equalsText(remoteChannel.getSource(), localChannel.getSource())) {
            return true;
        }
        if (!StringUtils.equalsText(remoteChannel.getStationNumber(), localChannel.getStationNumber())) {
            return true;
        }
        return false;
    }

    /**
     * The category id comes from the caller, not the server item, so channels are filed under the
     * category being synced.
     */
    public TVChannel toTVChannel(int categoryId, TVCategoryChildrenResult dataVo) {
        TVChannel tvChannel = new TVChannel();
        tvChannel.setCategoryId(categoryId);
        tvChannel.setName(dataVo.getName());
        tvChannel.setIcon(dataVo.getIcon());
        tvChannel.setLevel(dataVo.getLevel());
        tvChannel.setSource(dataVo.getSource());
        tvChannel.setStationNumber(dataVo.getStationNumber());
        tvChannel.setSort(dataVo.getSort());
        return tvChannel;
    }

    /**
     * Returns true when any row was inserted, updated or deleted.
     */
    public boolean updateChannelsFromRemote(int categoryId, List<TVCategoryChildrenResult> tvChannelDatas) {
        // A null or empty server list becomes an empty list, so the second pass deletes every
        // local channel of this category.
        if (StringUtils.isListEmpty(tvChannelDatas)) {
            tvChannelDatas = new ArrayList<>();
        }
        // Only this category's channels are loaded, so matching and deletion never touch other
        // categories. The snapshot is not reloaded after writes.
        List<TVChannel> localChannels = TVLookDatabase.getInstance().getTvChannelDAO().loadTVChannelsByCategoryId(categoryId);
        boolean isModified = false;
        for (TVCategoryChildrenResult dataVo : tvChannelDatas) {
            TVChannel remoteChannel = toTVChannel(categoryId, dataVo);
            //记录是否有存在的数据
            boolean hasExists = false;
            for (TVChannel localChannel : localChannels) {
                //如果本地有远程相同的频道号
                if (StringUtils.equalsString(remoteChannel.getStationNumber(), localChannel.getStationNumber())) {
                    if (hasExists) {//如果是相同的项目，已经存在，那么删除此项
                        TVLookDatabase.getInstance().getTvChannelDAO().deleteTVChannel(localChannel);
                        Logger.logArgs("TaskRepository updateTVChannelFromRemote2 那么代表本地有重复的项目 ", localChannel);
                        isModified = true;
                    } else {
                        //如果还没有过，那么用来更新项目
                        if (isChannelChanged(remoteChannel, localChannel)) {
                            localChannel.setName(remoteChannel.getName());
                            localChannel.setIcon(remoteChannel.getIcon());
                            localChannel.setLevel(remoteChannel.getLevel());
                            localChannel.setSource(remoteChannel.getSource());
                            // The station number is rewritten with the value it was matched on, so
                            // only name, icon, level, source and sort can actually change.
                            localChannel.setStationNumber(remoteChannel.getStationNumber());
                            localChannel.setSort(remoteChannel.getSort());
                            localChannel.setUpdateTime(ServerClock.getInstance().getServerTime());
                            log("TaskRepository updateTVChannelFromRemote2 那么更新本地数据库 ", localChannel);
                            TVLookDatabase.getInstance().getTvChannelDAO().updateTVChannel(localChannel);
                            isModified = true;
                        }
                        hasExists = true;
                    }
                }
            }
            // A server channel with no match is inserted, with both timestamps taken from
            // ServerClock.
            if (!hasExists) {
                //表明是新增的频道
                remoteChannel.setUpdateTime(ServerClock.getInstance().getServerTime());
                remoteChannel.setCreateTime(ServerClock.getInstance().getServerTime());
                TVLookDatabase.getInstance().getTvChannelDAO().insertTVChannel(remoteChannel);
                isModified = true;
            }
        }
        // Second pass over the original snapshot: a local channel survives only if some server
        // item carries its station number.
        for (TVChannel localChannel : localChannels) {
            boolean hasExists = false;
            for (TVCategoryChildrenResult songChannel : tvChannelDatas) {
                if (StringUtils.equalsString(songChannel.getStationNumber(), localChannel.getStationNumber())) {
                    hasExists = true;
                    break;
                }
            }
            //如果在远程不存在了
            if (!hasExists) {
                TVLookDatabase.getInstance().getTvChannelDAO().deleteTVChannel(localChannel);
                log("TaskRepository updateTVChannelFromRemote2 修改好友变为群不存在 ", localChannel);
                isModified = true;
            }
        }
        return isModified;
    }
}
