/*
 * Mutable value object that carries a Lelink CastBean together with a duration and a position, so
 * a cast playback update travels as one object; the units come from whoever builds it.
 */
package com.android.tvremoteime.mode;

import com.hpplay.sdk.source.bean.CastBean;

public class AirplayUpdateViewItem {
    private CastBean bean;
    private long duration;
    private long position;

    public AirplayUpdateViewItem(CastBean bean,
                                 long duration,
                                 long position) {
        this.bean = bean;
        this.duration = duration;
        this.position = position;
    }

    public CastBean getBean() {
        return bean;
    }

    public long getDuration() {
        return duration;
    }

    public long getPosition() {
        return position;
    }

    public void setBean(CastBean bean) {
        this.bean = bean;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
