/*
 * Ties the page screen's lifecycle to its view: every resume asks the view to reload its data,
 * pause clears one disposable group, and destroy clears the other. The constructor registers the
 * presenter with the view through setPresenter, so the view holds its presenter from the moment
 * the presenter is built.
 */
package app.mvp;

import api.ApiService;

import app.prefs.AppPreferences;
import io.reactivex.disposables.CompositeDisposable;

public class PagePresenterImpl implements PagePresenter {

    private PageView view;
    private final ApiService repository;
    private AppPreferences router;

    private CompositeDisposable pageDisposables = new CompositeDisposable();
    private CompositeDisposable refreshDisposables = new CompositeDisposable();

    public PagePresenterImpl(PageView view, ApiService repository, AppPreferences router) {
        this.view = view;
        this.repository = repository;
        this.router = router;
        view.setPresenter(this);
    }

    private void reload() {
        view.reloadData();
    }

    @Override
    public void onPause() {
        pageDisposables.clear();
    }

    @Override
    public void onDestroy() {
        refreshDisposables.clear();
    }

    @Override
    public void onResume() {
        reload();
    }
}
