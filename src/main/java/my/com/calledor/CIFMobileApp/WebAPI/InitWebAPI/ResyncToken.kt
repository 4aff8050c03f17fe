/*
 * Refreshes the stored once token and secure-sign token with the auth server. resyncToken first
 * settles the pending biometric-prompt flag, then decrypts the stored tokens and posts them with
 * device details captured when the object was built. On a statusCode of "0" it encrypts and saves
 * the returned tokens. Failures surface through errMsgTitle and statusCode, and exceptions are
 * logged, noted in errMsgTitle and rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.InitWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DeviceInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.IDeviceInfo
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.R
import org.json.JSONObject

class ResyncToken(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)

    private val deviceOS = ctx.resources.getString(R.string.device_os)
    private val deviceInfo: IDeviceInfo = DeviceInfo()
    private val osVersion = deviceInfo.getAndroidVersion()
    private val deviceModel = deviceInfo.getDeviceName(ctx)
    /**
     * The device id and Firebase token are read once at construction, so later changes in
     * preferences are not seen by this instance.
     */
    private val deviceId = appPreference.GetDeviceId()

    private val deviceToken = appPreference.GetFirebaseToken()
    private val appVersion = "2.22.0.701"

    /**
     * Replaced with a fresh error object on a non-success HTTP reply; on an exception only its msg
     * is overwritten.
     */
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    /**
     * Set only when a non-empty success body is parsed, so it keeps its previous value otherwise.
     */
    var statusCode: String = ""
        private set


    /**
     * Returns the HTTP code of the POST. A success code alone does not mean the tokens were
     * updated, which also needs statusCode "0".
     */
    @Throws(Exception::class)
    fun resyncToken(wac: WebApiCall, header: HeaderModel): Int {
        resyncBiometricPrompt()

        try {
            val fullURL = "https://mobileapp2.unittrust.example/PPMOAuthPOCLWebAPI/auth/ResyncToken"

            // The JSON body is built by string concatenation. biometricToken is always sent empty
            // and loginAuthType as NA, while the stored tokens are sent decrypted.
            val parameterMacroURL = "{\n\"onceToken\": \"" + decryptToken(appPreference.GetOnceToken()) +
                    "\",\n\"biometricToken\": \"\",\n\"secureSignToken\": \"" + decryptToken(appPreference.GetApprovalToken()) +
                    "\",\n\"clientOS\": \"" + deviceOS +
                    "\",\n\"clientOSVersion\": \"" + osVersion +
                    "\",\n\"clientDeviceModel\": \"" + deviceModel +
                    "\",\n\"deviceID\": \"" + deviceId +
                    "\",\n\"deviceToken\": \"" + deviceToken +
                    "\",\n\"loginAuthType\": \"NA\",\n\"applicationVersion\": \"" + appVersion + "\"\n}"

            val responseCode = wac.newPostMethodRequest(fullURL, parameterMacroURL, ctx, header)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val responseString = wac.GetResultString()

                if (!responseString.isNullOrEmpty()) {
                    val responseJSON = JSONObject(responseString)
                    // getString throws if a key is missing; the catch below logs the exception and
                    // rethrows it.
                    statusCode = responseJSON.getString("statusCode")

                    if (statusCode == "0") {
                        val onceTokenJSON = responseJSON.getJSONObject("data")

                        val onceToken = onceTokenJSON.getString("onceToken")
                        if (!onceToken.isNullOrEmpty()) {
                            // Each returned token is saved encrypted only when it is non-empty, so
                            // an empty value keeps the previously stored token.
                            appPreference.SetOnceToken(encryptToken(onceTokenJSON.getString("onceToken")))
                        }

                        val approvalToken = onceTokenJSON.getString("secureSignToken")
                        if (!approvalToken.isNullOrEmpty()) {
                            appPreference.SetApprovalToken(encryptToken(onceTokenJSON.getString("secureSignToken")))
                        }
                    }
                }
            } else {
                val errMsgObj = ErrorMsgUtils.getErrMessageTitle(ctx, "-1")
                // errMsgTitle and errMsgObj are the same object, so prefixing msg after the
                // assignment still shows through errMsgTitle, e.g. "[500] " followed by the
                // message.
                errMsgTitle = errMsgObj
                errMsgObj.msg = "[${responseCode}] ${errMsgObj.msg}"
            }

            return responseCode
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Resync token error occurred.")
            errMsgTitle.msg = "ERROR: ${e.message}"

            throw e
        }
    }

    /**
     * Handles the prompt flag once. An empty flag returns at once, a null flag does nothing, and
     * any other value is cleared to "" afterwards. For flag "N" with no stored biometric token,
     * the token is first set to "N"; for flag "Y" the flag is only cleared.
     */
    private fun resyncBiometricPrompt() {
        if (appPreference.GetPromptBiometricSetup() == "") {
            return
        }

        if (!appPreference.GetPromptBiometricSetup().isNullOrEmpty()) {
            val biomentricToken = appPreference.GetBiometricToken()
            val promptBiometricTokenSetup = appPreference.GetPromptBiometricSetup()

            val isBiometricTokenNullable = biomentricToken.isNullOrEmpty()

            if (isBiometricTokenNullable && promptBiometricTokenSetup == "N") {
                appPreference.SetBiometricToken("N")
            }

            appPreference.SetPromptBiometricSetup("")
        }
    }

    /**
     * Empty input returns "" without calling AESUtils. Encryption errors are logged and rethrown,
     * which ends resyncToken through its catch.
     */
    @Throws(Exception::class)
    private fun encryptToken(token: String): String {
        var encryptToken = ""
        if (token.isNotEmpty()) {
            try {
                encryptToken = AESUtils.encrypt(token)
            } catch (e: Exception) {
                ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Token encryption error occurred.")
                e.printStackTrace()
                throw e
            }
        }
        return encryptToken
    }

    /**
     * Never throws: if decryption fails, the input is returned unchanged. A null token becomes the
     * text "null" through toString, in both the decrypt attempt and the fallback.
     */
    private fun decryptToken(token: String?): String {
        var decryptToken: String

        try {
            decryptToken = AESUtils.decrypt(token.toString())
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Decrypt token error occurred. Could be decryption error or token is not encrypted. Original token pass in will be returned.")
            decryptToken = token.toString()
        }
        return decryptToken
    }
}
