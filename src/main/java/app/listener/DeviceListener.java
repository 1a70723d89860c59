/*
 * Receives device events: the full discovered list, a selection, one removal, a disconnect, or an
 * error for the selected device id.
 */
package app.listener;

import com.android.tvremoteime.mode.AirplayDeviceItem;

import java.util.List;

public interface DeviceListener {

    void onUpdateDevices(List<AirplayDeviceItem> allDevices);

    void onDeviceSelected(AirplayDeviceItem item);

    void onDisconnect();

    void onDeviceRemoved(AirplayDeviceItem item);

    void onDeviceError(String selectedDeviceId);
}
