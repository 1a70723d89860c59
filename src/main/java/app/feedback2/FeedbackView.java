/*
 * Contract for the feedback presenter: it takes the request to fill and the click position of a
 * category.
 */
package app.feedback2;

import base.BasePresenter;

import com.android.tvremoteime.mode.request.FeedbackRequest;

public interface FeedbackView extends BasePresenter {
    void setRequest(FeedbackRequest request);

    void onCategoryClicked(int position);
}
