/*
 * View contract for the feedback screen, told when a submission succeeds.
 */
package app.feedback;

import base.BaseView;

public interface FeedbackView extends BaseView<FeedbackPresenter> {
    void onFeedbackSuccess();
}
