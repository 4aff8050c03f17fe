// Stand-in for the monitoring agent's window touch listener interface.
package com.dynatrace.android.window;

import android.view.MotionEvent;

public interface OnTouchEventListener {

    void onTouchEvent(MotionEvent motionEvent);
}
