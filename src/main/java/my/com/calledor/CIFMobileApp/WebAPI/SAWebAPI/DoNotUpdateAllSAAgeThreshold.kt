/*
 * Calls the SA/DoNotUpdateAllSAAgeThreshold endpoint with a GET request and records whether the
 * server reported success. The stored token is written into the caller's header and the request
 * runs. The returned code decides whether the JSON body is read. Results are left in
 * updateSuccess, statusCode and errMsgTitle for the caller to read after the call.
 */
package my.com.calledor.CIFMobileApp.WebAPI.SAWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class DoNotUpdateAllSAAgeThreshold(ctx: Context) {
    private val ctx: Context = ctx
    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Read once at construction, so a token saved later is not seen by this instance; a null token
     * becomes the text "null" when put in the header.
     */
    private val token: String? = appPreference.GetToken()
    var updateSuccess: Boolean = false
        private set
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode: String = ""
        private set

    @Throws(JSONException::class)
    fun doNotUpdateAllSAAgeThreshold(wac: WebApiCall, header: HeaderModel): Int {
        var resultCode: Int

        try {
            header.x_token = token.toString()

            var requestUrl = appPreference.GetPOCLWebApi() + "SA/DoNotUpdateAllSAAgeThreshold"
            resultCode = wac.GetMethodRequest(requestUrl, ctx, header, false)
            if (resultCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
            {
                var responseStr = wac.GetResultString()
                if(!responseStr.isNullOrEmpty()) {
                    var responseObjStatusCode = JSONObject(responseStr)
                    statusCode = responseObjStatusCode.getString("statusCode")
                    // Only "0" counts as success. updateSuccess is never set back to false, so
                    // after one success it stays true on later calls.
                    if (statusCode == "0") {
                        updateSuccess = true
                    }
                }
            }else{
                // -1 marks a failed HTTP call, kept apart from server statuses, and the code
                // itself goes to errMsgTitle.responseCode.
                statusCode = "-1"
                errMsgTitle.responseCode = resultCode
            }
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Do no update all SA age threshold error occurred.")
            errMsgTitle.msg = "ERROR: " + e.message
            // Rethrown after logging, so the caller gets the exception instead of a result code,
            // with errMsgTitle.msg already filled.
            throw e
        }
        return resultCode
    }
}
