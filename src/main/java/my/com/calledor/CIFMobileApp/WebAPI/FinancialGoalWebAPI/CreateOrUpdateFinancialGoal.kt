/*
 * Sends a create-or-update request for a financial goal as a hand-built JSON body in a POST.
 * createOrUpdateFinancialGoal quotes each account number and assembles the payload from the goal's
 * ID, category ID and JSON-escaped objective. It posts the payload through WebApiCall and records
 * the server's statusCode. On an HTTP failure it sets statusCode to "-1" and keeps the HTTP code
 * in errMsgTitle.
 */
package my.com.calledor.CIFMobileApp.WebAPI.FinancialGoalWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.CreateUpdateFinGoalModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.escapeJsonString
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

class CreateOrUpdateFinancialGoal(_ctx : Context) {
    private val ctx = _ctx
    private val appPreference: IAppPreference
    private val token: String
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode = ""
        private set

    init {
        appPreference = AppPreference(ctx)
        token = appPreference.GetToken()
    }

    @Throws(JSONException::class)
    fun createOrUpdateFinancialGoal(wac: WebApiCall, header: HeaderModel, finGoalItem : CreateUpdateFinGoalModel): Int {
        var resultCode = 0
        try {
            header.x_token = token.toString()

            val acctNoList : MutableList<String> = ArrayList<String>()
            val acctNos = finGoalItem.accountNoList
            acctNos?.forEach {
                // The raw triple-quoted string wraps each value in double quotes, so account 123
                // becomes "123".
                acctNoList.add(""""${it}"""")
            }

            // Accounts A1 and B2 give ["A1","B2"]; a null or empty list gives [].
            val acctNoParams = acctNoList.joinToString(",","[","]")
            val finId = finGoalItem.finGoalID
            val finCatId = finGoalItem.finGoalCatID
            // Escaping stops quotes or backslashes in user text from ending the JSON string early.
            val objective = finGoalItem.objective?.escapeJsonString()

            // finId and finCatId are inserted without quotes so they go out as JSON numbers, and
            // cifRefNo is always sent as an empty string.
            val json : String =
"""
{
"financialGoalID": $finId,
"financialGoalCategoryID": $finCatId,
"objective": "$objective",
"cifRefNo": "",
"accountNos": $acctNoParams
}
""".trimIndent()

            val webUrl = appPreference.GetPOCLWebApi() + "FinancialGoal/CreateOrUpdateFinancialGoal"
            resultCode = wac.newPostMethodRequest(webUrl, json, ctx, header)

            if (resultCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()
                if (!resultString.isNullOrEmpty()) {
                    val root = JSONObject(resultString)
                    // Only statusCode is taken from the reply and no other body data is parsed, so
                    // the caller judges success from statusCode.
                    statusCode = root.getString("statusCode")
                }
            }
            else {
                statusCode = "-1"
                errMsgTitle.responseCode = resultCode
            }
        } catch(ex : Exception) {
            // The exception is rethrown after logging, so the caller sees the failure instead of a
            // result code.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex,"Create or update financial goal error occurred.")
            errMsgTitle.msg = "ERROR: " + ex.message?.toString()
            throw ex
        }

        return resultCode
    }
}
