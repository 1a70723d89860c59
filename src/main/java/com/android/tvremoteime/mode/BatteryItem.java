/*
 * Mutable snapshot of the battery state: a charge percentage and whether the device is charging,
 * set together by the constructor, with no range check on the percentage.
 */
package com.android.tvremoteime.mode;

public class BatteryItem {
    // 电量
    private int batteryPct;
    // 是否正在充电
    private boolean isCharging;

    public BatteryItem(int batteryPct, boolean isCharging) {
        this.batteryPct = batteryPct;
        this.isCharging = isCharging;
    }

    public int getBatteryPct() {
        return batteryPct;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public void setBatteryPct(int batteryPct) {
        this.batteryPct = batteryPct;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }
}
