/*
 * Sends user feedback. prepareRequest stores a request and shows it; submitContent then writes the
 * user's text into that same request and submits it through ApiService. The call runs on an IO
 * thread and reports back on the main thread. Loading is shown on subscribe and hidden on
 * completion or on error. The constructor hands this presenter to the view through setPresenter.
 */
package feedback;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.request.FeedbackRequest;

import api.ApiService;

import io.reactivex.Observer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.prefs.AppPreferences;
import app.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenterImpl implements FeedbackPresenter{
    private FeedbackView view;
    private final ApiService repository;
    private FeedbackRequest request;
    private CompositeDisposable pendingSubscriptions = new CompositeDisposable();
    private CompositeDisposable submitSubscriptions = new CompositeDisposable();
    private AppPreferences contextHolder;

    public FeedbackPresenterImpl(FeedbackView view, ApiService repository, AppPreferences holder){
        this.view = view;
        this.repository = repository;
        this.contextHolder = holder;
        this.view.setPresenter(this);
    }

    /**
     * Keeps each submit call's Disposable in submitSubscriptions, so disposing that container
     * cancels a running upload.
     */
    private void addSubscription(Disposable disposable){
        submitSubscriptions.add(disposable);
    }

    private void sendFeedback(FeedbackRequest feedbackRequest){
        repository.submitFeedback(feedbackRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                        view.showLoading();
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        // A response that arrives but fails isSuccessResult goes to
                        // showResultError with the whole result. Transport failures go to onError
                        // instead.
                        if(StringUtils.isSuccessResult(result)){
                            view.showSuccess();
                        }
                        else{
                            view.showResultError(result);
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(e);
                    }
                });
    }
    @Override
    public void submitContent(String content) {
        // Without a prior prepareRequest the content is dropped silently. The stored request
        // object itself is modified, so a later submit reuses it with the newest text.
        if(request == null){
            return;
        }
        request.setUserContent(content);
        sendFeedback(request);
    }
    @Override
    public void prepareRequest(FeedbackRequest feedbackRequest){
        this.request = feedbackRequest;
        this.view.showRequest(feedbackRequest);
    }
}
