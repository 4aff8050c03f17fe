/*
 * Requests the load-type description for one account from Account/GetLoadTypeDesc, passing the
 * account number and the stored session id as query parameters. Call getLoadTypeDesc first, then
 * read getStatusCode, getErrMsgTitle and getLoadType, which return the values that call left in
 * the instance fields.
 */
package my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.logErrMsg
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class GetLoadTypeDesc(private val ctx: Context) {
    private val appPreference : IAppPreference = AppPreference(ctx)
    private val token : String? = appPreference.GetToken()
    /**
     * Read once at construction along with the token.
     */
    private val sessionID : String? = appPreference.GetSessionID()
    private var statusCode : String = ""
    private var errMsgTitle: ErrMsgTitleObject = ErrMsgTitleObject()
    private var loadTypeDesc : String = ""


    fun getLoadTypeDesc(wac: WebApiCall, header : HeaderModel, acctNo: String?): Int {
        try{
            header.x_token = token.toString()
            // The values are joined into the URL as they are, without encoding; a null acctNo or
            // sessionID becomes the text "null".
            val result = wac.GetMethodRequest(appPreference.GetPOCLWebApi() + "Account/GetLoadTypeDesc?accountNo="
                + acctNo + "&sessionId=" + sessionID, ctx, header, false)

            if(result == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                var resultString = wac.GetResultString()
                if(resultString.isNullOrEmpty() == false) {
                    var obj = JSONObject(resultString)
                    statusCode = obj.getString("statusCode")
                    if(statusCode == "0") {
                        // Filled only when the server status is "0"; otherwise it keeps its
                        // previous value, which starts empty.
                        loadTypeDesc = obj.getString("data")
                    }
                }
            } else {
                statusCode = "-1"
                errMsgTitle.responseCode = result
            }

            return result
        } catch (ex: Exception) {
            // Logs with a fixed message, stores the exception text in errMsgTitle and rethrows, so
            // the caller must catch.
            logErrMsg("NATIVE_ERROR_TAG", ex, "Get DDA info error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
    }

    fun getStatusCode() : String { return statusCode }
    fun getErrMsgTitle() : ErrMsgTitleObject { return  errMsgTitle }
    fun getLoadType() : String { return loadTypeDesc }
}
