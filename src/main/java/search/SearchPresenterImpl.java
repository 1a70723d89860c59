/*
 * Each searchCollection call subscribes a new fetch on io and handles its reply on the main
 * thread. A call does not cancel earlier ones, so several can be pending and each reports its own
 * page. A failed result goes to showResult, a successful one with data goes to showCollections
 * with the page index it asked for, and a request error goes to showError. detachView disposes
 * every pending request.
 */
package search;

import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.result.CollectionInfo;

import api.ApiService;
import app.util.StringUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests one page of the user's collections of a type that match a keyword. The page found, or
 * a failed result or request, is reported to the view.
 */
public class SearchPresenterImpl implements SearchPresenter {
    private SearchView view;
    private final ApiService dataSource;
    /**
     * Gathers every request so detachView can dispose them together.
     */
    private CompositeDisposable searchDisposables = new CompositeDisposable();

    public SearchPresenterImpl(SearchView view, ApiService dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        this.view.setPresenter(this);
    }

    @Override
    public void searchCollection(String type, String keyword, int pageIndex, int pageSize) {
        dataSource.fetchCollections(type, keyword, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<BaseListResult<CollectionInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        searchDisposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResult<BaseListResult<CollectionInfo>> result) {
                        if (!StringUtils.isSuccessResult(result)) {
                            // The failed result goes to the view as it is. A successful result
                            // with null data falls through both branches, so the view hears
                            // nothing for it.
                            view.showResult(result);
                        } else if (result.getData() != null) {
                            // pageIndex is this call's own argument, captured by the observer, so
                            // each reply is tagged with the page it asked for even when replies
                            // arrive out of order.
                            view.showCollections(pageIndex, result.getData().getItems());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void detachView() {
        // Disposes pending requests so no callback reaches the view afterwards; clear leaves the
        // container usable for later searches.
        searchDisposables.clear();
    }
}
