/*
 * Asks the server how many notifications are unread and saves that count in preferences as the
 * notification badge count. isFromLogin chooses the once token or the session token, both read at
 * construction, together with the matching endpoint path. The request body names the application.
 * Results come back through the return value, statusCode and errMsgTitle, and exceptions are
 * logged, recorded and rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.NotificationWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

class GetUnreadNotificationMessageCount(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)

    private val token = appPreference.GetToken()
    private val onceToken = appPreference.GetOnceToken()
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode = ""
        private set

    @Throws(JSONException::class)
    fun getUnreadNotificationMessageCount(wac: WebApiCall, header: HeaderModel, isFromLogin: Boolean): Int {
        var responseCode: Int
        try {
            if (isFromLogin) {
                header.x_token = onceToken.toString()
            }
            else {
                header.x_token = token.toString()
            }

            // The same fixed body is sent on every call, whatever the value of isFromLogin.
            val requestBody = "{\n" +
                    "\"applicationID\": \"Investor\"\n" +
                    "}";

            val endPoint = if (isFromLogin) "OnceToken/GetUnreadNotificationMessageCount" else "Notification/GetUnreadNotificationMessageCount"
            responseCode = wac.newPostMethodRequest(appPreference.GetPOCLWebApi() + endPoint,
                requestBody, ctx, header)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                //get json response string
                val jstr = wac.GetResultString()
                if (jstr != null && jstr.isNotEmpty()) {
                    //convert string to jsonobject
                    val jObj = JSONObject(jstr)

                    statusCode = jObj.getString("statusCode")
                    if (statusCode == "0") {
                        // "data" must be an integer because it is read with getInt. The saved
                        // badge count is overwritten only when statusCode is "0", so a failed call
                        // leaves the last saved count in place.
                        val notifCount = jObj.getInt("data")
                        appPreference.SetNotificationBadgeCount(notifCount)
                    }
                }
            }
            else {
                // "-1" marks a non-success HTTP code, which is stored in errMsgTitle.responseCode
                // and also returned.
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
        }
        catch (ex: Exception)
        {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get unread notification message count error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
        return responseCode
    }
}
