package mvp;

import com.android.tvremoteime.mode.LsatPlayItem;

import base.BaseView;

/**
 * The main screen as its presenter sees it.
 */
public interface MainView extends BaseView<MainPresenterContract> {

    void setupAppRouter();

    /**
     * Shows the banner of the last item played, with a "continue" action.
     */
    void showPlayRecord(LsatPlayItem playItem);
}
