/*
 * Posts a serial number and PAC, together with the decrypted login token, to the registration
 * endpoint as a JSON body. When the server returns status "0", it stores the creation time, saves
 * the customer registration id in login-info preferences, and may replace the stored token with an
 * encrypted one from the response. It sets savePRSRegSuccess only after all of these steps. HTTP
 * failures and exceptions are handled the same way as in the other web API calls.
 */
package my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class SavePRSRegistration(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()
    private val loginInfoPref: ILoginInfoPreference = LoginInfoPreference(ctx)
    val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
    var statusCode = ""
        private set
    var createdTime = ""
        private set
    /**
     * Only ever set to true and never reset, so reusing one instance for a second attempt can
     * report an earlier success.
     */
    var savePRSRegSuccess = false
        private set

    fun savePRSRegistration(wac: WebApiCall, header: HeaderModel, serialNo: String, enteredPAC: String): Int {
        try {
            header.x_token = token.toString()
            val postDataObj: JSONObject = JSONObject()
            var tokenStr = ""

            // If decryption fails, tokenStr stays "" and the request is still sent with an empty
            // loginToken.
            try{
                tokenStr = AESUtils.decrypt(token.toString())
            }
            catch (e: Exception){
                e.printStackTrace()
            }

            // A failure here is only logged, and the request still goes out with whatever fields
            // were put before it.
            try {
                postDataObj.put("SerialNo", serialNo)
                postDataObj.put("PACNo", enteredPAC)
                postDataObj.put("loginToken", tokenStr)
            } catch (e: Exception) {
                ErrorMsgUtils.logErrMsg("CREATE_INPUT_BODY", e)
            }

            // The header carries the stored token as it is, while the body carries the decrypted
            // form.
            val responseCode: Int = wac.newPostMethodRequest(appPreference.GetPOCLWebApi() + "PRSRegistration/SavePRSRegistration", postDataObj.toString(), ctx, header)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()

                if (result.isNullOrEmpty().not()) {
                    val outputObj = JSONObject(result)
                    statusCode = outputObj.getString("statusCode")

                    when (statusCode) {
                        "0" -> {
                            val data = outputObj.getJSONObject("data")

                            createdTime =  data.getString("createD_TIME")
                            // getInt throws if the id is missing or not numeric; in that case
                            // createdTime has already been set, but the success flag is not.
                            loginInfoPref.setCustomerRegID(data.getInt("cusT_REG_ID"))

                            //save new token after successfully save PRS registration data
                            if (ExtensionUtils.convertStringToNullable(data.optString("logiN_TOKEN"))
                                    .isNullOrEmpty().not()) {
                                // When the check fails, the previously stored token is kept; the
                                // new one is encrypted before it is saved.
                                appPreference.SetToken(encryptToken(data.getString("logiN_TOKEN")))
                            }

                            // Set last, so true means every step above in this branch has
                            // completed.
                            savePRSRegSuccess = true
                        }
                    }
                }
            } else {
                statusCode = "-1"
                errMsgTitle.setResponseCode(responseCode)
            }

            return responseCode
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Save PRS registration error occurred.")
            errMsgTitle.setMsg("ERROR: " + e.message)
            throw(e)
        }
    }

    /**
     * Returns "" for an empty token without calling encrypt. An encryption failure is rethrown
     * into savePRSRegistration's catch, so the stored token stays unchanged and success stays
     * unset.
     */
    private fun encryptToken(token: String): String {
        var tokenStr = ""

        if (token.isNotEmpty()) {
            try {
                tokenStr = AESUtils.encrypt(token)
            } catch (e: Exception) {
                ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Token encryption error occurred.")
                e.printStackTrace()
                throw(e)
            }
        }
        return tokenStr
    }
}
