/*
 * Posts feedback requests on an IO thread and delivers the response on the main thread. Each
 * request shows loading as soon as it is subscribed and hides it on either a response or an error.
 * The view is told of success only when the result passes StringUtils.isSuccessResult. Every
 * request handle is collected so onDestroy can cancel pending posts. sendFeedback and
 * submitFeedback run identical pipelines.
 */
package app.feedback;

import androidx.annotation.NonNull;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.request.FeedbackRequest;

import io.reactivex.Observer;

import app.util.StringUtils;

import api.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenterImpl implements FeedbackPresenter {
    private final ApiService repository;
    private FeedbackView view;
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private CompositeDisposable disposables = new CompositeDisposable();

    public FeedbackPresenterImpl(@NonNull FeedbackView view,
                                 @NonNull ApiService repository) {
        this.view = view;
        this.repository = repository;
        // Registers itself on the view during construction, so the view holds its presenter before
        // any request is made.
        this.view.setPresenter(this);
    }

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Only disposables goes to clear(). Every request adds its handle there in onSubscribe(), so this call
        // reaches every request started here.
        disposables.clear();
    }

    @Override
    public void submitFeedback(FeedbackRequest request) {
        repository.postFeedback(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        // Loading is shown when the subscription starts, before the request
                        // finishes.
                        view.showLoading();
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        // Loading is hidden before the result is checked, so a non-success
                        // response only clears the spinner and reports nothing else.
                        view.hideLoading();
                        if (StringUtils.isSuccessResult(result)) {
                            view.onFeedbackSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only hide loading; the error itself is not passed to the view.
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Override
    public void sendFeedback(FeedbackRequest request) {
        // Same pipeline as submitFeedback: loading on subscribe, hidden on response or error,
        // success reported only for a successful result.
        repository.postFeedback(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        view.showLoading();
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        view.hideLoading();
                        if (StringUtils.isSuccessResult(result)) {
                            view.onFeedbackSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
