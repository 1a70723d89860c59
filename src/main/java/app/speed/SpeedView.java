package app.speed;

import com.android.tvremoteime.bean.MovieOperationSpeedItem;

import java.util.List;

import base.BaseView;

/**
 * Contract the speed presenter drives: set the list, refresh one row by position, scroll, report
 * the chosen position and show toasts.
 */
public interface SpeedView extends BaseView<SpeedPresenter> {
    void onItemSelected(int position);

    void notifyItemChanged(int model);

    void showToast(String msg);

    void setItems(List<MovieOperationSpeedItem> items);

    void scrollTo(int position);
}
