/*
 * Wraps two GET endpoints, Pac/PrePacRequest and Pac/PacRequest, and copies their serial number
 * and counter into the shared pacResult. Each call adds the stored token to the header, sends the
 * request and, on HTTP success, reads statusCode from the JSON body. Only statusCode "0" copies
 * data.serialNo and data.pacCounter. Both methods write the same pacResult, statusCode and
 * errMsgTitle, so after calling one and then the other, these fields hold the later call's values,
 * except for any fields that call did not set. Exceptions, including a JSONException from a
 * missing key, are logged, stored in errMsgTitle and rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.RequestPacWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

class PacRequest(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken()

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    /**
     * One PacResult object is reused: its fields are changed in place and never replaced, so a
     * reference held by a caller sees later updates.
     */
    var pacResult = PacResult()
        private set(value) { field = value }

    var statusCode = ""
        private set

    @Throws(JSONException::class)
    fun prePacRequest(wac: WebApiCall, header: HeaderModel): Int {
        try {
            header.setX_token(token.toString())

            val responseCode = wac.GetMethodRequest(appPreference.GetPOCLWebApi() + "Pac/PrePacRequest", ctx, header, false)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()

                // An empty body leaves statusCode and pacResult from any earlier call unchanged,
                // while the success code is still returned.
                if (!resultString.isNullOrEmpty()) {
                    val jsonResult = JSONObject(resultString)
                    statusCode = jsonResult.getString("statusCode")

                    if (statusCode == "0") {
                        // getJSONObject, getString and getInt throw JSONException when a key is
                        // missing or has the wrong type, and the catch below logs and rethrows it.
                        val data = jsonResult.getJSONObject("data")
                        pacResult.serialNo = data.getString("serialNo")
                        pacResult.pacCounter = data.getInt("pacCounter")
                    }
                }

            } else {
                // "-1" marks a non-success HTTP response, as opposed to a statusCode sent by the
                // server.
                statusCode = "-1"
                errMsgTitle.setResponseCode(responseCode)
            }

            return responseCode

        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Pre PAC request error occurred.")
            errMsgTitle.setMsg("ERROR: ${ex.message}")
            throw ex
        }
    }

    @Throws(JSONException::class)
    fun pacRequest(wac: WebApiCall, header: HeaderModel): Int {
        try {
            header.setX_token(token.toString())

            // Same flow as prePacRequest; only the endpoint path and the log text differ.
            val responseCode = wac.GetMethodRequest(appPreference.GetPOCLWebApi() + "Pac/PacRequest", ctx, header, false)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()

                if (!resultString.isNullOrEmpty()) {
                    val jsonResult = JSONObject(resultString)
                    statusCode = jsonResult.getString("statusCode")

                    if (statusCode == "0") {
                        val data = jsonResult.getJSONObject("data")
                        pacResult.serialNo = data.getString("serialNo")
                        pacResult.pacCounter = data.getInt("pacCounter")
                    }
                }

            } else {
                statusCode = "-1"
                errMsgTitle.setResponseCode(responseCode)
            }

            return responseCode

        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Request PAC error occurred.")
            errMsgTitle.setMsg("ERROR: ${ex.message}")
            throw ex
        }
    }

    class PacResult {
        var serialNo: String = ""
        /**
         * The type is nullable, but parsing uses getInt, so the value is null only if a caller
         * sets it that way.
         */
        var pacCounter: Int? = 0
    }
}
