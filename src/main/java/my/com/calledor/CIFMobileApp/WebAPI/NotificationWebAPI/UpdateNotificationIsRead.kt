/*
 * Marks one notification as read on the server, passing its id in the ESUpdateID query parameter
 * with an empty body. isFromLogin chooses the once token or the session token, both read at
 * construction, and the matching endpoint. Like the delete call, it returns nothing and does not
 * rethrow. updateSuccess, statusCode and errMsgTitle carry the outcome.
 */
package my.com.calledor.CIFMobileApp.WebAPI.NotificationWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class UpdateNotificationIsRead(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)

    private val token = appPreference.GetToken()
    private val onceToken = appPreference.GetOnceToken()
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode = ""
        private set
    /**
     * Set to true only when statusCode is "0" and data equals "Update successful". This class
     * never resets it to false.
     */
    var updateSuccess = false
        private set

    fun updateNotificationIsRead(wac: WebApiCall, header: HeaderModel, idToUpdate: String, isFromLogin: Boolean) {
        var responseCode: Int
        try {
            if (isFromLogin) {
                header.x_token = onceToken.toString()
            }
            else {
                header.x_token = token.toString()
            }

            val endPoint = if (isFromLogin) "OnceToken/UpdateNotificationIsRead" else "Notification/UpdateNotificationIsRead"
            // idToUpdate is appended as given, so "abc" yields the endpoint followed by
            // "?ESUpdateID=abc".
            responseCode = wac.newPostMethodRequest(appPreference.GetPOCLWebApi() + endPoint + "?ESUpdateID=${idToUpdate}",
                "", ctx, header)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                //get json response string
                val jstr = wac.GetResultString()
                if (jstr != null && jstr.isNotEmpty()) {
                    //convert string to jsonobject
                    val jObj = JSONObject(jstr)

                    statusCode = jObj.getString("statusCode")
                    if (statusCode == "0") {
                        val data = jObj.getString("data")
                        if (data == "Update successful") {
                            updateSuccess = true
                        }
                    }
                }
            }
            else {
                // A non-success HTTP code does not touch updateSuccess. It builds the message for
                // code "-1" prefixed with the HTTP code, for example "[401] " followed by that
                // message.
                errMsgTitle = ErrorMsgUtils.getErrMessageTitle(ctx, (-1).toString())
                errMsgTitle.msg = "[${responseCode}] ${errMsgTitle.msg}"
            }
        }
        catch (ex: Exception)
        {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Update notification is read error occurred.")
            // Parse and network errors end here; errMsgTitle.msg becomes "ERROR: " plus the
            // exception message, and the caller sees no exception.
            errMsgTitle.msg = "ERROR: ${ex.message}"
        }
    }
}
