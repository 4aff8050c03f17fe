/*
 * Loads the full set of saved target-price entries through an authenticated GET and wraps each
 * JSON element as a TargetPriceRVItemModel holding a TargetPriceItemModel. After calling
 * retrieveTargetList, a caller checks the returned HTTP code and statusCode and reads
 * targetPriceList, or errMsgTitle when the request or parsing fails. The base URL and token come
 * from AppPreference, the token only once, at construction.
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

class RetrieveTargetList(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()
    /**
     * Never cleared, so each call appends to what earlier calls on this instance added; a new
     * instance is needed to get the entries of one response only.
     */
    private val targetItems = mutableListOf<TargetPriceRVItemModel>()

    // 只读属性
    var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    var statusCode: String = ""
        private set

    /**
     * toList hands out a snapshot copy, so later calls do not change a list already returned.
     */
    val targetPriceList: List<TargetPriceRVItemModel>
        get() = targetItems.toList()


    @Throws(JSONException::class)
    fun retrieveTargetList(
        wac: WebApiCall,
        header: HeaderModel
    ): Int {
        var responseCode = 0

        try {
            // Writes into the caller's HeaderModel, so the same header object still carries the
            // token after this call.
            header.x_token = token.toString()
            val methodName = "TargetPrice/RetrieveTargetList"
            val methodUrl = appPreference.GetPOCLWebApi() + methodName

            responseCode = wac.GetMethodRequest(
                methodUrl,
                ctx,
                header,
                false
            )

            // A non-success HTTP code skips parsing and sets statusCode to "-1"; a success code
            // with an empty body leaves statusCode as it was.
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()

                if (!result.isNullOrEmpty()) {
                    val jsonObject = JSONObject(result)
                    statusCode = jsonObject.getString("statusCode")

                    if (statusCode == "0") {
                        val dataArray = jsonObject.getJSONArray("data")
                        for (i in 0 until dataArray.length()) {
                            val dataObj = dataArray.getJSONObject(i)

                            val targetPriceItem = TargetPriceItemModel().apply {
                                targetPriceId = dataObj.getInt("targetPriceID")
                                partyId = dataObj.getString("ciF_REF_NO")
                                fundCode = dataObj.getString("fundCode")
                                // NaN from optDouble marks an absent or non-numeric price and maps
                                // to null; otherwise the double's text, say 3.75, becomes
                                // BigDecimal 3.75 exactly.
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

                            targetItems.add(targetPriceRVItem)
                        }
                    }
                }
            } else {
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Retrieve target list error occurred.")
            errMsgTitle.msg = "ERROR: ${e.message}"
            // Whatever was thrown is rethrown after logging, so a JSONException at element i
            // leaves the elements before i in targetItems.
            throw e
        }

        return responseCode
    }
}
