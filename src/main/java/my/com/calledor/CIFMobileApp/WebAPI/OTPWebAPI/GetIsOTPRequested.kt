/*
 * Calls two GET endpoints, built on the web API base stored in app preferences, that report
 * whether an OTP has been requested. Each method puts the stored token on the caller's header,
 * sends the request through the given WebApiCall and parses the result string into the read-only
 * properties. These properties keep their values across calls on one instance, so a failed or
 * empty response leaves earlier values in place.
 */
package my.com.calledor.CIFMobileApp.WebAPI.OTPWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class GetIsOTPRequested(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * The token is read once, at construction; if it is null, toString() writes the text "null"
     * into the header.
     */
    private val token: String? = appPreference.GetToken()

    /**
     * Java callers see this getter as getIsOTPRequested(). It does not clash with the two-argument
     * method because the parameter lists differ.
     */
    @get:JvmName("getIsOTPRequested")
    var isOTPRequested = false
        private set
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set


    var statusCode = ""
        private set

    @Throws(JSONException::class)
    fun preIsOTPRequested(wac: WebApiCall, header: HeaderModel): Int {
        val respCode: Int
        try {
            header.x_token = token.toString()

            val baWebApi = appPreference.GetPOCLWebApi() + "otp/PreIsOTPRequested"

            respCode = wac.GetMethodRequest(baWebApi, ctx, header, false)
            // On a non-success HTTP code, this method sets statusCode to "-1" and records the code
            // on the existing errMsgTitle, leaving its message as it was.
            if (respCode != AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                statusCode = "-1"
                errMsgTitle.responseCode = respCode
            } else {
                val result = wac.GetResultString()
                // A null or empty body returns the success code without changing statusCode or
                // isOTPRequested.
                if (result == null || result.isEmpty()) return respCode

                val jsonObj = JSONObject(result)
                statusCode = jsonObj.getString("statusCode")
                // Only status "0" is read for data; any other status keeps the previous
                // isOTPRequested.
                if (statusCode == "0") {
                    val data = jsonObj.getJSONObject("data")
                    isOTPRequested = data.getBoolean("isOTPRequested")
                }
            }
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(
                "NATIVE_ERROR_TAG",
                ex,
                "Get pre is OTP requested error occurred."
            )
            errMsgTitle.msg = "ERROR: " + ex.message
            // The message is stored before rethrowing, so the caller can show it even though no
            // code is returned.
            throw ex
        }
        return respCode
    }

    @Throws(JSONException::class)
    fun getIsOTPRequested(wac: WebApiCall, header: HeaderModel): Int {
        val respCode: Int
        try {
            header.x_token = token.toString()
            val baWebApi = appPreference.GetPOCLWebApi() + "otp/IsOTPRequested"
            respCode = wac.GetMethodRequest(baWebApi, ctx, header, false)
            if (respCode != AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                // Unlike the pre-request method, this replaces errMsgTitle with the title for "-1"
                // and prefixes the HTTP code, so a 500 gives "[500] " plus that message;
                // statusCode is left unchanged.
                errMsgTitle = ErrorMsgUtils.getErrMessageTitle(ctx, "-1")
                errMsgTitle.msg = "[" + respCode + "] " + errMsgTitle.msg
            } else {
                val result = wac.GetResultString()
                if (result == null || result.isEmpty()) return respCode

                val jsonObj = JSONObject(result)
                statusCode = jsonObj.getString("statusCode")
                if (statusCode == "0") {
                    val data = jsonObj.getJSONObject("data")
                    isOTPRequested = data.getBoolean("isOTPRequested")
                }
            }
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(
                "NATIVE_ERROR_TAG",
                ex,
                "Get pre is OTP requested error occurred."
            )
            errMsgTitle.msg = "ERROR: " + ex.message
            throw ex
        }
        return respCode
    }
}
