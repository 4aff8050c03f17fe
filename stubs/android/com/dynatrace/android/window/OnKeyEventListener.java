// Stand-in for the monitoring agent's window key listener interface.
package com.dynatrace.android.window;

import android.view.KeyEvent;

public interface OnKeyEventListener {

    void onKeyEvent(KeyEvent keyEvent);
}
