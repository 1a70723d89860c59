/*
 * Controller for collection search that implements CollectionSearchView and drives a
 * CollectionSearchPresenter callback. The constructor hands itself to that callback through
 * setPresenter, so the callback must already be able to accept it. A search stores the keyword,
 * switches the view type to searchResult, pushes that type to the callback, and then forwards the
 * keyword through onSearch. The collection type arrives as a string, is parsed by
 * CollectionType.valueOfValue, and reads back as Movie while unset.
 */
package app.collection.search;

import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.bean.enums.MyCollectionSearchActivityViewType;

import api.ApiService;
import app.prefs.AppPreferences;
import io.reactivex.disposables.CompositeDisposable;

public class CollectionSearchPresenterImpl implements CollectionSearchView {

    private CollectionSearchPresenter presenter;
    private AppPreferences localStore;
    private CollectionType collectionType;
    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    private CompositeDisposable destroyDisposables = new CompositeDisposable();
    private String keyword;
    private MyCollectionSearchActivityViewType viewType = MyCollectionSearchActivityViewType.empty;
    private final ApiService apiClient;

    public CollectionSearchPresenterImpl(CollectionSearchPresenter presenter, ApiService apiService, AppPreferences localStore) {
        this.presenter = presenter;
        this.apiClient = apiService;
        this.localStore = localStore;
        presenter.setPresenter(this);
    }

    /**
     * 页面恢复
     */
    @Override
    public void onResume() {

    }

    /**
     * 页面暂停
     */
    @Override
    public void onPause() {
        pauseDisposables.clear();
    }

    /**
     * 搜索内容
     *
     * @param keyword 关键字
     */
    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        // Order matters: the callback receives the searchResult view type before it receives the
        // keyword.
        this.setViewType(MyCollectionSearchActivityViewType.searchResult);
        presenter.onSearch(keyword);
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        destroyDisposables.clear();
    }

    /**
     * 设置资源的类型
     *
     * @param collectionType 资源类型
     */
    @Override
    public void setCollectionType(String collectionType) {
        this.collectionType = CollectionType.valueOfValue(collectionType);
    }

    /**
     * 设置界面显示内容
     *
     * @param viewType 界面显示的类型
     */
    @Override
    public void setViewType(MyCollectionSearchActivityViewType viewType) {
        // The field and the callback are updated together, so the controller's copy matches what
        // the screen was last told.
        this.viewType = viewType;
        presenter.setViewType(viewType);
    }

    /**
     * 获取该收藏的资源类型
     *
     * @return 资源类型，未设置时为电影
     */
    @Override
    public CollectionType getCollectionType() {
        // Null means setCollectionType was never called or parsing gave null; for example, before
        // any call this returns Movie.
        return this.collectionType == null ? CollectionType.Movie : this.collectionType;
    }
}
