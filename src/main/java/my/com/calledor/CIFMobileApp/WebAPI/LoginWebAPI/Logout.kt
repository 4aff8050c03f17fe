/*
 * Ends the session on the auth service. It posts the decrypted stored token to the Logout path
 * under the stored auth base address and passes the caller's header through. Nothing is returned
 * and the response is not kept, so callers cannot tell whether the server ended the session.
 */
package my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Logout utility
 */
class Logout(private val ctx: Context)  {

    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Read once at construction, so the token sent is the one that was stored when this object was
     * built.
     */
    private val token: String? = appPreference.GetToken()

    /**
     * Sends a logout request for the stored token; failures are ignored
     */
    fun logout(wac: WebApiCall, header: HeaderModel) {
        try {
            var strJSON = "{\n" +
                    "\"token\": \"" + AESUtils.decrypt(token.toString()) + "\"" +
                    "}"

            val responseCode = wac.newPostMethodRequest(appPreference.GetPOCLAuthWebApi() + "auth/Logout", strJSON, ctx, header)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
            } else {
            }
        } catch (ex: Exception) {
        }
    }
}
