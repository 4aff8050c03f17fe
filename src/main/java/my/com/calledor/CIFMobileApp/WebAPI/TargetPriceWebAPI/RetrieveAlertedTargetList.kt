/*
 * Fetches the alerted target-price entries with an authenticated GET and turns each element of the
 * JSON data array into a TargetPriceRVItemModel wrapping a TargetPriceItemModel. A caller calls
 * retrieveAlertedTargetList with a WebApiCall and a HeaderModel, checks the returned HTTP code and
 * statusCode, then reads alertedTargetPriceList, or errMsgTitle on failure. The token is read from
 * AppPreference once, when the object is built.
 */
package my.com.calledor.CIFMobileApp.WebAPI.TargetPriceWebAPI

import android.content.Context

import java.math.BigDecimal

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.TargetPriceItemModel
import my.com.calledor.CIFMobileApp.Entity.TargetPriceRVItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class RetrieveAlertedTargetList(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()
    /**
     * Grows across calls: nothing clears it, so calling retrieveAlertedTargetList twice on one
     * instance yields the entries of both responses.
     */
    private val alertedItems = mutableListOf<TargetPriceRVItemModel>()

    // 只读属性
    var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    /**
     * Stays empty when the call succeeds with an empty body, holds the server's statusCode text on
     * a parsed reply, and becomes "-1" when the HTTP code is not the success code.
     */
    var statusCode: String = ""
        private set

    val alertedTargetPriceList: List<TargetPriceRVItemModel>
        get() = alertedItems.toList()

    @Throws(JSONException::class)
    fun retrieveAlertedTargetList(
        wac: WebApiCall,
        header: HeaderModel
    ): Int {
        var responseCode = 0

        try {
            header.x_token = token.toString()
            val methodName = "TargetPrice/RetrieveAlertedTargetList"
            val methodUrl = appPreference.GetPOCLWebApi() + methodName

            responseCode = wac.GetMethodRequest(
                methodUrl,
                ctx,
                header,
                false
            )

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()

                if (!result.isNullOrEmpty()) {
                    val jsonObject = JSONObject(result)
                    statusCode = jsonObject.getString("statusCode")

                    // Only statusCode "0" fills the list; any other value leaves it untouched for
                    // the caller to interpret.
                    if (statusCode == "0") {
                        val dataArray = jsonObject.getJSONArray("data")
                        for (i in 0 until dataArray.length()) {
                            val dataObj = dataArray.getJSONObject(i)

                            val targetPriceItem = TargetPriceItemModel().apply {
                                targetPriceId = dataObj.getInt("targetPriceID")
                                partyId = dataObj.getString("ciF_REF_NO")
                                fundCode = dataObj.getString("fundCode")
                                // optDouble yields NaN when the key is missing or not numeric,
                                // which becomes a null price; building the BigDecimal from the
                                // double's text keeps 0.1 as 0.1 instead of its long binary
                                // expansion.
                                val value = dataObj.optDouble("targetFundPrice")
                                targetFundPrice = if (value.isNaN()) null else BigDecimal(value.toString())
                                dateSet = dataObj.getString("dateSet")
                                fundName = dataObj.getString("fundShortDesc")
                                fundAbbr = dataObj.getString("fundAbbreviation")
                                bidPrice = dataObj.getString("nav")
                                navDate = dataObj.getString("navDate")
                                targetHitNavDate = dataObj.getString("targetHitNAVDate")
                                targetHitNav = dataObj.getString("targetHitNAV")
                            }

                            val targetPriceRVItem = TargetPriceRVItemModel().apply {
                                this.targetPriceItem = targetPriceItem
                            }

                            alertedItems.add(targetPriceRVItem)
                        }
                    }
                }
            } else {
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Retrieve alerted target list error occurred.")
            errMsgTitle.msg = "ERROR: ${e.message}"
            // Any failure, such as a missing key in getString or getInt, is logged and stored in
            // errMsgTitle before being rethrown, so entries added before the failing element stay
            // in the list.
            throw e
        }

        return responseCode
    }
}
