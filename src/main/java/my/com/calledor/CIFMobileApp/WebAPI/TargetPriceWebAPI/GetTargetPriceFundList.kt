/*
 * Loads the funds open for target prices with a GET to FundProduct/GetTargetPriceFundList and
 * turns each data entry into a TargetPriceFundItem. The token read at construction is written into
 * the caller's header first. A success code leads to reading statusCode, and only "0" leads to
 * parsing data. Items collect in a private list exposed as a copy through targetPriceFundList,
 * while error details go to statusCode and errMsgTitle.
 */
package my.com.calledor.CIFMobileApp.WebAPI.TargetPriceWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.TargetPriceFundItem
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class GetTargetPriceFundList(ctx: Context) {
    private val ctx: Context = ctx
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode: String = ""
        private set
    /**
     * Not cleared between calls, so a second successful call adds its funds after the first
     * call's.
     */
    private val targetPriceItems: MutableList<TargetPriceFundItem> = mutableListOf()
    val targetPriceFundList: List<TargetPriceFundItem>
        get() = targetPriceItems.toList()

    @Throws(JSONException::class)
    fun getTargetPriceFundList(wac: WebApiCall, header: HeaderModel): Int {
        val resultCode: Int

        try {
            header.x_token = token.toString()

            var targetPriceFundListUrl = appPreference.GetPOCLWebApi() + "FundProduct/GetTargetPriceFundList"
            resultCode = wac.GetMethodRequest(targetPriceFundListUrl, ctx, header, false)
            if (resultCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
            {
                var responseStr = wac.GetResultString()
                if(!responseStr.isNullOrEmpty()) {
                    var responseObjStatusCode = JSONObject(responseStr)
                    statusCode = responseObjStatusCode.getString("statusCode")
                    if (statusCode == "0") {
                        val targetPriceFundListArray = responseObjStatusCode.getJSONArray("data")
                        // An array of 2 funds gives indices 0 and 1; an empty array gives 0..-1
                        // and adds nothing.
                        for (index in 0..targetPriceFundListArray.length() - 1) {
                            val targetPriceFundListJsonObject = targetPriceFundListArray.getJSONObject(index)
                            val targetPriceFundItem = TargetPriceFundItem()
                            // schemeCode and schemeShortDesc fill fundCode and fundShortDesc. Any
                            // missing string key throws JSONException and ends the call through
                            // the catch block.
                            targetPriceFundItem.fundCode = targetPriceFundListJsonObject.getString("schemeCode")
                            targetPriceFundItem.fundShortDesc = targetPriceFundListJsonObject.getString("schemeShortDesc")
                            targetPriceFundItem.fundAbbrDesc = targetPriceFundListJsonObject.getString("fundAbbrDesc")
                            targetPriceFundItem.fundDate = targetPriceFundListJsonObject.getString("fundDate")
                            // optDouble gives NaN when bidPrice is absent or not a number, so a
                            // price of 1.25 is kept while a missing price becomes null instead of
                            // NaN.
                            var bidPrice = targetPriceFundListJsonObject.optDouble("bidPrice")
                            targetPriceFundItem.bidPrice = if (bidPrice.isNaN()) null else bidPrice

                            targetPriceItems.add(targetPriceFundItem)
                        }
                    }
                }
            }else{
                statusCode = "-1"
                errMsgTitle.responseCode = resultCode
            }
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Get target price fund list error occurred.")
            errMsgTitle.msg = "ERROR: " + e.message
            // Rethrown after logging, so the caller gets the exception and any items parsed before
            // the failure remain in the list.
            throw e
        }
        return resultCode
    }

}
