package com.dynatrace.android.sessionreplay.core.manager

import android.content.Context
import com.dynatrace.android.sessionreplay.core.manager.model.DeviceResolution

/**
 * Supplies the pixel size recorded on each new session; it needs a Context, so it is called from
 * within the context executor.
 */
internal interface DeviceResolutionProvider {
    /**
     * @return DeviceResolution object with current width and height of device in pixels
     */
    fun getDeviceResolution(context: Context): DeviceResolution
}
