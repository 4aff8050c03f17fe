/*
 * Fetches the user's notification messages and turns each JSON entry into a NotificationItemModel
 * wrapped in a NotificationRVItem, collected in notificationList. isFromLogin picks both the token
 * and the endpoint path, so the two always match. The token is either the once token or the
 * session token, and both are read from preferences at construction. After the call the caller
 * reads notificationList, statusCode and errMsgTitle. Parse and network errors are logged, stored
 * in errMsgTitle.msg and rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.NotificationWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.NotificationItemModel
import my.com.calledor.CIFMobileApp.Entity.NotificationRVItem
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

class GetNotificationMessageList(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)

    private val token = appPreference.GetToken()
    private val onceToken = appPreference.GetOnceToken()
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode = ""
        private set
    /**
     * Items are appended and never cleared in this class, so a second call on the same instance
     * adds to the earlier results.
     */
    var notificationList = mutableListOf<NotificationRVItem>()
        private set

    @Throws(JSONException::class)
    fun getNotificationMessageList(wac: WebApiCall, header: HeaderModel, isFromLogin: Boolean): Int {
        val responseCode: Int
        try {
            if (isFromLogin) {
                header.x_token = onceToken.toString()
            }
            else {
                header.x_token = token.toString()
            }

            // For example, isFromLogin true gives the base URL plus
            // "OnceToken/GetNotificationMessageList", and false gives the base URL plus
            // "Notification/GetNotificationMessageList".
            val endPoint = if (isFromLogin) "OnceToken/GetNotificationMessageList" else "Notification/GetNotificationMessageList"
            responseCode = wac.GetMethodRequest(appPreference.GetPOCLWebApi() + endPoint, ctx, header, false)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                //get json response string
                val jstr = wac.GetResultString()
                if (jstr != null && jstr.isNotEmpty()) {
                    //convert string to jsonobject
                    val jObj = JSONObject(jstr)

                    statusCode = jObj.getString("statusCode")
                    // Only statusCode "0" is parsed; any other value leaves the list unchanged,
                    // with statusCode set for the caller.
                    if (statusCode == "0") {
                        val dataObjArr = jObj.getJSONArray("data")
                        for (x in 0 until dataObjArr.length()) {
                            val dataObj = dataObjArr.getJSONObject(x)
                            val notificationItem = NotificationItemModel()
                            // Each field is read with getString, so a missing key throws
                            // JSONException, which the catch logs and rethrows. Entries parsed
                            // before the failing one are already in the list.
                            notificationItem.id = dataObj.getString("id")
                            notificationItem.status = dataObj.getString("status")
                            notificationItem.subject = dataObj.getString("subject")
                            notificationItem.notificationMessage = dataObj.getString("notificationMessage")
                            notificationItem.userID = dataObj.getString("userID")
                            // Two server fields feed separate properties: "_createddate" goes to
                            // createDate and "createdDate" goes to createdDate.
                            notificationItem.createDate = dataObj.getString("_createddate")
                            notificationItem.createdDate = dataObj.getString("createdDate")
                            notificationItem.clientID = dataObj.getString("clientID")
                            // Only the exact value "N" means unread; "Y", an empty string or any
                            // other value counts as read.
                            notificationItem.isMsgRead = dataObj.getString("readstatus") != "N"
                            notificationItem.notificationType = dataObj.getString("notificationType")

                            val rv = NotificationRVItem()
                            rv.notificationItem = notificationItem
                            notificationList.add(rv)
                        }
                    }
                }
            }
            else {
                // A non-success HTTP code looks up the message for code "-1" and prefixes it with
                // the HTTP code, so 500 gives "[500] " followed by that message. statusCode is not
                // changed here.
                errMsgTitle = ErrorMsgUtils.getErrMessageTitle(ctx, (-1).toString())
                errMsgTitle.msg = "[${responseCode}] ${errMsgTitle.msg}"
            }
        }
        catch (ex: Exception)
        {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get notification message list error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
        return responseCode
    }
}
