/*
 * Registers this device for biometric sign-in. It asks SecureSignHelper for a public key, sends
 * that key with the decrypted session token and device details to the activation endpoint, and on
 * success saves the returned biometric token, encrypted, in preferences. The device ID, OS name,
 * OS version and model are all captured once, when the object is created. Callers invoke
 * activateBiometricAuth and then read statusCode and errMsgTitle. encryptToken is used only to
 * protect the returned token before it is saved.
 */
package my.com.calledor.CIFMobileApp.WebAPI.BiometricWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DeviceInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.SecureSignHelper
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.R

import org.json.JSONObject

class BiometricAct(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()
    private val deviceId: String = appPreference.GetDeviceId()
    private val deviceOS: String = ctx.resources.getString(R.string.device_os)
    private val deviceInfo: DeviceInfo = DeviceInfo()
    private val deviceOSVersion: String = deviceInfo.getAndroidVersion()
    private val deviceModel: String = deviceInfo.getDeviceModel()

    lateinit var errMsgTitle: ErrMsgTitleObject
        private set
    lateinit var statusCode: String
        private set

    init {
        errMsgTitle = ErrMsgTitleObject()
        statusCode = ""
    }

    /**
     * Returns the HTTP response code. Status "0" stores the encrypted biometricToken from data,
     * and any other status leaves the stored token unchanged. A non-success HTTP code sets
     * statusCode to "-1" and records the code in errMsgTitle. Any exception is logged, its message
     * is kept in errMsgTitle.msg, and it is rethrown.
     */
    @Throws(Exception::class)
    fun activateBiometricAuth(wac: WebApiCall, header: HeaderModel): Int {
        var responseCode = 0
        try {
            val pubKey = SecureSignHelper("").genkey("PMOBiometricKey")
            // escape line breaks so the key fits into the JSON body
            val finalKey = pubKey?.replace("\n", "\\n")
            header.x_token = token.toString()
            // The header carries the token in its stored form, while the body carries the
            // AESUtils-decrypted token together with the device details captured at construction.
            val postData =
                """{
"token": "${AESUtils.decrypt(token.toString())}","deviceID": "$deviceId","clientOS": "$deviceOS","clientOSVersion": "$deviceOSVersion","clientDeviceModel": "$deviceModel","publicKey": "$finalKey"}"""
            // The prerequisite flag in preferences picks the route: true gives
            // "Prerequisite/ActivateBiometricAuthV2", and false gives
            // "biometric/ActivateBiometricAuthV2".
            val apiname = when {
                appPreference.getIsPrerequisiteRequired() -> "Prerequisite"
                else -> "biometric"
            }
            val url = appPreference.GetPOCLWebApi() + "$apiname/ActivateBiometricAuthV2"
            responseCode = wac.newPostMethodRequest(url, postData, ctx, header)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()
                if ( result != null && result.isNotEmpty() ) {
                    val jsonObj = JSONObject(result)
                    statusCode = jsonObj.getString("statusCode")
                    when (statusCode) {
                        "0" -> {
                            val jsonData = jsonObj.getJSONObject("data")
                            // getJSONObject and getString throw if data or biometricToken is
                            // missing, which sends control to the catch, and the exception is
                            // rethrown.
                            appPreference.SetBiometricToken(encryptToken(jsonData.getString("biometricToken")))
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
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Biometric activation error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
        return responseCode
    }

    /**
     * Returns an empty string for an empty token without calling AESUtils; otherwise it returns
     * the encrypted text. An encryption failure is logged, printed and rethrown, so the catch in
     * activateBiometricAuth also records it.
     */
    @Throws(Exception::class)
    private fun encryptToken(token: String): String {
        var encToken = ""
        if (token.isNotEmpty()) {
            try {
                encToken = AESUtils.encrypt(token)
            }
            catch (ex: Exception) {
                ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Token encryption error occurred.")
                ex.printStackTrace()
                throw ex
            }
        }
        return encToken
    }
}
