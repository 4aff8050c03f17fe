/*
 * Asks the auth service for a new token set, using the current stored token. On status "0" it
 * saves the new token, once token and refresh token, each encrypted with EncryptTokenUtils. It
 * also stores the last login time as received and clears the profile-update and prerequisite
 * flags. As in the other login calls, the result is read from the returned HTTP code, statusCode
 * and errMsgTitle. Any exception is logged, recorded in errMsgTitle.msg and rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.EncryptTokenUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class GenerateToken(private val ctx: Context)  {

    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Read once at construction; the x_token header gets it still encrypted, and the body gets it
     * decrypted.
     */
    private val token: String? = appPreference.GetToken()
    private val tokenEncryptUtil: EncryptTokenUtils = EncryptTokenUtils()

    var statusCode = ""
        private set

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    fun generateToken(wac: WebApiCall, header: HeaderModel): Int {
        var responseCode: Int

        try {
            header.x_token = token.toString()
            var strJSON = "{\n" +
                    "\"token\": \"" + AESUtils.decrypt(token.toString()) + "\"\n" +
                    "}"

            responseCode = wac.newPostMethodRequest(appPreference.GetPOCLAuthWebApi() + "auth/GenerateToken", strJSON, ctx, header)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()

                if (!result.isNullOrEmpty()) {
                    val response = JSONObject(result)
                    statusCode = response.getString("statusCode")
                    if(statusCode == "0") {
                        //To get data
                        val dataObject = response.getJSONObject("data")
                        // Each value is read with getString, which throws if the key is absent. A
                        // missing key therefore stops the sequence after the earlier values are
                        // already saved, and the exception goes to the catch block.
                        appPreference.SetToken(tokenEncryptUtil.encrypt(dataObject.getString("token")))
                        appPreference.SetOnceToken(tokenEncryptUtil.encrypt(dataObject.getString("onceToken")))
                        appPreference.SetRefreshToken(tokenEncryptUtil.encrypt(dataObject.getString("refreshToken")))
                        appPreference.SetLastLoginTime(dataObject.getString("lastLoginTime"))
                        appPreference.setProfileUpdate(false)
                        appPreference.setIsPrerequisiteRequired(false)
                    }
                }
            }
            else {
                // A non-success HTTP code is recorded as statusCode "-1", and the code itself is
                // kept in errMsgTitle.responseCode.
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Update TNC error occurred.")
            errMsgTitle.msg = "ERROR: " + ex.message
            throw ex
        }

        return responseCode
    }
}
