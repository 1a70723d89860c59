/*
 * Contract the feedback presenter drives: the merged feedback list with an optional diff, and
 * whether more pages exist.
 */
package app.feedback3;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.mode.result.FeedbackItemResult;

import base.BaseView;

import java.util.List;

public interface FeedbackView extends BaseView<FeedbackPresenter> {

    void showFeedbacks(final List<FeedbackItemResult> feedbacks, final DiffUtil.DiffResult result);

    void setHasMore(boolean hasMore);

}
