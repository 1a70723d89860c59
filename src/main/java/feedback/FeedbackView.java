/*
 * Feedback screen callbacks: showRequest displays the prepared request, showSuccess a successful
 * submission.
 */
package feedback;

import base.BaseView;

import com.android.tvremoteime.mode.request.FeedbackRequest;

public interface FeedbackView extends BaseView<FeedbackPresenter> {
    public void showSuccess();
    public void showRequest(FeedbackRequest request);
}
