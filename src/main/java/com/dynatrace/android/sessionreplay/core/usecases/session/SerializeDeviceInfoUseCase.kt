/*
 * Nests the build properties of android.os.Build and the session's stored resolution under one
 * device key.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import android.os.Build
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.model.Session

/**
 * Describes the device a session was recorded on; the map becomes the chunk's metadata object.
 */
class SerializeDeviceInfoUseCase : UseCase<SerializeDeviceInfoUseCase.Params, Map<String, Any>> {

    /**
     * Manufacturer, model, OS version and API level describe the device running this code, not the
     * one that recorded the session; width and height come from the session.
     */
    override fun start(params: Params): Map<String, Any> = mapOf(
        "device" to mapOf(
            "manufacturer" to Build.MANUFACTURER,
            "model" to Build.MODEL,
            "osVersion" to Build.VERSION.RELEASE,
            "apiLevel" to Build.VERSION.SDK_INT,
            "width" to params.session.deviceWidth,
            "height" to params.session.deviceHeight,
        ),
    )

    class Params(val session: Session) : UseCase.Params()
}
