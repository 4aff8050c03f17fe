// Stand-in for the monitoring agent's tap: its down and up events.
package com.dynatrace.android.ragetap.detection;

public final class TapData {

    public final TapEventData tapDown;
    public final TapEventData tapUp;

    public TapData(TapEventData tapDown, TapEventData tapUp) {
        this.tapDown = tapDown;
        this.tapUp = tapUp;
    }
}
