/*
 * Runs the repository's channel search and channel detail requests on the io scheduler and
 * delivers their results to the view on the main thread. Every subscription is added to one
 * CompositeDisposable, and unsubscribe() clears it, which disposes requests still in flight. The
 * search pairs showLoadingState with hideLoadingState on completion or error. The detail lookup
 * has no loading state and passes a successful ChannelDetail to openChannel.
 */
package channelsearch;

import api.ApiService;

import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.result.ChannelDetail;
import com.android.tvremoteime.mode.result.ChannelListLevel2Result;

import app.util.StringUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Searches channels by keyword page by page and looks up a channel's detail before it is played.
 */
public class ChannelSearchPresenterImpl implements ChannelSearchPresenter {
    private ChannelSearchView view;
    private final ApiService repository;
    /**
     * Shared by both request kinds, so unsubscribe stops searches and detail lookups together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public ChannelSearchPresenterImpl(ChannelSearchView view, ApiService repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void searchChannels(boolean loadMore, String keyword, int pageIndex, int pageSize) {
        // pageIndex and pageSize go to the repository unchanged; loadMore only changes how the
        // loading state is shown.
        repository.searchChannels(keyword, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<BaseListResult<ChannelListLevel2Result>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        // A new search shows the loading state; a load-more keeps the list as it is.
                        if (!loadMore) {
                            view.showLoadingState();
                        }
                    }

                    @Override
                    public void onNext(BaseResult<BaseListResult<ChannelListLevel2Result>> result) {
                        // A response the success check rejects goes to showResultError. An
                        // accepted one with null data or an empty item list triggers onDataEmpty.
                        if (!StringUtils.isSuccessResult(result)) {
                            view.showResultError(result);
                        } else if (result.getData() == null || StringUtils.isListEmpty(result.getData().getItems())) {
                            view.onDataEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The error path ends the stream without onComplete, so the loading state
                        // must be hidden here as well.
                        view.showError(e);
                        view.hideLoadingState();
                    }

                    @Override
                    public void onComplete() {
                        // Hides the state even after a load-more that never showed it.
                        view.hideLoadingState();
                    }
                });
    }

    @Override
    public void loadChannelDetail(String stationNumber) {
        // Both detail entry points share loadDetail.
        loadDetail(stationNumber);
    }

    @Override
    public void loadVipChannelDetail(String stationNumber) {
        // The server has one detail lookup; the VIP source is chosen when the channel plays.
        loadDetail(stationNumber);
    }

    private void loadDetail(String stationNumber) {
        repository.getChannel(stationNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<ChannelDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so that unsubscribe can cancel a lookup before its response
                        // reaches openChannel.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResult<ChannelDetail> result) {
                        // The hasSuccessData check decides whether the payload is opened; any
                        // other response goes to showResultError.
                        if (StringUtils.hasSuccessData(result)) {
                            view.openChannel(result.getData());
                        } else {
                            view.showResultError(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Unlike the search, this lookup has no loading state to hide.
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void unsubscribe() {
        // clear() disposes the current subscriptions but, unlike dispose(), keeps the container
        // usable, so the presenter can start new requests afterwards.
        disposables.clear();
    }
}
