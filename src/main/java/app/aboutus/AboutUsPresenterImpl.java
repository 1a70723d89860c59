/*
 * Presents the about-us content: each resume reads a cached JSON result on an IO thread and shows
 * it on the main thread. Then, whether that read completes or fails, it requests fresh data from
 * the ApiService, saves successful responses back to the cache and shows them too. Both steps
 * store the last successful data in a field and add their subscriptions to one
 * CompositeDisposable, which onDestroy clears. The constructor registers the presenter with its
 * view, so the view receives its presenter before any load starts.
 */
package app.aboutus;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.result.AboutUsResult;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.disposables.Disposable;

import app.util.StringUtils;

import api.ApiService;
import app.prefs.AppPreferences;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AboutUsPresenterImpl implements AboutUsPresenter {

    private AboutUsView view;
    private final ApiService repository;
    private AppPreferences cache;
    /**
     * Last data shown, from cache or network; it is written in onNext after observeOn, so only on
     * the main thread.
     */
    private AboutUsResult aboutUsResult;

    private CompositeDisposable startDisposables = new CompositeDisposable();
    /**
     * Holds both the cache and network subscriptions; clear disposes them but still accepts later
     * adds, so a new resume can load again.
     */
    private CompositeDisposable loadDisposables = new CompositeDisposable();

    public AboutUsPresenterImpl(AboutUsView view, ApiService repository, AppPreferences cache) {
        this.view = view;
        this.repository = repository;
        this.cache = cache;
        view.setPresenter(this);
    }

    private void addDisposable(Disposable disposable) {
        loadDisposables.add(disposable);
    }

    // Shows the cached result first, then refreshes it from the repository.
    private void loadFromNetwork() {
        // The empty string only starts the chain so readCache runs on the IO scheduler; its value
        // is ignored.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map((s) -> readCache(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<AboutUsResult>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseResult<AboutUsResult> result) {
                        if (StringUtils.hasSuccessData(result)) {
                            AboutUsPresenterImpl.this.aboutUsResult = result.getData();
                            AboutUsPresenterImpl.this.view.showAboutUs(result.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The refresh starts only after the cache step ends, so cached data, if
                        // any, is shown before fresh data can replace it.
                        loadFromRepository();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An unreadable cache must not block the refresh, so errors also continue
                        // to the repository.
                        loadFromRepository();
                    }
                });
    }

    private void loadFromRepository() {
        repository.getAboutUs()
                .subscribeOn(Schedulers.io())
                .doOnNext((s) -> writeCache(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<AboutUsResult>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseResult<AboutUsResult> result) {
                        if (StringUtils.hasSuccessData(result)) {
                            AboutUsPresenterImpl.this.aboutUsResult = result.getData();
                            AboutUsPresenterImpl.this.view.showAboutUs(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures are only logged, leaving whatever the cache step showed
                        // on screen.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns an empty BaseResult when the cached text is empty; otherwise it parses with the
     * token's full generic type, since a plain class would lose the AboutUsResult parameter to
     * erasure.
     */
    private BaseResult<AboutUsResult> readCache(String s) {
        BaseResult<AboutUsResult> result = new BaseResult<>();
        String data = cache.getAboutUsData();
        if (!StringUtils.isEmptyText(data)) {
            Type type = new AboutUsResultToken(this).getType();
            result = (new Gson()).fromJson(data, type);
        }
        return result;
    }

    private void writeCache(BaseResult baseResult) {
        if (StringUtils.hasSuccessData(baseResult)) {
            cache.saveAboutUsData((new Gson()).toJson(baseResult));

        }
    }

    @Override
    public void onPause() {
        startDisposables.clear();
    }

    @Override
    public void onDestroy() {
        loadDisposables.clear();
    }

    @Override
    public void onResume() {
        // Each resume starts a fresh cache-then-network load.
        loadFromNetwork();
    }
}
