/*
 * Reads the battery level as a percentage and whether the device is charging, and returns them in
 * a BatteryStatus, or null if reading throws. On API 23 and up it asks BatteryManager directly; on
 * older versions it reads the sticky battery-changed broadcast and works out both values itself.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

public class BatteryInfo {

    public static BatteryStatus getBatteryStatus(Context mContext) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BatteryManager batteryManager = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
                boolean isCharging = batteryManager.isCharging();
                int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                return new BatteryStatus(level, isCharging);
            } else {
                // Registering a null receiver registers nothing and only returns the last sticky
                // battery broadcast, which can be null.
                Intent batteryStatus = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

                int status = 0;
                boolean isCharging = false;
                if (batteryStatus != null) {
                    status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                }
                // Only the USB and AC plug types count as charging; any other plug value, or a
                // missing broadcast, gives false.
                isCharging = status == BatteryManager.BATTERY_PLUGGED_USB || status == BatteryManager.BATTERY_PLUGGED_AC;

                int level = -1;
                if (batteryStatus != null) {
                    level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                }

                int scale = -1;
                if (batteryStatus != null) {
                    scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                }

                // Scales the raw level to percent and truncates, e.g. level 37 on scale 50 gives
                // 74.
                return new BatteryStatus((int) (level / (double) scale * 100), isCharging);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static class BatteryStatus {

        private boolean charging;

        private int level;

        public BatteryStatus(int level, boolean charging) {
            this.level = level;
            this.charging = charging;
        }

        public int getLevel() {
            return level;
        }

        public boolean isCharging() {
            return charging;
        }
    }

}
