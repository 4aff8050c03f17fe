package com.dynatrace.android.sessionreplay.core.manager

import android.content.Context
import com.dynatrace.android.sessionreplay.core.manager.model.DeviceResolution

/**
 * Reads the display size in pixels from the context's resources.
 */
internal class DeviceResolutionProviderImpl : DeviceResolutionProvider {
    override fun getDeviceResolution(context: Context): DeviceResolution {
        val metrics = context.resources.displayMetrics
        // The pixels follow the current orientation, so rotating the device swaps width and
        // height.
        return DeviceResolution(height = metrics.heightPixels, width = metrics.widthPixels)
    }
}
