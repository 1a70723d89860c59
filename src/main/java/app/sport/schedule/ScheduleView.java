/*
 * View contract the schedule presenter drives: show rows with an optional diff, the no-data and
 * loading states, end of refresh, scroll to a row, open an item's detail by remote id, and toggle
 * back-to-today.
 */
package app.sport.schedule;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.mode.SportWorldCupItem;

import base.BaseView;

import java.util.List;

public interface ScheduleView extends BaseView<SchedulePresenter> {


    void showNoData();

    void showWorldCupList(List<SportWorldCupItem> list, DiffUtil.DiffResult diffResult);

    void finishRefresh(boolean success);

    void showContent();


    void scrollToPosition(int position);

    void openDetail(String remoteId);

    void setBackToTodayVisible(boolean visible);
}
