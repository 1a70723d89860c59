package app.feedback;

import androidx.annotation.NonNull;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.request.FeedbackRequest;

import mc.g_2;

import app.util.StringUtils;

import api.ApiService;

/**
 * Posts feedback through ApiService and drives the view's loading indicator. submitFeedback and
 * sendFeedback run the same chain step for step.
 */
public class FeedbackPresenterImpl implements FeedbackPresenter {
    private final ApiService repository;
    private FeedbackView view;
    private pc.a_2 subscriptions = new pc.a_2();
    private pc.a_2 disposables = new pc.a_2();

    public FeedbackPresenterImpl(@NonNull FeedbackView view,
                                 @NonNull ApiService repository) {
        this.view = view;
        this.repository = repository;
        // Registration comes last, after both fields are set, so the view can call back into this
        // presenter at once.
        this.view.setPresenter(this);
    }

    private void addDisposable(pc.b_2 disposable) {
        disposables.a(disposable);
    }

    @Override
    public void onDestroy() {
        // Only disposables goes to f(). Every request adds its handle there in a(), so this call
        // reaches every request started here.
        disposables.f();
    }

    @Override
    public void submitFeedback(FeedbackRequest request) {
        repository.postFeedback(request)
                .E(dd.a_2.b())
                .z(oc.a_2.a())
                .b(new g_2<BaseResult>() {

                    // Loading shows as soon as the request handle arrives. It is hidden again in
                    // both d and onError, but not in onComplete.
                    @Override
                    public void a(pc.b_2 d) {
                        addDisposable(d);
                        view.showLoading();
                    }

                    @Override
                    public void d(BaseResult result) {
                        view.hideLoading();
                        // A result that fails isSuccessResult only hides loading, and the view
                        // gets no failure callback.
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
    /**
     * Identical to submitFeedback: same request, same loading and success handling.
     */
    @Override
    public void sendFeedback(FeedbackRequest request) {
        repository.postFeedback(request)
                .E(dd.a_2.b())
                .z(oc.a_2.a())
                .b(new g_2<BaseResult>() {

                    @Override
                    public void a(pc.b_2 d) {
                        addDisposable(d);
                        view.showLoading();
                    }

                    @Override
                    public void d(BaseResult result) {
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
