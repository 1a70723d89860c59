/*
 * Presenter that loads the user's movie search history from the local database and the hot-search
 * list from the network, or from a cached copy when offline. Each operation is an RxJava chain
 * that does its database or network work on the io scheduler and updates the view on the main
 * thread. The chains share historyList and historyKeys, two lists kept index-aligned so a label
 * index maps to its database row. Every subscription goes into modelDisposables, which onDestroy
 * clears. saveSearchKey serializes saves through the loading flag.
 */
package hotsearch;

import androidx.fragment.app.Fragment;

import api.ApiService;
import app.movie.MovieItem;
import app.prefs.AppPreferences;
import app.util.StringUtils;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.SourceType;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.mode.db.SearchHistory;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.result.HotMovieSearchResult;
import com.android.tvremoteime.utils.NetworkUtils;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.schedulers.Schedulers;

public class HotSearchPresenterImpl implements HotSearchPresenter
{
    private HotSearchView view;

    private final ApiService repository;

    private AppPreferences cache;

    private CompositeDisposable viewDisposables = new CompositeDisposable();
    /**
     * Holds every running subscription. Clearing it in onDestroy disposes in-flight chains, so
     * their callbacks no longer reach the view.
     */
    private CompositeDisposable modelDisposables = new CompositeDisposable();

    /**
     * Parallel to historyKeys: entry i here is the database row whose key is historyKeys entry i.
     * Both lists are replaced together in queryHistory and cleared together in clearHistory.
     */
    private List<SearchHistory> historyList = new ArrayList<>();
    private List<String> historyKeys = new ArrayList<>();
    /**
     * True while a saveSearchKey chain is in flight. It is reset on completion or error.
     */
    private boolean loading = false;

    private List<HotMovieSearchResult> hotMovies = new ArrayList<>();
    private List<Fragment> pages = new ArrayList<>();

    public HotSearchPresenterImpl(HotSearchView view, ApiService repository, AppPreferences cache)
    {
        this.view = view;
        this.repository = repository;
        // Registers itself with the view before cache is assigned. The view therefore must not use
        // the presenter's cache from inside setPresenter.
        view.setPresenter(this);
        this.cache = cache;
    }

