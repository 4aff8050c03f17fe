/*
 * Asks the server to delete a set of notifications by sending their ids as a JSON array of
 * strings. isFromLogin selects the once token or the session token, both read at construction,
 * along with the matching endpoint. Nothing is returned, and exceptions are logged and recorded
 * but not rethrown. The outcome is reported only through deleteSuccess, statusCode and
 * errMsgTitle, so callers must check these fields after the call.
 */
package my.com.calledor.CIFMobileApp.WebAPI.NotificationWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.NotificationRVItem
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class RemoveNotificationMessageList(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)

    private val token = appPreference.GetToken()
    private val onceToken = appPreference.GetOnceToken()
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode = ""
        private set
    /**
     * Becomes true only when statusCode is "0" and data is exactly "Update successful". Nothing
     * here sets it back to false, so once true it stays true for later calls on the same instance.
     */
    var deleteSuccess = false
        private set

    fun removeNotificationMessageList(wac: WebApiCall, header: HeaderModel, notificationToDeleteList: List<NotificationRVItem>, isFromLogin: Boolean) {
        var responseCode: Int
        try {
            if (isFromLogin) {
                header.x_token = onceToken.toString()
            }
            else {
                header.x_token = token.toString()
            }

            val endPoint = if (isFromLogin) "OnceToken/RemoveNotificationMessageList" else "Notification/RemoveNotificationMessageList"
            val requestStrArr = ArrayList<String>()
            for (x in notificationToDeleteList)
            {
                val notificationItem = x.notificationItem
                // Each id is wrapped in quotes. Items with ids 12 and 34 give ["12","34"], an
                // empty list gives [], and an item with no notificationItem contributes "null".
                val requestStr = "\"${notificationItem?.id}\""
                requestStrArr.add(requestStr)
            }
            val requestBody = requestStrArr.joinToString(separator = ",", prefix = "[", postfix = "]")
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
                        val data = jObj.getString("data")
                        if (data == "Update successful") {
                            deleteSuccess = true
                        }
                    }
                }
            }
            else {
                // A non-success HTTP code leaves deleteSuccess untouched and builds the message
                // for code "-1" prefixed with the HTTP code, for example "[404] " followed by that
                // message.
                errMsgTitle = ErrorMsgUtils.getErrMessageTitle(ctx, (-1).toString())
                errMsgTitle.msg = "[${responseCode}] ${errMsgTitle.msg}"
            }
        }
        catch (ex: Exception)
        {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Remove notification message list error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
        }
    }
}
