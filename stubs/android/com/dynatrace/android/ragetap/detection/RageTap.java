// Stand-in for the monitoring agent's rage tap: first and last tap and the number of taps.
package com.dynatrace.android.ragetap.detection;

public final class RageTap {

    public final TapData firstTap;
    public final TapData lastTap;
    public final int numOfTaps;

    public RageTap(TapData firstTap, TapData lastTap, int numOfTaps) {
        this.firstTap = firstTap;
        this.lastTap = lastTap;
        this.numOfTaps = numOfTaps;
    }
}
