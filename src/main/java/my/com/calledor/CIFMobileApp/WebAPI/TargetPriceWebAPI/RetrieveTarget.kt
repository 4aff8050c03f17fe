/*
 * Fetches the target-price entry for one fund code with an authenticated GET and copies the
 * returned data object into targetPriceItem. The caller calls retrieveTarget, then reads the
 * returned HTTP code, statusCode, targetPriceItem and, on failure, errMsgTitle. The token is read
 * from AppPreference once, at construction.
 */
package my.com.calledor.CIFMobileApp.WebAPI.TargetPriceWebAPI

import android.content.Context

import java.math.BigDecimal

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.TargetPriceItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class RetrieveTarget(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()

    // 只读属性
    var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    var statusCode: String = ""
        private set

    /**
     * One instance is reused: each successful call overwrites its fields in place, and a reply
     * without a data object leaves the values of the last call, or the defaults of a fresh model.
     */
    var targetPriceItem: TargetPriceItemModel = TargetPriceItemModel()
        private set


    @Throws(JSONException::class)
    fun retrieveTarget(
        wac: WebApiCall,
        header: HeaderModel,
        fundCode: String
    ): Int {
        var responseCode = 0

        try {
            header.x_token = token.toString()
            val webUrlMethodName = "TargetPrice/RetrieveTarget?fundCode=$fundCode"
            val webUrl = appPreference.GetPOCLWebApi() + webUrlMethodName

            responseCode = wac.GetMethodRequest(
                webUrl,
                ctx,
                header,
                false
            )

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()

                if (!result.isNullOrEmpty()) {
                    val jsonObject = JSONObject(result)

                    statusCode = jsonObject.getString("statusCode")

                    if (statusCode == "0") {
                        // optJSONObject gives null when data is missing, JSON null or not an
                        // object, so such a reply still counts as success with statusCode "0".
                        val dataObj = jsonObject.optJSONObject("data")

                        if (dataObj != null) {
                            targetPriceItem.apply {
                                targetPriceId = dataObj.getInt("targetPriceID")
                                partyId = dataObj.getString("ciF_REF_NO")
                                this.fundCode = dataObj.getString("fundCode")
                                // A missing or non-numeric price turns into NaN and then null;
                                // otherwise, for example, 12.5 becomes BigDecimal 12.5 through its
                                // decimal text.
                                val value = dataObj.optDouble("targetFundPrice")
                                targetFundPrice =  if (value.isNaN()) null else BigDecimal(value.toString())
                                dateSet = dataObj.getString("dateSet")
                                fundName = dataObj.getString("fundShortDesc")
                                bidPrice = dataObj.getString("nav")
                                navDate = dataObj.getString("navDate")
                                targetHitNavDate = dataObj.getString("targetHitNAVDate")
                                targetHitNav = dataObj.getString("targetHitNAV")
                            }
                        }
                    }
                }
            } else {
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg(
                "NATIVE_ERROR_TAG",
                e,
                "Retrieve target error occurred."
            )
            errMsgTitle.msg = "ERROR: ${e.message}"
            // getString and getInt throw on an absent key, so a partial data object can leave
            // targetPriceItem half updated when the exception is rethrown.
            throw e
        }

        return responseCode
    }
}
