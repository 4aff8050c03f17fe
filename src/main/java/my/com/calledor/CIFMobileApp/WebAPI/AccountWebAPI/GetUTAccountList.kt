/*
 * Fetches a portfolio account list from the Portfolio/GetUTAccountList endpoint and turns each
 * JSON entry into a FinGoalAcctItem kept in an internal list. A caller creates the object with a
 * Context, calls getUTAccountList, and then reads statusCode, errMsgTitle and finGoalAcctList from
 * the same instance. The session token is read from preferences once, when the object is created,
 * and is copied into the request header before the call.
 */
package my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.FinGoalAcctItem
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class GetUTAccountList(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()

    lateinit var errMsgTitle: ErrMsgTitleObject
        private set
    lateinit var statusCode: String
        private set

    private val _finGoalAcctList = ArrayList<FinGoalAcctItem>()
    /**
     * Returns a read-only copy of the backing list, so callers cannot change it, and items added
     * later do not appear in a copy already taken.
     */
    val finGoalAcctList: List<FinGoalAcctItem>
        get() = _finGoalAcctList.toList()

    init {
        errMsgTitle = ErrMsgTitleObject()
        statusCode = ""
    }

    /**
     * Returns the HTTP response code. On a success code with a non-empty body, statusCode takes
     * the server's value, and items are parsed only when that value is "0". Any other HTTP code
     * sets statusCode to "-1" and stores the code in errMsgTitle.
     */
    @Throws(JSONException::class)
    fun getUTAccountList(wac: WebApiCall, header: HeaderModel): Int {
        var responseCode = 0
        try {
            header.x_token = token.toString()
            val url = appPreference.GetPOCLWebApi() + "Portfolio/GetUTAccountList"
            responseCode = wac.GetMethodRequest(url, ctx, header, false)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()
                if ( result != null && result.isNotEmpty() ) {
                    val jsonObj = JSONObject(result)
                    statusCode = jsonObj.getString("statusCode")
                    when (statusCode) {
                        "0" -> {
                            val jsonData = jsonObj.getJSONArray("data")
                            val jsLength = jsonData.length()
                            for (i in 0 until jsLength) {
                                val jsonObject = jsonData.getJSONObject(i)
                                val item = FinGoalAcctItem()
                                // getString throws when accountNo, fundShortDesc or naV_DATE is
                                // missing, which ends the parse through the catch below; items
                                // already added stay in the list.
                                item.accountNo = jsonObject.getString("accountNo")
                                // optDouble gives NaN for a missing or non-numeric key, which is
                                // stored as null; {"amount": 150.5} gives 150.5, and no amount key
                                // gives null.
                                item.amount = if (!jsonObject.optDouble("amount").isNaN()) jsonObject.optDouble("amount") else null
                                item.units = if (!jsonObject.optDouble("units").isNaN()) jsonObject.optDouble("units") else null
                                item.fundDesc = jsonObject.getString("fundShortDesc")
                                item.bidPrice = if (!jsonObject.optDouble("nav").isNaN()) jsonObject.optDouble("nav")?.toFloat() else null
                                // Unlike the other numeric fields, a missing bidChangePercent
                                // becomes 0 rather than null.
                                item.bidChange = if (!jsonObject.optDouble("bidChangePercent").isNaN()) jsonObject.optDouble("bidChangePercent")?.toFloat() ?: 0F else 0F
                                item.navDate = jsonObject.getString("naV_DATE")
                                _finGoalAcctList.add(item)
                            }
                        }
                    }
                }
            }
            else {
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
        }
        catch (ex: Exception) {
            // The failure is logged and its message is kept for the caller before the rethrow, so
            // no response code is returned in this case.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get UT account list error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
        return responseCode
    }
}
