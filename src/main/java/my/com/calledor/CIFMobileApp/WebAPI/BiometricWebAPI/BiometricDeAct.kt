/*
 * Deletes one biometric registration on the server, identified by the BiometricAuthID of a
 * BiometricItemModel, such as an entry returned by GetBiometricList. When the deletion succeeds
 * and that registration belongs to this device, the locally stored biometric token is cleared.
 * Callers read statusCode and errMsgTitle after the call.
 */
package my.com.calledor.CIFMobileApp.WebAPI.BiometricWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.BiometricItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class BiometricDeAct(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()

    lateinit var errMsgTitle: ErrMsgTitleObject
        private set
    lateinit var statusCode: String
        private set

    init {
        errMsgTitle = ErrMsgTitleObject()
        statusCode = ""
    }

    /**
     * Returns the HTTP response code. statusCode gets the server's value, or "-1" for a
     * non-success HTTP code, in which case the code is stored in errMsgTitle. Exceptions are
     * logged, kept in errMsgTitle.msg and rethrown.
     */
    @Throws(JSONException::class)
    fun deleteBiometricAuth(wac: WebApiCall, header: HeaderModel, biometricItemModel: BiometricItemModel) : Int {
        var responseCode = 0
        try {
            header.x_token = token.toString()
            // The ID is inserted unquoted, as a JSON number; for example, ID 42 gives
            // {"biometricAuthID": 42}.
            val postData =
                """{
"biometricAuthID": ${biometricItemModel.BiometricAuthID}}"""
            val url = appPreference.GetPOCLWebApi() + "biometric/DeleteBiometricAuth"
            responseCode = wac.newPostMethodRequest(url, postData, ctx, header)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()
                if ( result != null && result.isNotEmpty() ) {
                    val jsonObj = JSONObject(result)
                    statusCode = jsonObj.getString("statusCode")
                    when (statusCode) {
                        "0" -> {
                            // Only this device's token is cleared; deleting another device's
                            // registration leaves the locally stored token in place.
                            if (appPreference.GetDeviceId() == biometricItemModel.DeviceID) {
                                appPreference.SetBiometricToken("")
                            }
                        }
                    }
                }
            }
            else {
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
        }
        catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Biometric deactivation error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
        return responseCode
    }
}
