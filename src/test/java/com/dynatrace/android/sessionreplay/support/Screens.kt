package com.dynatrace.android.sessionreplay.support

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import org.robolectric.Robolectric

/** Opening the test screen and touching it the way the window delivers touches. */
object Screens {
    fun open(): ReplayScreenActivity {
        // setup() creates, starts, resumes and shows the activity before the library's work is
        // settled.
        val activity = Robolectric.buildActivity(ReplayScreenActivity::class.java).setup().get()
        Replay.settle()
        return activity
    }

    /** A tap (down, then up 80 ms later) given to the window's decor view, as the system does. */
    fun tap(activity: Activity, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        val decor = activity.window.decorView
        // Both events share the down time, which marks them as one gesture; the up's event time is
        // 80 ms later though the clock stays put.
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0))
        Replay.settle()
    }
}
