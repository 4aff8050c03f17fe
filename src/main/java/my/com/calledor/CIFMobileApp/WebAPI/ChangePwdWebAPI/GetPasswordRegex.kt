/*
 * Fetches the password regular expression from the web API with a GET request and exposes it
 * through pwdRegex, together with statusCode and errMsgTitle. Unlike the change password call,
 * this one does not throw on failure: the error is logged, recorded in errMsgTitle and leaves
 * pwdRegex empty.
 */
package my.com.calledor.CIFMobileApp.WebAPI.ChangePwdWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class GetPasswordRegex(private val ctx: Context) {

    //region Public Property
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode: String = ""
        private set
    var pwdRegex: String = ""
        private set
    //endregion

    //region Private Property
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken()
    //endregion

    //region Implement public method and function
    fun getPasswordRegex (wac: WebApiCall, header: HeaderModel): Int {
        // Starts at 0, so if GetMethodRequest throws before returning, the method still returns 0
        // rather than an HTTP code.
        var responseCode = 0
        try {
            header.X_token = token.toString()
            val webUrl = appPreference.GetPOCLWebApi() + "ChangePassword/GetPasswordRegex"
            responseCode = wac.GetMethodRequest(webUrl, ctx, header, false)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()
                if (result ==null || result.isEmpty()) {
                    return responseCode
                }
                val jObj = JSONObject(result)
                statusCode = jObj.getString("statusCode")
                // pwdRegex is replaced only when statusCode is "0"; any other status leaves
                // whatever it held before.
                if (statusCode == "0") {
                    pwdRegex = jObj.getString("data")
                }
            } else {
                statusCode = "-1"
                errMsgTitle.setResponseCode(responseCode)
                pwdRegex = ""
            }
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get password regex error occurred.")
            errMsgTitle.setMsg("ERROR: ${ex.message}")
            // The exception is swallowed here, so callers must check the returned code and
            // pwdRegex instead of catching.
            pwdRegex = ""
        }
        return responseCode
    }
    //endregion
}
