/*
 * Fetches the user's financial goals from the FinancialGoal/GetFinancialGoals endpoint and turns
 * the JSON reply into FinancialGoalItemModel objects. A caller builds the object, calls
 * getFinancialGoals, and then reads the outcome through the getters: the parsed list, the API
 * statusCode and, on failure, errMsgTitle. The returned value is the HTTP response code. All state
 * lives in the instance, so the getters show only what earlier calls set.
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

class GetFinancialGoals(private val ctx: Context) {
    private val appPref: IAppPreference = AppPreference(ctx)
    /**
     * The token is read once, when the object is built. Every request from this instance sends
     * that value, even if the stored token changes later.
     */
    private val token = appPref.GetToken()
    private var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
    /**
     * Stays "" until a successful HTTP reply with a body arrives. It becomes "-1" for a
     * non-success HTTP code; otherwise it takes the server's own statusCode string.
     */
    private var statusCode = ""
    private val finGoalList = mutableListOf<FinancialGoalItemModel>()

    fun getErrMsgTitle(): ErrorMsgUtils.ErrMsgTitleObject {
        return errMsgTitle
    }

    fun getStatusCode(): String {
        return statusCode
    }

    fun getFinGoalList(): List<FinancialGoalItemModel> {
        // Returns a copy so that callers cannot change the stored list.
        return finGoalList.toList()
    }

    @Throws(JSONException::class)
    fun getFinancialGoals(wac : WebApiCall, header : HeaderModel) : Int
    {
        try {
            // Writes into the caller's header object, so the token stays set on it after this
            // call.
            header.x_token = token.toString()

            // Make the HTTP request
            val responseCode = wac.GetMethodRequest("${appPref.GetPOCLWebApi()}FinancialGoal/GetFinancialGoals", ctx, header, false)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val responseData = wac.GetResultString()
                if (!responseData.isNullOrEmpty()) {
                    val json = JSONObject(responseData)
                    statusCode = json.getString("statusCode")
                    // Only "0" leads to parsing. Any other server status leaves the list as it
                    // was, and the caller must check getStatusCode.
                    if (statusCode == "0") {
                        val data = json.getJSONArray("data")
                        val finObjectiveCount = data.length()
                        for (indexA in 0 until finObjectiveCount) {
                            val finGoalItem = FinancialGoalItemModel()
                            val objiveObj = data.getJSONObject(indexA)
                            // optInt gives 0 and optDouble gives NaN when a key is missing.
                            // getString throws JSONException for a missing category description or
                            // objective, which stops the whole parse.
                            finGoalItem.finGoalID = objiveObj.optInt("financialGoalID")
                            finGoalItem.finGoalCatID = objiveObj.optInt("financialGoalCategoryID")
                            finGoalItem.finGoalCatDesc = objiveObj.getString("financialGoalCategoryDesc")
                            finGoalItem.objective = objiveObj.getString("objective")
                            finGoalItem.amountTotal = objiveObj.optDouble("accTotalAmount")

                            val tempArray = mutableListOf<String>()
                            // A goal with no account array gets an empty linkedAcctList instead of
                            // null.
                            val accountItems = objiveObj.optJSONArray("financialGoalAccounts").takeIf { it != JSONObject.NULL }
                            if (accountItems != null) {
                                val accountCount = accountItems.length()
                                for (indexB in 0 until accountCount) {
                                    val accountObj = accountItems.getJSONObject(indexB)
                                    tempArray.add(accountObj.getString("accountNo"))
                                }
                            }
                            finGoalItem.linkedAcctList = tempArray.toList()
                            finGoalList.add(finGoalItem)
                        }
                    }
                }
            } else {
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
            return responseCode
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get financial goals error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
    }
}
