/*
 * Operations a SportDetailPresenter uses on its view, as the fragment implements them: pushing
 * whole item lists with an optional diff or single-item changes, reading margins and item widths
 * for grid sizing, and asking to navigate to a detail screen.
 */
package app.sport.intro;

import androidx.recyclerview.widget.DiffUtil;

import base.BaseView;

import com.android.tvremoteime.mode.SportDetailIntroductionItem;

import java.util.List;

public interface SportDetailIntroductionView extends BaseView<SportDetailPresenter> {
    void setEmptyState(boolean empty);

    void navigateToDetail(String id, boolean openPlayerActivity);

    void notifyItemsInserted(int positionStart, int size);

    void notifyItemChanged(int position);

    void showIntroductions(List<SportDetailIntroductionItem> items, DiffUtil.DiffResult diffResult);

    float getHorizontalMargin();

    int getItemWidth(int spanCount);

    int getItemMarginTop();

    void notifyItemChangedWithPayload(int position, Object payload);

    void notifyItemRemoved(int position);

    float getItemMargin();
}
