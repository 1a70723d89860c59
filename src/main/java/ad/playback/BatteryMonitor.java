/*
 * Turns system battery broadcasts into a BatteryItem and pushes it to one listener. Callers create
 * the monitor with a context and a listener, call register to start receiving and unregister to
 * stop. The first broadcast creates the BatteryItem, and later broadcasts update that same
 * instance in place, so the listener keeps receiving the same object.
 */
package ad.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.android.tvremoteime.mode.BatteryItem;

public class BatteryMonitor {
    private Context context;
    private BatteryListener listener;
    private BatteryItem batteryItem;

    public interface BatteryListener {
        void onBatteryChanged(BatteryItem batteryItem);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Charging is true only for the USB or AC plug types; any other plug value, or the -1
            // used for a null intent, counts as not charging.
            int status = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) : -1;
            boolean isCharging = status == BatteryManager.BATTERY_PLUGGED_USB || status == BatteryManager.BATTERY_PLUGGED_AC;
            int level = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
            int scale = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
            // The percentage is level divided by scale, times 100, truncated toward zero. For
            // example, level 37 of scale 100 gives 37, and level 1 of scale 3 gives 33.
            int batteryPct = (int) ((level / (double) scale) * 100);
            if (null == batteryItem) {
               batteryItem = new BatteryItem(batteryPct,isCharging);
            }else {
                batteryItem.setBatteryPct(batteryPct);
                batteryItem.setCharging(isCharging);
            }
            if (listener != null) {
                listener.onBatteryChanged(batteryItem);
            }
        }
    };

    public BatteryMonitor(Context context, BatteryListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        if (context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also delivers the current
        // battery state right away.
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (context != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
