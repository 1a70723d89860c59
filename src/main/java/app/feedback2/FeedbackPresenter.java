/*
 * Contract for the feedback screen's view side: it receives the category list to display and the
 * request to submit.
 */
package app.feedback2;

import com.android.tvremoteime.mode.FeedbackCategoryItem;
import com.android.tvremoteime.mode.request.FeedbackRequest;

import java.util.List;

import base.BaseView;

public interface FeedbackPresenter extends BaseView<FeedbackView> {
    void showCategories(List<FeedbackCategoryItem> categories);

    void submitFeedback(FeedbackRequest request);
}
