/*
 * Receives the invite list together with the diff for the appended page, the total count and
 * whether loading more is allowed.
 */
package app.groupchat;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.mode.result.InviteItemResult;

import base.BaseView;

import java.util.List;

public interface InviteListView extends BaseView<InviteListPresenter> {
   void showInviteList(List<InviteItemResult> list, DiffUtil.DiffResult diffResult);

   void showTotalCount(int totalCount);

   void setLoadMoreEnabled(boolean hasMore);
}
