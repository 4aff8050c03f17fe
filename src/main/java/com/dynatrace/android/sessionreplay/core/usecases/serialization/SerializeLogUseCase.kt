/*
 * Converts one Log into a JSONObject with its time and value under keys of the same names. It
 * always returns Success, and the Unit error type is never produced.
 */
package com.dynatrace.android.sessionreplay.core.usecases.serialization

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.model.Log
import com.dynatrace.android.sessionreplay.model.Result

import org.json.JSONObject

class SerializeLogUseCase : UseCase<SerializeLogUseCase.Params, Result<JSONObject, Unit>> {

    class Params(val log: Log) : UseCase.Params()

    override fun start(params: Params): Result<JSONObject, Unit> {
        val json = JSONObject()
            .put("time", params.log.time)
            .put("value", params.log.value)

        return Result.Success(json)
    }
}
