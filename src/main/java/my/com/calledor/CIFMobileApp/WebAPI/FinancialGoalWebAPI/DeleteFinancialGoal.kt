/*
 * Deletes a financial goal by ID through a GET request and reports the outcome.
 * deleteFinancialGoal adds the stored token to the header and calls the delete endpoint. It sets
 * deleteSuccess only when the HTTP call succeeds and the body's statusCode is "0". Otherwise
 * statusCode and errMsgTitle describe the failure.
 */
package my.com.calledor.CIFMobileApp.WebAPI.FinancialGoalWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

class DeleteFinancialGoal(_ctx : Context) {
    private val ctx = _ctx
    private val appPreference: IAppPreference
    private val token: String
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode = ""
        private set

    /**
     * Starts false and is only ever set to true, so once a delete succeeds it stays true for this
     * instance.
     */
    var deleteSuccess = false
        private set

    init {
        appPreference = AppPreference(ctx)
        token = appPreference.GetToken()
    }

    @Throws(JSONException::class)
    fun deleteFinancialGoal(wac: WebApiCall, header: HeaderModel, finGoalID: Int): Int {
        var resultCode = 0
        try {
            header.x_token = token.toString()

            // For example, finGoalID 42 yields the base URL followed by
            // "FinancialGoal/DeleteFinancialGoal?financialGoalID=42".
            val webUrl = appPreference.GetPOCLWebApi() + "FinancialGoal/DeleteFinancialGoal?financialGoalID=$finGoalID"
            resultCode = wac.GetMethodRequest(webUrl, ctx, header, false)
            if (resultCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()
                if (!resultString.isNullOrEmpty()) {
                    val root = JSONObject(resultString)
                    statusCode = root.getString("statusCode")
                    // A statusCode other than "0" leaves deleteSuccess false even though the
                    // successful HTTP code is returned.
                    if (statusCode == "0") {
                        deleteSuccess = true
                    }
                }
            }
            else {
                statusCode = "-1"
                errMsgTitle.responseCode = resultCode
            }
        } catch(ex : Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex,"Delete financial goal error occurred.")
            errMsgTitle.msg = "ERROR: " + ex.message?.toString()
            // The exception is rethrown after logging and storing the message, so no result code
            // is returned.
            throw ex
        }

        return resultCode
    }
}
