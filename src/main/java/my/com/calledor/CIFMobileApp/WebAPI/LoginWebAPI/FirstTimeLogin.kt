/*
 * Completes a first-time login step. It posts the decrypted stored token together with the model's
 * PAC number, verification type and serial number to the Prerequisite service. On a status of "0"
 * it replaces the stored token with the newly issued one, re-encrypted. Callers read the outcome
 * from three places together: the returned HTTP code, statusCode and errMsgTitle. The token is
 * read only once, at construction, so a new instance is needed to pick up a token stored later.
 */
package my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.FirstTimeLoginItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class FirstTimeLogin(private val ctx: Context)  {

    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Held in its stored, encrypted form; the x_token header gets it as is, and only the request
     * body gets the decrypted value.
     */
    private val token: String? = appPreference.GetToken()

    var statusCode = ""
        private set

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set


    fun updateFirstTimeLogin(wac: WebApiCall, header: HeaderModel, firstTimeLoginModel: FirstTimeLoginItemModel): Int {
        var responseCode: Int

        try {
            header.x_token = token.toString()
            firstTimeLoginModel.token = AESUtils.decrypt(token.toString())

            val strJSON =   "{\n" +
                    "\"token\": \"" + firstTimeLoginModel.token + "\",\n" +
                    "\"pacNo\": \"" + firstTimeLoginModel.pacNo + "\",\n" +
                    "\"verificationType\": \"" + firstTimeLoginModel.verificationType + "\",\n" +
                    "\"serialNo\": \"" + firstTimeLoginModel.serialNo + "\"\n" +
                    "}"

            // The base address comes from preferences, so it follows whatever LoginAuthenticate
            // last stored there, with this path appended to it.
            responseCode = wac.newPostMethodRequest(appPreference.GetPOCLWebApi() + "Prerequisite/UpdateFirstTimeLoginV2", strJSON, ctx, header)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()

                if (!result.isNullOrEmpty()) {
                    val response = JSONObject(result)
                    statusCode = response.getString("statusCode")
                    // When the body is empty nothing is parsed, so statusCode keeps its previous
                    // value, which is an empty string on a new instance.
                    if(statusCode == "0") {
                        //To get data
                        val dataObject = response.getJSONObject("data")
                        appPreference.SetToken(encryptToken(dataObject.getString("token")))
                    }
                }
            }
            else {
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }

        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Update first time login error occurred.")
            errMsgTitle.msg = "ERROR: " + ex.message
            // The error is logged and errMsgTitle.msg is set before the rethrow, so the message is
            // filled even though the caller gets an exception instead of a code.
            throw ex
        }

        return responseCode
    }

    private fun encryptToken(token: String): String {
        var encryptedToken = ""

        // An empty token yields an empty string without calling AESUtils, so an empty token from
        // the server is stored as empty.
        if (token.isNotEmpty()) {
            try {
                encryptedToken = AESUtils.encrypt(token)
            } catch (ex: Exception) {
                ex.printStackTrace()
                throw ex
            }
        }

        return encryptedToken
    }
}
