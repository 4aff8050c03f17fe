/*
 * Fits the UseCase contract for a Session, which arrives wrapped in SerializeSessionParams. It
 * returns a JSONObject result whose error side is Unit, and this class never returns an Error.
 */
package com.dynatrace.android.sessionreplay.core.usecases.serialization

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.Session

import org.json.JSONObject

class SerializeSessionUseCase : UseCase<SerializeSessionUseCase.SerializeSessionParams, Result<JSONObject, Unit>> {

    class SerializeSessionParams(val session: Session) : UseCase.Params()

    override fun start(params: SerializeSessionParams): Result<JSONObject, Unit> {
        // The session content is not serialized; an empty object is returned.
        return Result.Success(JSONObject())
    }
}
