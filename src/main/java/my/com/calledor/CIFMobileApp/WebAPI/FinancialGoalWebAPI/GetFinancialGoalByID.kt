/*
 * Loads one financial goal by ID and copies its fields into finGoalItem. getFinancialGoalByID
 * sends the stored token with a GET request. When the HTTP code and the body's statusCode "0" both
 * indicate success, it reads the goal's IDs, objective, total amount and linked account numbers
 * from the "data" object. Callers read statusCode, errMsgTitle and finGoalItem after the call.
 * finGoalItem is a single object whose fields each call overwrites.
 */
package my.com.calledor.CIFMobileApp.WebAPI.FinancialGoalWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.FinancialGoalItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

// call get financial goal API
class GetFinancialGoalByID(_ctx : Context) {
    private val ctx = _ctx
    private val appPreference: IAppPreference
    private val token: String
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode = ""
        private set
    /**
     * Keeps its default values when the request fails or statusCode is not "0".
     */
    var finGoalItem = FinancialGoalItemModel()
        private set

    init {
        appPreference = AppPreference(ctx)
        token = appPreference.GetToken()
    }

    @Throws(JSONException::class)
    fun getFinancialGoalByID(wac: WebApiCall, header: HeaderModel, finGoalID: Int): Int {
        var resultCode = 0
        try {
            header.x_token = token.toString()

            val webUrl = appPreference.GetPOCLWebApi() + "FinancialGoal/GetFinancialGoalByID?financialGoalID=$finGoalID"
            resultCode = wac.GetMethodRequest(webUrl, ctx, header, false)
            if (resultCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()
                if (!resultString.isNullOrEmpty()) {
                    val root = JSONObject(resultString)
                    statusCode = root.getString("statusCode")
                    if (statusCode == "0") {
                        val jsonObject : JSONObject = root.getJSONObject("data")
                        // optInt returns 0 for a missing or non-numeric key, so an absent ID shows
                        // up as 0 rather than an error, whereas objective uses getString and
                        // throws when missing.
                        finGoalItem.finGoalID = jsonObject.optInt("financialGoalID")
                        finGoalItem.finGoalCatID = jsonObject.optInt("financialGoalCategoryID")
                        finGoalItem.objective = jsonObject.getString("objective")
                        // optDouble gives NaN for a missing or non-numeric value, which is mapped
                        // to null: an absent accTotalAmount becomes null, while 1500 becomes
                        // 1500.0.
                        finGoalItem.amountTotal = jsonObject.optDouble("accTotalAmount").let { if(it.isNaN()) null else it }

                        val linkAcctl: MutableList<String> = mutableListOf()

                        // optJSONArray returns null when the key is absent or is not an array,
                        // which leaves the linked account list empty.
                        val linkAcctJsonArr = jsonObject.optJSONArray("financialGoalAccounts")
                        linkAcctJsonArr?.let {
                            for(i in 0 until linkAcctJsonArr.length() step 1) {
                                val jsonObj = linkAcctJsonArr.getJSONObject(i)
                                val acctNo = jsonObj.getString("accountNo")
                                linkAcctl.add(acctNo)
                            }
                        }
                        // toList copies the collected numbers, so the stored list does not share
                        // the builder used while parsing.
                        finGoalItem.linkedAcctList = linkAcctl.toList()
                    }
                }
            }
            else {
                statusCode = "-1"
                errMsgTitle.responseCode = resultCode
            }
        } catch(ex : Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex,"Get financial goal by ID error occurred.")
            errMsgTitle.msg = "ERROR: " + ex.message?.toString()
            // The exception is rethrown after logging, so the caller gets the exception and not a
            // result code.
            throw ex
        }
        return resultCode
    }
}
