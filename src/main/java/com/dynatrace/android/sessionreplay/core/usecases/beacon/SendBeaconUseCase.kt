/*
 * Sends one beacon to the Dynatrace API and turns the transport response into a Result. A
 * successful HTTP reply is still checked: a body that is not valid JSON, or whose
 * dynamicConfig.status reads error, becomes an error, and only a clean reply resets the retry
 * manager's counter. Transport failures map to matching APIError types, with status 429 singled
 * out as an emergency stop.
 */
package com.dynatrace.android.sessionreplay.core.usecases.beacon

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.Constants
import com.dynatrace.android.sessionreplay.core.connection.DynatraceAPIService
import com.dynatrace.android.sessionreplay.core.connection.restclient.Response
import com.dynatrace.android.sessionreplay.core.manager.RetryManager
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.model.APIError
import com.dynatrace.android.sessionreplay.model.Result

import kotlin.math.min

import org.json.JSONException
import org.json.JSONObject

class SendBeaconUseCase(
	private val apiClient: DynatraceAPIService,
	private val retryManager: RetryManager
): UseCase<SendBeaconUseCase.Params, Result<String, APIError>> {

	override fun start(params: Params): Result<String, APIError> = apiClient.sendBeacon(
		DynatraceAPIService.DynatraceAPIParams(
			params.visitId,
			params.data,
			params.keepConnectionAlive
		)
	).let { response ->
		when (response) {
			is Response.Success -> response.data.let { responseData ->
				val errorOrNull = getErrorOrNull(responseData)

				when (errorOrNull) {
					is APIError.InvalidResponseFormat -> {
						// Logs and returns at most the first 100 characters, so a 250-character
						// body is cut to 100 while a 40-character one is kept whole.
						val trimmedData = responseData.substring(0, min(COUNT_LOG_CHARS, responseData.length))
						DTLogger.api("Invalid response format: $trimmedData")
						Result.Error(APIError.InvalidResponseFormat(trimmedData))
					}
					is APIError.ResponseStatusError -> {
						DTLogger.api("Response with status: ERROR")
						Result.Error(APIError.ResponseStatusError)
					}
					else -> {
						// The retry counter is reset only here, after a parsed reply without an
						// error status; every error path leaves it unchanged.
						retryManager.clearCounter()
						Result.Success(responseData)
					}
				}
			}
			is Response.Error.NetworkError -> Result.Error(APIError.NetworkError)
			is Response.Error.InvalidParameter -> Result.Error(APIError.InvalidParameter(response.message))
			is Response.Error.ServerError -> when (response.statusCode) {
				EMERGENCY_STOP_STATUS_CODE -> Result.Error(APIError.EmergencyStop)
				else -> Result.Error(APIError.GenericServerError(response.statusCode))
			}
		}
	}

	/**
	 * Returns null when the body parses and has no error status. A JSONException, including one
	 * from isStatusError when dynamicConfig is not an object, yields InvalidResponseFormat with
	 * the full body.
	 */
	private fun getErrorOrNull(jsonString: String) = try {
		val jsonObject = JSONObject(jsonString)
		when (isStatusError(jsonObject)) {
			true -> APIError.ResponseStatusError
			else -> null
		}
	} catch (e: JSONException) {
		APIError.InvalidResponseFormat(jsonString)
	}

	private fun isStatusError(jsonObject: JSONObject): Boolean {
		if (jsonObject.has(API_PARAM_DYNAMIC_CONFIG)) {
			val config = jsonObject.getJSONObject(API_PARAM_DYNAMIC_CONFIG)
			if (config.has(API_PARAM_STATUS)) {
				// Compared case-insensitively, so error, Error and ERROR all count as an error
				// status; a missing key at either level counts as no error.
				return config.getString(API_PARAM_STATUS).equals(API_PARAM_STATUS_ERROR, true)
			}
		}
		return false
	}

	class Params(
		val visitId: String,
		val data: ByteArray,
		val keepConnectionAlive: Boolean = false
	) : UseCase.Params() {
		/**
		 * Compares data by content, since ByteArray equality is by reference; hashCode mirrors the
		 * same three fields.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other is Params) {
				return other.visitId == visitId
						&& other.data.contentEquals(data)
						&& other.keepConnectionAlive == keepConnectionAlive
			}
			return false
		}

		override fun hashCode(): Int {
			var result = visitId.hashCode()
			result = Constants.HASHCODE_MULTIPLIER * result + data.contentHashCode()
			result = Constants.HASHCODE_MULTIPLIER * result + keepConnectionAlive.hashCode()
			return result
		}
	}
}

private const val EMERGENCY_STOP_STATUS_CODE = 429
private const val COUNT_LOG_CHARS = 100
private const val API_PARAM_DYNAMIC_CONFIG = "dynamicConfig"
private const val API_PARAM_STATUS = "status"
private const val API_PARAM_STATUS_ERROR = "error"
