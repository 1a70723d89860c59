/*
 * Declares the presenter calls for posting a feedback request, plus the inherited lifecycle hooks.
 */
package app.feedback;

import base.BasePresenter;

import com.android.tvremoteime.mode.request.FeedbackRequest;

public interface FeedbackPresenter extends BasePresenter {
    void sendFeedback(FeedbackRequest request);
    void submitFeedback(FeedbackRequest request);
}
