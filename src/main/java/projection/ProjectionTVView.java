package projection;

import androidx.recyclerview.widget.DiffUtil;

import base.BaseView;

import com.android.tvremoteime.mode.AirplayAddressItem;
import com.android.tvremoteime.mode.AirplayDeviceItem;

import java.util.List;

public interface ProjectionTVView extends BaseView<ProjectionTVPresenter> {
    /**
     * diffResult is null when no earlier list was shown.
     */
    void showDevices(List<AirplayDeviceItem> items, DiffUtil.DiffResult diffResult);

    void openControlPage(AirplayAddressItem item);

    /**
     * true once a scan has ended, false while one runs.
     */
    void showScanState(boolean scanEnded);
}
