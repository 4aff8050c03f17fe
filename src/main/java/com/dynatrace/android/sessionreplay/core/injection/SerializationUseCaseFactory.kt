/*
 * Gives callers the serializer use cases for sessions, events, logs and device information from
 * one place, one getter per kind.
 */
package com.dynatrace.android.sessionreplay.core.injection

import com.dynatrace.android.sessionreplay.core.usecases.serialization.SerializeEventUseCase
import com.dynatrace.android.sessionreplay.core.usecases.serialization.SerializeLogUseCase
import com.dynatrace.android.sessionreplay.core.usecases.serialization.SerializeSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.SerializeDeviceInfoUseCase

/**
 * Serializers hold no state, so each call returns a new instance.
 */
class SerializationUseCaseFactory {

    fun getSerializeSessionUseCase() = SerializeSessionUseCase()

    fun getSerializeEventUseCase() = SerializeEventUseCase()

    fun getSerializeLogUseCase() = SerializeLogUseCase()

    /**
     * Device info is built in the session package, yet is served here next to the other
     * serializers.
     */
    fun getSerializeDeviceInfoUseCase() = SerializeDeviceInfoUseCase()
}
