/*
 * Fetches pages of a movie list for one category through ApiService with RxJava, letting only one
 * request run at a time. init must be called first to supply the service and the category. load
 * then asks for the next page of an order, runs the call on the io scheduler, checks the result,
 * and reports success or failure on the main thread. Page numbers are tracked per order, and reset
 * drops them together with the busy flag and the live subscriptions.
 */
package ad.playback;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.result.HomeMovieResultResourceItem;

import java.util.HashMap;
import java.util.List;

import api.ApiService;
import api.error.ApiException;
import app.util.StringUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MovieListLoader {

    public interface MovieListCallback {
        void onLoadSucceeded(int pageCode, String tag, String order, List<HomeMovieResultResourceItem> list);

        void onLoadFailed(int pageCode, String msg);
    }

    private ApiService movieService;
    /**
     * Shared by all orders, so while any request is in flight, a load for a different order is
     * also dropped, with no callback.
     */
    private boolean loading = false;
    private String category;
    private CompositeDisposable primaryRequests = new CompositeDisposable();
    private CompositeDisposable secondaryRequests = new CompositeDisposable();

    private HashMap<String, Integer> pageCounts = new HashMap<>();

    private void addSubscription(Disposable disposable) {
        primaryRequests.add(disposable);
    }

    /**
     * The first call for an order returns 2 and stores it; later calls return 3, 4 and so on. The
     * number is stored before the request is made, so a failed page is not asked for again with
     * the same number.
     */
    private int nextPageNumber(String order) {
        Integer lastPage = pageCounts.get(order);
        int page = null != lastPage ? lastPage + 1 : 2;
        pageCounts.put(order, page);
        return page;
    }

    private static List<HomeMovieResultResourceItem> extractData(BaseResult result) {
        if (!StringUtils.hasSuccessData(result)) {
            // Thrown inside map, so the exception reaches onError and the caller receives
            // onLoadFailed.
            throw new ApiException(result);
        } else {
            return (List) result.getData();
        }
    }

    private void loadPage(int pageCode, String order, final MovieListCallback callback) {
        // Before init there is no service, so the caller is told of the failure at once instead of
        // being ignored.
        if (null == movieService) {
            if (null != callback) {
                callback.onLoadFailed(pageCode, "is loading now");
            }
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        movieService.getMovieList(StringUtils.emptyIfNull(category), StringUtils.emptyIfNull(order), nextPageNumber(order))
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    return extractData(result);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HomeMovieResultResourceItem>>() {
                    @Override
                    public void onSubscribe(Disposable subscription) {
                        addSubscription(subscription);
                    }

                    @Override
                    public void onNext(List<HomeMovieResultResourceItem> result) {
                        if (null != callback) {
                            // The category set in init is passed as the tag argument.
                            callback.onLoadSucceeded(pageCode, category, order, result);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // loading is cleared here, in onError or by reset. Until then every
                        // further load call is ignored.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading = false;
                        if (null != callback) {
                            callback.onLoadFailed(pageCode, "is loading now");
                        }
                    }
                });
    }

    public void clearPageCounts() {
        pageCounts.clear();
    }

    public void init(ApiService movieService, String category) {
        this.movieService = movieService;
        this.category = category;
    }

    public void reset() {
        // Clearing the composites disposes their subscriptions, so a reply to a request in flight
        // is no longer delivered. loading is then reset here because neither onComplete nor
        // onError will run for it.
        clearPageCounts();
        clearSecondaryRequests();
        clearPrimaryRequests();
        loading = false;
    }

    public void load(int pageCode, String order, final MovieListCallback callback) {
        loadPage(pageCode, order, callback);
    }

    public void clearSecondaryRequests() {
        secondaryRequests.clear();
    }

    public void clearPrimaryRequests() {
        primaryRequests.clear();
    }
}
