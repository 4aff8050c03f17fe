/*
 * Retrieves the list of financial goal categories. getFinancialGoalCategory sends a GET request
 * with the stored token. On HTTP success with statusCode "0", it turns each entry of "data" into a
 * FinGoalCategoryItem holding its id and description and appends it to a private list.
 * getFinGoalCatList returns a copy of that list, so it only has content after a successful fetch.
 */
package my.com.calledor.CIFMobileApp.WebAPI.FinancialGoalWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.FinGoalCategoryItem
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GetFinancialGoalCategory(_ctx : Context) {
    private val ctx = _ctx
    private val appPreference: IAppPreference
    private val token: String
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode = ""
        private set

    /**
     * Only ever appended to and never cleared here, so a second successful call adds its
     * categories after the first set.
     */
    private val finGoalCatItems = mutableListOf<FinGoalCategoryItem>()

    init {
        appPreference = AppPreference(ctx)
        token = appPreference.GetToken()
    }

    @Throws(JSONException::class)
    fun getFinancialGoalCategory(wac: WebApiCall, header: HeaderModel): Int {
        var resultCode = 0
        try {
            header.x_token = token.toString()

            val webUrl = appPreference.GetPOCLWebApi() + "FinancialGoal/GetFinancialGoalCategory"
            resultCode = wac.GetMethodRequest(webUrl, ctx, header, false)
            if (resultCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()
                if (!resultString.isNullOrEmpty()) {
                    val root = JSONObject(resultString)
                    statusCode = root.getString("statusCode")
                    if (statusCode == "0") {
                        val jsonArray : JSONArray = root.getJSONArray("data")

                        val len: Int = jsonArray.length()
                        for(i in 0 until len) {
                            val jsonObj: JSONObject = jsonArray.getJSONObject(i)
                            val item = FinGoalCategoryItem()
                            // optInt yields 0 when id is missing, but getString on description
                            // throws, which stops the loop; entries parsed before that point stay
                            // in the list.
                            item.id = jsonObj.optInt("id")
                            item.description = jsonObj.getString("description")
                            finGoalCatItems.add(item)
                        }
                    }
                }
            }
            else {
                // "-1" separates an HTTP failure from server statusCodes, and errMsgTitle keeps
                // the actual HTTP code.
                statusCode = "-1"
                errMsgTitle.responseCode = resultCode
            }
        } catch(ex : Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG" ,ex, "Get financial goal category error occurred.")
            errMsgTitle.msg = "ERROR: " + ex.message?.toString()
            // The exception is rethrown after logging, so callers must handle it themselves.
            throw ex
        }

        return resultCode
    }

    fun getFinGoalCatList(): List<FinGoalCategoryItem> {
        // Returns a snapshot, so later fetches do not alter a list already handed to a caller.
        return finGoalCatItems.toList()
    }
}