    /**
     * Reads the history off the main thread, then shows historyKeys. This is the same list
     * queryHistory just returned, since that method assigns the field before returning.
     */
    private void loadHistoryKeys()
    {
        Observable.just("")
            .subscribeOn(Schedulers.io())
            .map(s -> queryHistory(s))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<String>>() {
                @Override
                public void onSubscribe(Disposable d)
                {
                    addDisposable(d);
                }

                @Override
                public void onNext(List<String> list)
                {
                    view.showHistory(historyKeys);
                }

                @Override
                public void onError(Throwable e)
                {
                    e.printStackTrace();
                }

                @Override
                public void onComplete()
                {
                }
            });
    }

    /**
     * Appends one MovieItem page per hot-search result to pages, then hands the whole pages list
     * to the view.
     */
    private void buildPages(List<HotMovieSearchResult> hotMovies)
    {
        for (HotMovieSearchResult movie : hotMovies) {
            MovieItem item = MovieItem.newInstance(movie, null);
            pages.add(item);
        }
        view.showPages(pages);
    }

    /**
     * Deletes every Movie-type history row for the current user. The argument is ignored. It
     * returns an empty list because an RxJava 2 map must not emit null.
     */
    private static List<String> clearHistoryInDb(String searchKey)
    {
        List<String> list = new ArrayList<>();
        TVLookDatabase.getInstance().getSearchHistoryDAO()
            .deleteSearchHistoryByUserIdAndType(MyApplication.getUser().getUserId(), SourceType.Movie.getValue());
        return list;
    }

    /**
     * Returns an empty string only because map requires a non-null value to emit.
     */
    private static String deleteHistoryItem(SearchHistory history)
    {
        TVLookDatabase.getInstance().getSearchHistoryDAO().delete(history);
        return "";
    }

    /**
     * Offline source for hot searches. When nothing is cached it returns a new, empty BaseResult.
     * Otherwise it parses the stored JSON, using HistoryTypeToken to keep the generic list type.
     */
    private BaseResult loadCachedHotMovies(String s)
    {
        BaseResult<List<HotMovieSearchResult>> result = new BaseResult<>();
        String json = cache.getMovieHotSearchData();
        if (!StringUtils.isEmptyText(json)) {
            Type type = new HistoryTypeToken(this).getType();
            result = new Gson()
                .fromJson(json, type);
        }
        return result;
    }

    /**
     * Writes the cache only for results with success data, so a failed or empty response never
     * overwrites the last good copy.
     */
    private void cacheHotMovies(BaseResult result)
    {
        if (StringUtils.hasSuccessData(result)) {
            String json = new Gson().toJson(result);
            cache.saveMovieHotSearchData(json);
        }
    }

    /**
     * Runs on the io thread. It returns the keys in the order the database query gives them and
     * refreshes both parallel lists at the same point.
     */
    private List<String> queryHistory(String s)
    {
        List<String> searchKeys = new ArrayList<>();
        List<SearchHistory> histories = TVLookDatabase.getInstance().getSearchHistoryDAO()
            .loadSearchHistoryByUserIdAndType(MyApplication.getUser().getUserId(), SourceType.Movie.getValue());
        if (!StringUtils.isListEmpty(histories)) {
            for (SearchHistory x : histories) {
                searchKeys.add(x.getSearchKey());
            }
        }
        historyKeys = searchKeys;
        historyList = histories;
        return searchKeys;
    }

    /**
     * Upsert by user, type and key. An existing key only gets a new server-clock update time, so
     * saving "abc" twice leaves one row.
     */
    private static String saveHistory(String searchKey)
    {
        SearchHistory tvLookSearchHistory = TVLookDatabase.getInstance().getSearchHistoryDAO()
            .loadSearchHistoryByUserIdAndTypeAndSearchKey(MyApplication.getUser().getUserId(), SourceType.Movie.getValue(), searchKey);
        if (tvLookSearchHistory == null) {
            SearchHistory history = new SearchHistory();
            history.setSearchKey(searchKey);
            history.setUserId(MyApplication.getUser().getUserId());
            history.setSourceType(SourceType.Movie.getValue());
            history.setUpdateTime(ServerClock.getInstance().getServerTime());
            TVLookDatabase.getInstance().getSearchHistoryDAO().insert(history);
        }
        else {
            tvLookSearchHistory.setUpdateTime(ServerClock.getInstance().getServerTime());
            TVLookDatabase.getInstance().getSearchHistoryDAO().update(tvLookSearchHistory);
        }

        return "";
    }

    private void addDisposable(Disposable disposable)
    {
        modelDisposables.add(disposable);
    }

    private void deleteHistory(SearchHistory history)
    {
        Observable.just(history)
            .subscribeOn(Schedulers.io())
            .map(s -> deleteHistoryItem(s))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d)
                {
                    addDisposable(d);
                }

                @Override
                public void onError(Throwable e)
                {
                    e.printStackTrace();
                }

                @Override
                public void onNext(String s)
                {
                }

                @Override
                public void onComplete()
                {
                }
            });
    }

    private void loadHotMovies()
    {
        // Kept as a raw Observable because the two branches are built differently. Both branches
        // emit a single BaseResult of hot movies.
        Observable rx;
        if (!NetworkUtils.isConnected()) {
            // Offline: fall back to the cached hot-search result.
            rx = Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(s -> loadCachedHotMovies(s));
        }
        else {
            // On success, the network result is also cached on the io thread before it reaches the
            // main thread.
            rx = repository.getMovieHotSearch()
                .subscribeOn(Schedulers.io())
                .doOnNext(s -> cacheHotMovies(s));
        }
        rx.observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BaseResult<List<HotMovieSearchResult>>>() {
                @Override
                public void onSubscribe(Disposable d)
                {
                    addDisposable(d);
                }

                @Override
                public void onNext(
                    BaseResult<List<HotMovieSearchResult>> listBaseResult)
                {
                    // Pages are built only for successful results. A failed result leaves the
                    // current pages in place.
                    if (StringUtils.isSuccessResult(listBaseResult)) {
                        hotMovies = listBaseResult.getData();
                        buildPages(hotMovies);
                    }
                }

                @Override
                public void onComplete()
                {
                    // The loading indicator is hidden whether the chain completes or fails.
                    view.hideLoading();
                }

                @Override
                public void onError(Throwable e)
                {
                    view.hideLoading();
                }
            });
    }

    @Override
    public void onPause()
    {
        viewDisposables.clear();
    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onHistoryClick(int index, boolean isDelete)
    {
        // Both lists are checked, since a stale label index could exceed either one.
        if (index < 0 || index >= historyKeys.size()) {
            return;
        }
        if (index >= historyList.size())
            return;
        SearchHistory request = historyList.get(index);

        // Deletion updates memory and the view first, then removes the row in the background. For
        // keys [a, b, c], deleting index 1 shows [a, c] at once.
        if (isDelete) {
            historyList.remove(index);
            historyKeys.remove(index);
            view.showHistory(historyKeys);
            deleteHistory(request);
        }
        else {
            view.openSearch(request.getSearchKey());
        }
    }

    @Override
    public void clearHistory()
    {
        // The in-memory lists are cleared only after the database delete succeeds. On an error,
        // the displayed history stays unchanged.
        Observable.just("")
            .subscribeOn(Schedulers.io())
            .map(s -> clearHistoryInDb(s))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<String>>() {
                @Override
                public void onSubscribe(Disposable d)
                {
                    addDisposable(d);
                }

                @Override
                public void onNext(List<String> strings)
                {
                    historyList.clear();
                    historyKeys.clear();
                    view.showHistory(historyKeys);
                }

                @Override
                public void onError(Throwable e)
                {
                    e.printStackTrace();
                }

                @Override
                public void onComplete()
                {
                }
            });
    }

    @Override
    public void onDestroy()
    {
        modelDisposables.clear();
    }

    @Override
    public void loadData()
    {
        loadHistoryKeys();
        loadHotMovies();
    }

    @Override
    public void saveSearchKey(String searchKey)
    {
        // Ignore new keys while a save is still running.
        if (loading) {
            return;
        }
        loading = true;
        // The key is trimmed first, so "  abc " and "abc" match the same history row.
        Observable.just(StringUtils.trimToString(searchKey))
            .subscribeOn(Schedulers.io())
            .map(s -> saveHistory(s))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d)
                {
                    addDisposable(d);
                }

                @Override
                public void onNext(String s)
                {
                    // Reloads from the database so the refreshed history includes the row just
                    // saved.
                    loadHistoryKeys();
                }

                @Override
                public void onComplete()
                {
                    loading = false;
                }

                @Override
                public void onError(Throwable e)
                {
                    e.printStackTrace();
                    loading = false;
                }
            });
    }
}
