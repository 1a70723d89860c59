package app.speed;

import com.android.tvremoteime.bean.MovieOperationSpeedItem;

import java.util.List;

import app.base.BaseView2;

/**
 * View side of the speed list; every position indexes the item list.
 */
public interface SpeedView extends BaseView2<SpeedPresenter> {
    void onItemSelected(int position);

    void notifyItemChanged(int model);

    void showToast(String msg);

    void setItems(List<MovieOperationSpeedItem> items);

    void scrollTo(int position);
}
