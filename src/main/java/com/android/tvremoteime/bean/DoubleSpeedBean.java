/*
 * Holds one playback-speed choice: the speed as display text, the same speed as a float, and a
 * selection flag that starts false.
 */
package com.android.tvremoteime.bean;

public class DoubleSpeedBean {

    private String speed;
    private boolean isSelecte = false;

    /**
     * Nothing here keeps speed and speedValue in step, so callers must set both, for example
     * "1.5x" alongside 1.5f.
     */
    private float speedValue;

    public String getSpeed() {
        return speed;
    }

    public float getSpeedValue() {
        return speedValue;
    }

    public boolean isSelecte() {
        return isSelecte;
    }

    public void setSelecte(boolean selecte) {
        isSelecte = selecte;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSpeedValue(float speedValue) {
        this.speedValue = speedValue;
    }

    @Override
    public String toString() {
        return "DoubleSpeedBean{" +
                "speed='" + speed + '\'' +
                ", isSelecte=" + isSelecte +
                ", speedValue=" + speedValue +
                '}';
    }
}
