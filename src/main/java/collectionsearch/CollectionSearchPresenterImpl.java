package collectionsearch;

import com.android.tvremoteime.bean.enums.MyCollectionSearchActivityViewType;

import i1.ApiService;

import app.prefs.AppPreferences;

import app.rx.a_2;

/**
 * Holds the current keyword and view type and forwards both to the CollectionSearchPresenter it is
 * given. It registers itself on that object in the constructor.
 */
public class CollectionSearchPresenterImpl implements CollectionSearchView {
    private CollectionSearchPresenter view;
    private final i1.ApiService repository;
    private a_2 pauseDisposables = new a_2();
    private a_2 destroyDisposables = new a_2();

    private String keyword; // 关键词
    private MyCollectionSearchActivityViewType viewType = MyCollectionSearchActivityViewType.empty;

    private AppPreferences contextHolder;

    public CollectionSearchPresenterImpl(CollectionSearchPresenter view, i1.ApiService repository, AppPreferences contextHolder) {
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
        pauseDisposables.f();
    }

    @Override
    public void onDestroy() {
        destroyDisposables.f();
    }

    /**
     * 关键词搜索动作
     *
     * @param keyword
     */
    @Override
    public void onSearchKeyword(String keyword) {
        this.keyword = keyword;
        // The view type switches to searchResult before the keyword is passed on. This way the
        // result view is in place when the search is forwarded.
        setViewType(MyCollectionSearchActivityViewType.searchResult);
        view.searchKeyword(keyword);
    }

    @Override
    public void setViewType(MyCollectionSearchActivityViewType viewType) {
        this.viewType = viewType;
        view.setViewType(viewType);
    }
}
