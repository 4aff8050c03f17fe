/*
 * Fetches unit trust account details for one account and keeps its account-open date as
 * initialInvDate. The URL carries the account number and the session ID read at construction, and
 * the stored token is written into the caller's header. The caller checks the returned HTTP code
 * and then reads statusCode, errMsgTitle or initialInvDate.
 */
package my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class GetUTAccountDetails(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken()
    private val sessionID = appPreference.GetSessionID()

    var statusCode: String = ""
        private set

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    /**
     * Unlike the PRS lookup, data here is a single object, so exactly one accT_OPENDT is read. The
     * value is left unchanged unless statusCode is "0".
     */
    var initialInvDate: String = ""
        private set

    fun getInitialInvDate(wac: WebApiCall, header: HeaderModel, acctNo: String): Int {
        var httpResponseCode: Int

        try{
            header.x_token = token.toString()

            val wsUrl = appPreference.GetPOCLWebApi() + "Account/GetUTAccountDetails?accountNo=$acctNo&sessionId=$sessionID"

            httpResponseCode = wac.GetMethodRequest(wsUrl, ctx, header, false)
            if (httpResponseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()
                if (!resultString.isNullOrEmpty()) {
                    val successJson = JSONObject(resultString)

                    statusCode = successJson.getString("statusCode")
                    if(statusCode == "0") {
                        val dataObject = successJson.getJSONObject("data")
                        // getJSONObject and getString throw when data or accT_OPENDT is missing.
                        // The catch block then logs the error, records the message and rethrows.
                        initialInvDate = dataObject.getString("accT_OPENDT")
                    }
                }
            }
            else{
                statusCode = "-1"
                // Keeps the failing HTTP code so the caller can report it alongside the "-1"
                // status.
                errMsgTitle.responseCode = httpResponseCode
            }

            return httpResponseCode

        }catch(ex : Exception){
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get DDA info error occurred.")
            errMsgTitle.msg = "ERROR: " + ex.message
            throw ex
        }
    }
}
