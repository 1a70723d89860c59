/*
 * Presenter contract: it receives the feedback request, then the index of the type row the user
 * picked.
 */
package app.feedback4;

import base.BasePresenter;

import com.android.tvremoteime.mode.request.FeedbackRequest;

public interface FeedbackPresenter extends BasePresenter {
    void setRequest(FeedbackRequest request);

    void onTypeSelected(int position);
}
