/*
 * Connects a screen to the singleton LelinkCastManager. The constructor registers deviceListener
 * and initialises the SDK; after that, the listener's callbacks drive the flow. onDisconnect
 * starts a browse, and onUpdateDevices and onDeviceRemoved replace the device list through
 * showDevices, which diffs the old list against the new one for the view. bindDevice must have
 * stored an address item before selectDevice can set the chosen device on it and open the control
 * page. resume registers the listener again and release unregisters it.
 */
package projection;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.LelinkCastManager;
import com.android.tvremoteime.mode.AirplayAddressItem;
import com.android.tvremoteime.mode.AirplayDeviceItem;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import app.listener.DeviceListener;
import app.prefs.AppPreferences;
import app.ui2.AirplayDeviceDiff;
import app.util.Logger;
import app.util.StringUtils;

/**
 * Binds the cast SDK, lists the devices its scans find and hands the picked one, set on the
 * address item, to the control page. The screen releases the SDK when it closes.
 */
public class ProjectionTVPresenterImpl implements ProjectionTVPresenter {
    private ProjectionTVView view;
    private final ApiService repository;
    private AppPreferences preferences;
    private AirplayAddressItem addressItem;
    /**
     * Starts empty and is replaced, not changed in place, on each update. selectDevice indexes it.
     */
    private List<AirplayDeviceItem> devices = new ArrayList<>();

    private DeviceListener deviceListener = new DeviceListener() {
        @Override
        public void onUpdateDevices(List<AirplayDeviceItem> allDevices) {
            showDevices(allDevices);
            // A list update is taken as the end of a scan, so the view leaves its scanning state.
            view.showScanState(true);
        }

        @Override
        public void onDeviceSelected(AirplayDeviceItem item) {
            log("onDeviceSelected", item.getName());
        }

        @Override
        public void onDisconnect() {
            // Reported once the SDK is bound: the scan starts from here.
            refreshDevices();
        }

        @Override
        public void onDeviceRemoved(AirplayDeviceItem item) {
            // Builds a new list without the removed id rather than editing devices, because
            // showDevices diffs the current list against the new one and needs both intact. Every
            // entry with a matching id is dropped; an unknown id yields a copy of the same list.
            List<AirplayDeviceItem> remaining = new ArrayList<>();
            for (AirplayDeviceItem device : devices) {
                if (!StringUtils.equalsString(device.getId(), item.getId())) {
                    remaining.add(device);
                }
            }
            showDevices(remaining);
        }

        @Override
        public void onDeviceError(String message) {
            // An error also ends the scan state, so the view does not stay in scanning.
            view.showToast(message);
            view.showScanState(true);
        }
    };

    public ProjectionTVPresenterImpl(ProjectionTVView view, ApiService repository, AppPreferences preferences) {
        this.view = view;
        this.repository = repository;
        this.preferences = preferences;
        view.setPresenter(this);
        // The listener is set before init, so a callback fired during init already reaches this
        // presenter.
        LelinkCastManager.getInstance().setViewListener(deviceListener);
        LelinkCastManager.getInstance().init(MyApplication.getAppContext());
    }

    private void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    private void showDevices(List<AirplayDeviceItem> items) {
        // The diff must be computed before devices is replaced, since it compares the old list
        // with the new one; true asks DiffUtil to detect moves.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AirplayDeviceDiff(devices, items), true);
        devices = items;
        view.showDevices(devices, diffResult);
    }

    @Override
    public void bindDevice(AirplayAddressItem item) {
        this.addressItem = item;
        // Binding puts the view into its scanning state; the browse itself is started from
        // onDisconnect.
        view.showScanState(false);
    }

    @Override
    public void refreshDevices() {
        view.showScanState(false);
        LelinkCastManager.getInstance().startBrowse2();
    }

    @Override
    public void selectDevice(int position) {
        // Does nothing for an index outside the list, such as position 3 with three devices, or
        // when no address has been bound.
        if (!StringUtils.isValidIndex(position, devices) || addressItem == null) {
            return;
        }
        AirplayDeviceItem device = devices.get(position);
        // The bound item itself is changed and then passed on, so the control page gets the
        // address with its device set.
        addressItem.setAirplayDeviceItem(device);
        view.openControlPage(addressItem);
    }

    @Override
    public boolean hasDevices() {
        return !StringUtils.isListEmpty(devices);
    }

    @Override
    public void resume() {
        LelinkCastManager.getInstance().setViewListener(deviceListener);
    }

    @Override
    public void release() {
        // Only the listener is removed; resume puts it back.
        LelinkCastManager.getInstance().setViewListener(null);
    }
}
