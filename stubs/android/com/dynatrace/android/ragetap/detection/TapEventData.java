// Stand-in for the monitoring agent's tap event: position and time on the MotionEvent uptime clock.
package com.dynatrace.android.ragetap.detection;

public final class TapEventData {

    public final float x;
    public final float y;
    public final long eventTime;

    public TapEventData(float x, float y, long eventTime) {
        this.x = x;
        this.y = y;
        this.eventTime = eventTime;
    }
}
