package app.mvp;

import app.data.ApiService;

import app.prefs.AppPreferences;

public class PagePresenterImpl implements PagePresenter {

    private PageView view;
    private final ApiService repository;
    private AppPreferences router;

    private pc.a_2 pageDisposables = new pc.a_2();
    private pc.a_2 refreshDisposables = new pc.a_2();

    public PagePresenterImpl(PageView view, ApiService repository, AppPreferences router) {
        this.view = view;
        this.repository = repository;
        this.router = router;
        // Registers itself with the view during construction.
        view.setPresenter(this);
    }

    private void reload() {
        view.reloadData();
    }

    @Override
    public void onPause() {
        // Page subscriptions are handled on pause; refresh subscriptions only on destroy.
        pageDisposables.f();
    }

    @Override
    public void onDestroy() {
        refreshDisposables.f();
    }

    @Override
    public void onResume() {
        // Reloads on every resume, not only the first.
        reload();
    }
}
