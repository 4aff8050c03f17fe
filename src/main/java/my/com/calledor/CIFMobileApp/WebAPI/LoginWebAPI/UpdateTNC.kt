/*
 * Sends the current session token to the terms-and-conditions update endpoint and, on success,
 * replaces the saved token with the one the server returns. The token is read from preferences
 * once at construction, so updateTNC uses that snapshot. statusCode and errMsgTitle stay on the
 * instance for the caller to inspect after the call. Errors are logged, recorded and rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class UpdateTNC(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)

    /**
     * Holds the token as stored in preferences; the header gets it unchanged, while the request
     * body carries the result of AESUtils.decrypt on it.
     */
    private val token = appPreference.GetToken()
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode = ""
        private set

    @Throws(Exception::class)
    fun updateTNC(wac: WebApiCall, header: HeaderModel): Int {
        var responseCode: Int
        try {
            header.x_token = token.toString()
            val requestBody = "{\n" +
                    "\"token\": \"${AESUtils.decrypt(token.toString())}\"\n" +
                    "}"

            responseCode = wac.newPostMethodRequest(appPreference.GetPOCLWebApi() + "Prerequisite/UpdateTNCV2",
                requestBody, ctx, header)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                //get json response string
                val jstr = wac.GetResultString()
                if (jstr != null && jstr.isNotEmpty()) {
                    //convert string to jsonobject
                    val jObj = JSONObject(jstr)

                    statusCode = jObj.getString("statusCode")
                    if (statusCode == "0") {
                        val dataObj = jObj.getJSONObject("data")
                        // The new token goes through encryptToken before saving, so the stored
                        // value stays in the form that the request body decrypts on the next call.
                        appPreference.SetToken(encryptToken(dataObj.getString("token")))
                    }
                }
            }
            else {
                // "-1" marks a non-success HTTP code; the actual code is kept in
                // errMsgTitle.responseCode and is also returned.
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
        }
        catch (ex: Exception)
        {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Update TNC error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            // The message is recorded before rethrowing, so a caller that catches the exception
            // can still show errMsgTitle.msg.
            throw ex
        }
        return responseCode
    }

    @Throws(Exception::class)
    private fun encryptToken(token: String): String {
        var tokenEncrypted = ""

        // An empty token skips encryption and is saved as an empty string. An encryption failure
        // is logged here and rethrown to updateTNC, whose catch logs it again.
        if (token.isNotEmpty())
        {
            try {
                tokenEncrypted = AESUtils.encrypt(token)
            }
            catch (ex: Exception) {
                ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Token encryption error occurred.")
                ex.printStackTrace()
                throw ex
            }
        }

        return tokenEncrypted
    }
}
