// Stand-in for the monitoring agent's factory of window listeners (implemented by the session-replay library).
package com.dynatrace.android.window;

import android.view.Window;

public interface WindowListenerFactory {

    OnKeyEventListener generateOnKeyEventListener();

    OnTouchEventListener generateOnTouchEventListener(Window window);
}
