/*
 * Fetches the MGQP summary with a GET request and stores the formatted totaL_QP amount in
 * login-info preferences. The caller passes a WebApiCall and a HeaderModel, and the token read at
 * construction is written into that header before the request goes out. The outcome comes back
 * three ways: the returned HTTP code, the public statusCode and errMsgTitle, and the preference
 * write.
 */
package my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class GetMGQPSummary(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Read once when the instance is built, so every call on the same instance sends this same
     * token value.
     */
    private val token = appPreference.GetToken()

    private val loginInfoPref : ILoginInfoPreference = LoginInfoPreference(ctx)

    /**
     * Holds the body's statusCode after a parsed reply and "-1" after a non-success HTTP code. It
     * keeps its last value when the body is empty.
     */
    var statusCode: String = ""
        private set

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    /**
     * Returns the HTTP code. The MGQP preference is written only when the code is the success
     * code, the body is non-empty and statusCode is "0".
     */
    fun getMGQPSummary(wac: WebApiCall, header: HeaderModel): Int {
        var httpResponseCode: Int

        try{
            header.x_token = token.toString()

            val wsUrl = appPreference.GetPOCLWebApi() + "Account/GetMGQPSummary"

            httpResponseCode = wac.GetMethodRequest(wsUrl, ctx, header, false)
            if (httpResponseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()
                if (!resultString.isNullOrEmpty()) {
                    val successJson = JSONObject(resultString)

                    statusCode = successJson.getString("statusCode")
                    if(statusCode == "0") {
                        val dataObject = successJson.getJSONObject("data")
                        // optDouble yields NaN for a missing or non-numeric field, and takeUnless
                        // turns that into null, so an absent total is formatted as 0.0 below.
                        val mgqp : Double? = dataObject.optDouble("totaL_QP").takeUnless { it.isNaN() }
                        val formatMgqp : String = if(mgqp != null){
                            ValueFormatterUtils.formatMillion(mgqp)
                        } else{
                            ValueFormatterUtils.formatMillion(0.0)
                        }
                        loginInfoPref.setMGQP(formatMgqp)
                    }
                }
            }
            else{
                statusCode = "-1"
                errMsgTitle.responseCode = httpResponseCode
            }

            return httpResponseCode

        }catch (ex : Exception){
            // JSON errors such as a missing statusCode or data field land here. The message is
            // kept in errMsgTitle and the exception still propagates to the caller.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get MGQP summary error occurred.")
            errMsgTitle.msg = "ERROR: " + ex.message
            throw ex
        }
    }
}
