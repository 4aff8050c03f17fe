/*
 * Fetches PRS account details for one account and keeps its account-open date as initialInvDate.
 * The request URL carries the account number and the session ID captured at construction, and the
 * stored token is copied into the caller's header. The caller reads the returned HTTP code, then
 * reads statusCode, errMsgTitle or initialInvDate from the instance.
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

class GetPRSAcctDetails(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken()
    private val sessionID = appPreference.GetSessionID()

    var statusCode: String = ""
        private set

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    /**
     * Left unchanged when statusCode is not "0", when data is absent or when data is an empty
     * array, so it can still hold an earlier call's value.
     */
    var initialInvDate : String = ""
        private set

    fun getInitialInvDate(wac: WebApiCall, header: HeaderModel, acctNo : String): Int {
        var httpResponseCode: Int

        try{
            header.x_token = token.toString()

            val wsUrl = appPreference.GetPOCLWebApi() + "PRSAccount/GetPRSAcctDetails?acctNo=$acctNo&sessionId=$sessionID"

            httpResponseCode = wac.GetMethodRequest(wsUrl, ctx, header, false)
            if (httpResponseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()
                if (!resultString.isNullOrEmpty()) {
                    val successJson = JSONObject(resultString)

                    statusCode = successJson.getString("statusCode")
                    if(statusCode == "0") {
                        // optJSONArray returns null when data is missing or is not an array, which
                        // skips the loop instead of throwing.
                        val dataArray = successJson.optJSONArray("data")
                        if(dataArray != null) {
                            for (i in 0 until dataArray.length()) {
                                val obj = dataArray.getJSONObject(i)
                                // Each element overwrites the field, so with several entries the
                                // last element's accT_OPENDT is kept. An element without that key
                                // throws JSONException.
                                initialInvDate = obj.getString("accT_OPENDT")
                            }
                        }
                    }
                }
            }
            else{
                statusCode = "-1"
                errMsgTitle.responseCode = httpResponseCode
            }

            return httpResponseCode

        }catch(ex : Exception){
            // The exception is logged, its message is saved with an "ERROR: " prefix, and then it
            // is rethrown.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get DDA info error occurred.")
            errMsgTitle.msg = "ERROR: " + ex.message
            throw ex
        }
    }
}
