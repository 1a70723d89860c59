/*
 * Keeps the current search keyword and view type and forwards each change to the
 * CollectionSearchPresenter it was built with, which it registers itself on in the constructor. A
 * keyword search first switches the view type to searchResult and then passes the keyword on.
 * Pause and destroy each clear their own CompositeDisposable, which disposes what it holds but
 * leaves it usable afterwards.
 */
package collectionsearch;

import com.android.tvremoteime.bean.enums.MyCollectionSearchActivityViewType;

import api.ApiService;

import app.prefs.AppPreferences;

import io.reactivex.disposables.CompositeDisposable;

public class CollectionSearchPresenterImpl implements CollectionSearchView {
    private CollectionSearchPresenter view;
    private final api.ApiService repository;
    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    private CompositeDisposable destroyDisposables = new CompositeDisposable();

    private String keyword; // 关键词
    private MyCollectionSearchActivityViewType viewType = MyCollectionSearchActivityViewType.empty;

    private AppPreferences contextHolder;

    public CollectionSearchPresenterImpl(CollectionSearchPresenter view, api.ApiService repository, AppPreferences contextHolder) {
        this.view = view;
        this.repository = repository;
        this.contextHolder = contextHolder;
        view.setPresenter(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // Only subscriptions added to pauseDisposables are cancelled here; destroyDisposables live
        // on until onDestroy.
        pauseDisposables.clear();
    }

    @Override
    public void onDestroy() {
        destroyDisposables.clear();
    }

    /**
     * 关键词搜索动作
     *
     * @param keyword
     */
    @Override
    public void onSearchKeyword(String keyword) {
        this.keyword = keyword;
        // The view type is switched to searchResult before the keyword reaches the view, so the
        // view can show its result layout before it handles the search.
        setViewType(MyCollectionSearchActivityViewType.searchResult);
        view.searchKeyword(keyword);
    }

    @Override
    public void setViewType(MyCollectionSearchActivityViewType viewType) {
        this.viewType = viewType;
        view.setViewType(viewType);
    }
}
