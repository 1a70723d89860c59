/*
 * Keeps the local TV category table in step with a category list from the server.
 * updateTVCategoryFromRemote() converts each server item with toTVCategory(), then updates or
 * inserts rows by category id and removes local duplicates. It then deletes local categories that
 * the server no longer lists, together with their channels, through TvChannelRepository. Creation
 * and update times come from ServerClock.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.mode.db.TVCategory;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.result.TVCategoryResult;

import java.util.List;

import app.util.Logger;
import app.util.StringUtils;

/**
 * 电视分类数据处理
 */
public class TvCategoryRepository {
    private static TvCategoryRepository instance;

    private TvCategoryRepository() {
    }

    public static synchronized TvCategoryRepository getInstance() {
        if (instance == null) {
            instance = new TvCategoryRepository();
        }
        return instance;
    }

    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    public List<TVCategory> getAllCategories() {
        return TVLookDatabase.getInstance().getTVCategoryDAO().loadTVCategorys();
    }

    /**
     * Reports a change when the id, name or sort differs; updateTime and createTime are not
     * compared.
     */
    private boolean isCategoryChanged(TVCategory remoteTvCategory, TVCategory localTvCategory) {
        if (!StringUtils.isLongEqual(remoteTvCategory.getCategoryId(), localTvCategory.getCategoryId())) {
            return true;
        }
        if (!StringUtils.equalsText(remoteTvCategory.getName(), localTvCategory.getName())) {
            return true;
        }
        if (!StringUtils.isLongEqual(remoteTvCategory.getSort(), localTvCategory.getSort())) {
            return true;
        }
        return false;
    }

    /**
     * Copies only name, id and sort; the time fields are left for the caller to fill.
     */
    public TVCategory toTVCategory(TVCategoryResult dataVo) {
        TVCategory tvCategory = new TVCategory();
        tvCategory.setName(dataVo.getName());
        tvCategory.setCategoryId(dataVo.getId());
        tvCategory.setSort(dataVo.getSort());
        return tvCategory;
    }

    /**
     * Returns true when any insert, update or delete was made. The list is iterated directly, so
     * it must not be null; an empty list deletes every local category and its channels.
     */
    public boolean updateTVCategoryFromRemote(List<TVCategoryResult> tvCategoryDatas) {
        // Snapshot taken once before any writes. Both passes iterate it, so rows inserted in the
        // first pass are never seen by the second.
        List<TVCategory> localCategories = TVLookDatabase.getInstance().getTVCategoryDAO().loadTVCategorys();
        boolean isModified = false;
        for (TVCategoryResult dataVo : tvCategoryDatas) {
            TVCategory remoteCategory = toTVCategory(dataVo);
            //记录是否有存在的数据
            boolean hasExists = false;
            for (TVCategory localTvCategory : localCategories) {
                //如果本地有远程相同的id
                if (StringUtils.equalsInteger(remoteCategory.getCategoryId(), localTvCategory.getCategoryId())) {
                    if (hasExists) {//如果是相同的项目，已经存在，那么删除此项
                        TVLookDatabase.getInstance().getTVCategoryDAO().deleteTVCategory(localTvCategory);
                        Logger.logArgs("TaskRepository updateTVCategoryFromRemote2 那么代表本地有重复的项目 ", localTvCategory);
                        isModified = true;
                    } else {//如果还没有过，那么用来更新项目
                        if (isCategoryChanged(remoteCategory, localTvCategory)) {
                            localTvCategory.setCategoryId(remoteCategory.getCategoryId());
                            localTvCategory.setSort(remoteCategory.getSort());
                            localTvCategory.setName(remoteCategory.getName());
                            localTvCategory.setUpdateTime(ServerClock.getInstance().getServerTime());
                            log("TaskRepository updateTVCategoryFromRemote2 那么更新本地数据库 ", localTvCategory);
                            TVLookDatabase.getInstance().getTVCategoryDAO().updateTVCategory(localTvCategory);
                            isModified = true;
                        }
                        hasExists = true;
                    }
                }
            }
            // No local row had this id, so the category is inserted with its creation and update
            // times both taken from ServerClock.
            if (!hasExists) {
                //表明是新增的分类
                remoteCategory.setUpdateTime(ServerClock.getInstance().getServerTime());
                remoteCategory.setCreateTime(ServerClock.getInstance().getServerTime());
                TVLookDatabase.getInstance().getTVCategoryDAO().insertTVCategory(remoteCategory);
                isModified = true;
            }
        }
        // Second pass: a local row is kept if any server item has its id. Duplicates deleted above
        // still match here, so they are not deleted twice.
        for (TVCategory localTvCategory : localCategories) {
            boolean hasExists = false;
            for (TVCategoryResult songCategory : tvCategoryDatas) {
                if (StringUtils.equalsInteger(songCategory.getId(), localTvCategory.getCategoryId())) {
                    hasExists = true;
                    break;
                }
            }
            //如果在远程不存在了
            if (!hasExists) {
                // Deleting a category also removes all of its channels, so none are left pointing
                // at a missing category.
                TVLookDatabase.getInstance().getTVCategoryDAO().deleteTVCategory(localTvCategory);
                TvChannelRepository.getInstance().deleteChannelsByCategory(localTvCategory.getCategoryId());
                log("TaskRepository updateTVCategoryFromRemote2 修改好友变为群不存在 ", localTvCategory);
                isModified = true;
            }
        }
        return isModified;
    }
}
