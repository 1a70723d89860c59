/*
 * Feedback contract: prepareRequest stores the request that submitContent later fills and sends.
 */
package feedback;

import base.BasePresenter;

import com.android.tvremoteime.mode.request.FeedbackRequest;

public interface FeedbackPresenter extends BasePresenter {
    public void submitContent(String content);
    public void prepareRequest(FeedbackRequest request);
}
