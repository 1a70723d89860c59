package collectionsearch;

import base.BaseView;

import com.android.tvremoteime.bean.enums.MyCollectionSearchActivityViewType;

/**
 * 我的收藏搜索页面视图
 */
public interface CollectionSearchPresenter extends BaseView<CollectionSearchView> {

    /**
     * 关键词搜索
     * @param keyword
     */
    void searchKeyword(String keyword);

    /**
     * 设置视图类型
     * @param viewType
     */
    void setViewType(MyCollectionSearchActivityViewType viewType);
}
