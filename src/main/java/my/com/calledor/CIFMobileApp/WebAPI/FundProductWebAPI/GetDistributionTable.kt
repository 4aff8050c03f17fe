/*
 * Loads a fund's distribution history for the current year from FundProduct/GetDistributionTable
 * and maps each JSON row to a FundDistributionHistory. getDistributionTable sends the request with
 * the given fundCode and the stored token, parses the reply, and records the outcome in fields
 * that the getters expose afterwards. A non-success HTTP code sets statusCode to "-1" and keeps
 * the code in errMsgTitle. A thrown exception stores its message there and is rethrown to the
 * caller.
 */
package my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.FundDistributionHistory
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

class GetDistributionTable(private val ctx: Context) {
    private val appPref: IAppPreference = AppPreference(ctx)
    private val token = appPref.GetToken()
    private var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
    private var statusCode = ""
    /**
     * Replaced as a whole on each successful parse, so a failed call or a non-"0" status keeps the
     * previous result.
     */
    private var fundDistributionHistoryList: List<FundDistributionHistory> = mutableListOf()

    fun getErrMsgTitle(): ErrorMsgUtils.ErrMsgTitleObject {
        return errMsgTitle
    }

    fun getStatusCode(): String {
        return statusCode
    }

    fun getFundDistributionHistoryList(): List<FundDistributionHistory> {
        // Returns the stored read-only list itself, not a fresh copy.
        return fundDistributionHistoryList
    }

    @Throws(JSONException::class)
    fun getDistributionTable(wac : WebApiCall, header : HeaderModel, fundCode : String) : Int
    {
        try {
            header.x_token = token.toString()
            val currentDate = DateUtils.getCurrentDate()
            // Only the year part of the value from DateUtils.getCurrentDate goes into the query.
            // fundCode is placed into the query as schemeCode exactly as given.
            val years = currentDate.year

            // Make the HTTP request
            val responseCode = wac.GetMethodRequest("${appPref.GetPOCLWebApi()}FundProduct/GetDistributionTable?schemeCode=$fundCode&years=$years", ctx, header, false)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val responseData = wac.GetResultString()
                if (!responseData.isNullOrEmpty()) {
                    val json = JSONObject(responseData)
                    statusCode = json.getString("statusCode")
                    if (statusCode == "0") {
                        val data = json.getJSONArray("data")
                        // Rows are collected in a temporary list so the field changes only after
                        // every row has parsed. A JSONException partway through leaves the old
                        // list in place.
                        val tmpFundDistributionHistoryList = mutableListOf<FundDistributionHistory>()
                        val distributionListCount = data.length()
                        for (indexA in 0 until distributionListCount) {
                            val distributionObj = data.getJSONObject(indexA)
                            val fundDistHistory = FundDistributionHistory()

                            // Every text field uses getString, so a row missing any of them throws
                            // and the whole call fails.
                            fundDistHistory.fundCode = distributionObj.getString("fundCode")
                            fundDistHistory.declareDate = distributionObj.getString("declareDate")
                            fundDistHistory.distributionDate = distributionObj.getString("distributionDate")
                            fundDistHistory.distributionType = distributionObj.getString("distributionType")
                            // optDouble yields NaN when the value is missing or cannot be read as
                            // a number, and takeIf turns that NaN into null. For example,
                            // {"grossDistributionSen": null} reaches the model as null, not NaN.
                            fundDistHistory.grossDistributionSen = distributionObj.optDouble("grossDistributionSen").takeIf { !it.isNaN() }
                            fundDistHistory.netDistributionSen = distributionObj.optDouble("netDistributionSen").takeIf { !it.isNaN() }
                            fundDistHistory.forYearEnd = distributionObj.getString("forYearEnd")
                            fundDistHistory.forYearEndDate = distributionObj.getString("forYearEndDate")

                            tmpFundDistributionHistoryList.add(fundDistHistory)
                        }
                        fundDistributionHistoryList = tmpFundDistributionHistoryList.toList()
                    }
                }
            } else {
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
            // The HTTP code is returned in every branch. A success code with an empty body or a
            // non-"0" status still returns success, so callers need getStatusCode to tell whether
            // data arrived.
            return responseCode
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get distribution table error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
    }
}
