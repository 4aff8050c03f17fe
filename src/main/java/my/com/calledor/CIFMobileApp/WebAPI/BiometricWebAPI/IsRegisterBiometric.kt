/*
 * Asks the server whether this device has a biometric registration by posting the device ID,
 * captured at construction, to Biometric/IsRegisterBiometric. Callers call isRegisterBiometric and
 * then read isDeviceBiometricRegistered together with statusCode and errMsgTitle.
 */
package my.com.calledor.CIFMobileApp.WebAPI.BiometricWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class IsRegisterBiometric(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()
    private val deviceId: String = appPreference.GetDeviceId()

    lateinit var errMsgTitle: ErrMsgTitleObject
        private set
    lateinit var statusCode: String
        private set

    /**
     * Starts as true and is only ever set to false, which happens when the server answers with
     * status "0". Any other status, an HTTP failure or an empty body leaves it true. Java callers
     * see the getter as getIsDeviceBiometricRegistered instead of the default
     * isDeviceBiometricRegistered().
     */
    @get:JvmName("getIsDeviceBiometricRegistered")
    var isDeviceBiometricRegistered: Boolean = true
        private set

    init {
        errMsgTitle = ErrMsgTitleObject()
        statusCode = ""
    }

    /**
     * Returns the HTTP response code. A non-success code sets statusCode to "-1" and stores the
     * code in errMsgTitle, while exceptions are logged, kept in errMsgTitle.msg and rethrown.
     */
    @Throws(JSONException::class)
    fun isRegisterBiometric(wac: WebApiCall, header: HeaderModel): Int {
        var responseCode = 0
        try {
            header.x_token = token.toString()
            val postData =
                """{
"deviceID": "${deviceId}"
}"""
            val url = appPreference.GetPOCLWebApi() + "Biometric/IsRegisterBiometric"
            responseCode = wac.newPostMethodRequest(url, postData, ctx, header)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()
                if ( result != null && result.isNotEmpty() ) {
                    val jsonObj = JSONObject(result)
                    statusCode = jsonObj.getString("statusCode")
                    when (statusCode) {
                        "0" -> { isDeviceBiometricRegistered = false }
                    }
                }
            }
            else {
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
        }
        catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Is register biometric checking error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
        return responseCode
    }
}
