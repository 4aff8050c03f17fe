// Stand-in for the monitoring agent's rage-tap detection: finds a burst of taps on one spot in the touches of a window.
package com.dynatrace.android.ragetap.detection;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.function.Consumer;

/**
 * A tap is one finger going down and up again within {@link #MAX_DISTANCE_PX} of where it went down. Taps make a rage
 * tap when at least {@link #MIN_TAPS} follow one another, each going down at most {@link #MAX_GAP_MS} after the
 * previous one went up and within {@link #MAX_DISTANCE_PX} of where the first went down. The rage tap is reported once
 * its series ends: at a tap that does not join it, or {@link #MAX_GAP_MS} after its last tap.
 */
public final class RageTapDetector {

    static final int MIN_TAPS = 3;
    static final long MAX_GAP_MS = 500;
    static final double MAX_DISTANCE_PX = 100;

    private final Consumer<RageTap> listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable seriesEnd = this::endSeries;
    private TapEventData down;
    private TapData first;
    private TapData last;
    private int taps;

    public RageTapDetector(Consumer<RageTap> listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down = new TapEventData(event.getX(), event.getY(), event.getEventTime());
                break;
            case MotionEvent.ACTION_UP:
                TapEventData up = new TapEventData(event.getX(), event.getY(), event.getEventTime());
                if (down != null && distance(down, up) <= MAX_DISTANCE_PX) {
                    tapped(new TapData(down, up));
                }
                down = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                down = null;
                break;
            default:
                break;
        }
    }

    private void tapped(TapData tap) {
        if (taps > 0 && (tap.tapDown.eventTime - last.tapUp.eventTime > MAX_GAP_MS
                || distance(first.tapDown, tap.tapDown) > MAX_DISTANCE_PX)) {
            endSeries();
        }
        if (taps == 0) {
            first = tap;
        }
        last = tap;
        taps++;
        handler.removeCallbacks(seriesEnd);
        handler.postDelayed(seriesEnd, MAX_GAP_MS);
    }

    private void endSeries() {
        handler.removeCallbacks(seriesEnd);
        if (taps >= MIN_TAPS) {
            listener.accept(new RageTap(first, last, taps));
        }
        first = null;
        last = null;
        taps = 0;
    }

    private static double distance(TapEventData a, TapEventData b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
