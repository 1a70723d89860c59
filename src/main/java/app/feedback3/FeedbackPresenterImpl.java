/*
 * Loads a paged feedback list from the ApiService and pushes the merged list to the FeedbackView.
 * refresh and load restart from page 1. loadMore moves to the next page through tryLoad, which the
 * loading and hasMore flags gate so only one request runs at a time. Each response is parsed off
 * the main thread into a list that appends the new page to the previous one. Pages after the first
 * also get a DiffUtil result, and a trailing no-more item is added once the total is reached.
 * Results and errors are delivered on the main thread, where finishLoading clears the busy flag.
 */
package app.feedback3;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.BaseRecyclerViewItemType;
import com.android.tvremoteime.mode.result.FeedbackItemResult;

import app.ui2.FeedbackItemDiff;

import api.ApiService;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;
import app.util.StringUtils;
import app.prefs.AppPreferences;
import api.error.ApiException;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenterImpl implements FeedbackPresenter {

    private CompositeDisposable subscriptions = new CompositeDisposable();

    private final ApiService repository;
    private CompositeDisposable disposables = new CompositeDisposable();
    private DiffUtil.DiffResult diffResult;

    private AppPreferences helper;

    private FeedbackView view;

    private boolean initialized = true;

    private List<FeedbackItemResult> feedbacks = new ArrayList<>();
    /**
     * page holds the page last requested; an error on a later page rolls it back so the same page
     * is asked for again.
     */
    private int page = 1; //默认从第1页开始返回
    private int pageSize = 21;
    private int totalCount = 500;//数据总条数，这里只是一个默认值

    private boolean loading = false; //是否正在加载当中，当正在加载的时候，所有的请求都是无效的
    private boolean hasMore = true;  //远程数据是否还有可以加载的更多的数据，当满足这些条件的时候才会发起请求
    /**
     * Set by loadMore and consumed by tryLoad, which advances page only when it is true; refresh
     * clears it.
     */
    private boolean loadMoreRequested = true; //主动发起更多数据请求标记

    public FeedbackPresenterImpl(FeedbackView view,
                                 ApiService repository,
                                 AppPreferences helper) {
        this.view = view;
        this.repository = repository;
        this.helper = helper;
        view.setPresenter(this);
    }

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Gate before any request. While a request is running the call is dropped, but a pending
     * loadMoreRequested flag survives until the next call. Example: after page 1, loadMore moves
     * page to 2; once hasMore has turned false on a later page, further loadMore calls reset the
     * flag and return.
     */
    private void tryLoad() {

        if (loading) {
            return;
        }

        if (!(page <= 1) && !hasMore) {
            loadMoreRequested = false;
            return;
        }

        //先改下加载的状态
        loading = true; //将加载状态调整为加载中

        if (loadMoreRequested) {
            page++;
            loadMoreRequested = false;
        }

        // A request for page 1 starts over, so more data is assumed until a response shows
        // otherwise.
        if (page == 1)
            hasMore = true;

        //开始实现请求
        fetchFeedbacks();
    }

    private void fetchFeedbacks() {
        Logger.logArgs("GroupChatInfoPresenter", "getRemoteListDate", page, pageSize);
        // parseFeedbacks runs inside map on the io scheduler, so it reads page and feedbacks and
        // writes diffResult, totalCount and hasMore off the main thread; the view is only touched
        // after observeOn.
        repository.getFeedbackList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .map(result -> parseFeedbacks(result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FeedbackItemResult>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<FeedbackItemResult> result) {
                        // Replace the held list with the merged one so the next page diffs against
                        // it and appends to it.
                        feedbacks = result;
                        view.showFeedbacks(result, diffResult);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        finishLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // Undo the page++ of tryLoad so a retry asks for the failed page again;
                        // page 1 stays at 1.
                        if (page > 1)
                            --page;
                        view.showError(throwable);

                        view.hideLoading();
                        finishLoading();

                    }
                });
    }

    /**
     * A non-success result throws ApiException, which reaches onError instead of onNext. Null data
     * or null items count as an empty page.
     */
    private List<FeedbackItemResult> parseFeedbacks(BaseResult<BaseListResult<FeedbackItemResult>> result) {

        if (!StringUtils.isSuccessResult(result)) { //判断是否返回成功
            throw new ApiException(result);
        }

        List<FeedbackItemResult> data = new ArrayList<>();
        BaseListResult<FeedbackItemResult> baseListResult = result.getData();
        if (baseListResult == null)
            baseListResult = new BaseListResult<>(); //返回一个为空的对象列表

        List<FeedbackItemResult> items = baseListResult.getItems();
        if (items == null)
            items = new ArrayList<>();

        // Page 1 replaces the list and sends no diff; later pages copy the held list and append
        // the new items after it.
        if (page == 1) {
            data = items;
            diffResult = null;
        } else {
            data.addAll(feedbacks);
            data.addAll(items);
        }

        totalCount = baseListResult.getTotalCount();

        // Example with pageSize 21 and totalCount 50: page 2 merges to 42 items, so more remain;
        // page 3 with 8 items reaches 50, so hasMore turns false and the no_more marker is
        // appended, giving 51 entries. A first page never sets hasMore false here.
        if (page != 1 && data.size() >= baseListResult.getTotalCount()) {
            hasMore = false;

            FeedbackItemResult add = new FeedbackItemResult();
            add.setFeedbackId("no_more");
            add.setViewItemType(BaseRecyclerViewItemType.noMore);
            data.add(add);    //增加一个noMore的数据在结尾
        }

        if (page != 1) {
            // The diff compares the list currently shown with the merged one, marker included,
            // with move detection on.
            diffResult = DiffUtil.calculateDiff(new FeedbackItemDiff(feedbacks, data), true);
        }
        return data;
    }

    /**
     * Reached after both success and error, so the busy flag is cleared and the view learns
     * whether paging may continue.
     */
    private void finishLoading() {
        loading = false;
        view.setHasMore(hasMore);
    }

    @Override
    public void load() {
        refresh();
    }

    @Override
    public void refresh() {
        // Dropping the subscriptions discards any in-flight response, which is why loading must
        // also be reset for tryLoad to proceed.
        disposables.clear();
        loading = false;
        page = 1;
        hasMore = true;
        loadMoreRequested = false;
        tryLoad();
    }

    @Override
    public void loadMore() {
        loadMoreRequested = true;
        tryLoad();
    }
}
