package projection;

import base.BasePresenter;

import com.android.tvremoteime.mode.AirplayAddressItem;

public interface ProjectionTVPresenter extends BasePresenter {
    /**
     * The address to cast; a device picked later is set on it.
     */
    void bindDevice(AirplayAddressItem item);

    void refreshDevices();

    /**
     * Position indexes the list last passed to showDevices.
     */
    void selectDevice(int position);

    boolean hasDevices();
}
