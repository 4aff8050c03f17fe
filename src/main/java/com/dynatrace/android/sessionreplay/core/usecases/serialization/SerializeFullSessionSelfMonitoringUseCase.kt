/*
 * Packs one FullSessionMetrics snapshot into a compact JSON string, with each of six metrics under
 * a short key. Unlike the event and log serializers, it returns the rendered text rather than a
 * JSONObject.
 */
package com.dynatrace.android.sessionreplay.core.usecases.serialization

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.selfmonitor.model.FullSessionMetrics
import com.dynatrace.android.sessionreplay.model.Result

import org.json.JSONObject

class SerializeFullSessionSelfMonitoringUseCase : UseCase<SerializeFullSessionSelfMonitoringUseCase.Params, Result<String, Unit>> {

    data class Params(val fullSessionMetrics: FullSessionMetrics) : UseCase.Params()

    override fun start(params: Params): Result<String, Unit> {
        val json = JSONObject()
            .put("slms", params.fullSessionMetrics.sessionLength)
            .put("dwb", params.fullSessionMetrics.estimatedJsonSize)
            .put("iwb", params.fullSessionMetrics.totalImageWeight)
            .put("in", params.fullSessionMetrics.numberOfImages)
            .put("ibb", params.fullSessionMetrics.biggestImageWeight)
            .put("isb", params.fullSessionMetrics.smallestImageWeight)

        /**
         * The error side is Unit and never produced here, so callers always receive Success.
         */
        return Result.Success(json.toString())
    }
}
