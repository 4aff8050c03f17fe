/*
 * Deletes target prices by sending their IDs as a JSON array in a POST to
 * TargetPrice/DeleteTarget, and records whether the server confirmed it. The token read at
 * construction goes into the caller's header. The HTTP code returned by the request decides
 * whether the response's statusCode is read, and a "0" sets deleteSuccess.
 */
package my.com.calledor.CIFMobileApp.WebAPI.TargetPriceWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class DeleteTarget(ctx: Context) {
    private val ctx: Context = ctx
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()
    var deleteSuccess: Boolean = false
        private set
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode: String = ""
        private set

    @Throws(JSONException::class)
    fun deleteTarget(wac: WebApiCall, header: HeaderModel, selectedIDList: List<Int>): Int {
        var resultCode: Int

        try {
            header.x_token = token.toString()

            // Builds the JSON array by hand: IDs 3 and 7 give "[3,7]", and an empty list gives
            // "[]", which is still sent.
            val deleteJsonBody = selectedIDList.joinToString(",", "[", "]")
            var requestUrl = appPreference.GetPOCLWebApi() + "TargetPrice/DeleteTarget"
            resultCode = wac.newPostMethodRequest(requestUrl, deleteJsonBody, ctx, header)
            if (resultCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
            {
                var responseStr = wac.GetResultString()
                if(!responseStr.isNullOrEmpty()) {
                    var responseObjStatusCode = JSONObject(responseStr)
                    statusCode = responseObjStatusCode.getString("statusCode")
                    if (statusCode == "0") {
                        // deleteSuccess is never set back to false, so an instance that succeeded
                        // once still reports true after later failures.
                        deleteSuccess = true
                    }
                }
            }else{
                // -1 marks an HTTP failure, and the code itself goes to errMsgTitle.responseCode.
                statusCode = "-1"
                errMsgTitle.responseCode = resultCode
            }
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Delete target error occurred.")
            errMsgTitle.msg = "ERROR: " + e.message
            // Rethrown after logging, so the caller gets the exception instead of a result code.
            throw e
        }
        return resultCode
    }
}
