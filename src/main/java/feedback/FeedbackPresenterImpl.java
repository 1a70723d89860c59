package feedback;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.request.FeedbackRequest;

import data.ApiService;

import mc.g_2;

import app.rx.a_2;
import app.rx.b_2;

import app.prefs.AppPreferences;
import app.util.StringUtils;

/**
 * Sends feedback built from the request given to prepareRequest plus the text given to
 * submitContent.
 */
public class FeedbackPresenterImpl implements FeedbackPresenter{
    private FeedbackView view;
    private final ApiService repository;
    private FeedbackRequest request;
    private a_2 pendingSubscriptions = new a_2();
    private a_2 submitSubscriptions = new a_2();
    private AppPreferences contextHolder;

    public FeedbackPresenterImpl(FeedbackView view, ApiService repository, AppPreferences holder){
        this.view = view;
        this.repository = repository;
        this.contextHolder = holder;
        this.view.setPresenter(this);
    }

    /**
     * Handles go into submitSubscriptions. pendingSubscriptions receives nothing in this class.
     */
    private void addSubscription(b_2 disposable){
        submitSubscriptions.a(disposable);
    }

    private void sendFeedback(FeedbackRequest feedbackRequest){
        repository.submitFeedback(feedbackRequest)
                .E(dd.a_2.b())
                .z(oc.a_2.a())
                .b(new g_2<BaseResult>() {
                    @Override
                    public void a(b_2 d) {
                        // Loading starts when the handle arrives, before any result comes back.
                        addSubscription(d);
                        view.showLoading();
                    }

                    @Override
                    public void d(BaseResult result) {
                        // A result that comes back unsuccessful goes to showResultError. A thrown
                        // error goes to showError instead.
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
        // Without a prepared request, the content is dropped silently.
        if(request == null){
            return;
        }
        // Changes the prepared request in place. Each later call overwrites the content and sends
        // the same object again.
        request.setUserContent(content);
        sendFeedback(request);
    }
    @Override
    public void prepareRequest(FeedbackRequest feedbackRequest){
        this.request = feedbackRequest;
        this.view.showRequest(feedbackRequest);
    }
}
