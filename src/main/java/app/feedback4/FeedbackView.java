/*
 * View side of the feedback screen: it shows the type list the presenter builds and performs the
 * submission the presenter triggers.
 */
package app.feedback4;

import base.BaseView;

import com.android.tvremoteime.mode.FeedbackTypeItem;
import com.android.tvremoteime.mode.request.FeedbackRequest;

import java.util.List;

public interface FeedbackView extends BaseView<FeedbackPresenter> {
    void showFeedbackTypes(List<FeedbackTypeItem> feedbackTypeItems);

    void submitFeedback(FeedbackRequest request);
}
