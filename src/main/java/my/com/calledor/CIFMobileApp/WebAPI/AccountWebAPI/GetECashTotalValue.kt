/*
 * Posts a list of fund codes to the portfolio web API and collects each returned fund's total
 * value and unrealised profit or loss as a PromoAccountItem. The caller runs getECashTotalValue,
 * then reads statusCode, errMsgTitle and eCashTotalValueList. The token is read from preferences
 * once at construction and set on the header at each call.
 */
package my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PromoAccountItem
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.logErrMsg
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class GetECashTotalValue(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken()

    var errMsgTitle: ErrMsgTitleObject = ErrMsgTitleObject()
        private set

    var statusCode: String = ""
        private set

    private val _eCashTotalValueList = ArrayList<PromoAccountItem>()
    val eCashTotalValueList: List<PromoAccountItem>
        get() = _eCashTotalValueList.toList()

    fun getECashTotalValue(wac: WebApiCall, header: HeaderModel,
                           fundCodes: List<String>): Int {
        // Each fund code is escaped as a JSON string
        val sFundCodes = fundCodes.map { JSONObject.quote(it) }
        // The body is a bare JSON array, e.g. codes A1 and B2 give ["A1","B2"]; an empty list
        // gives [].
        val qPara = sFundCodes.joinToString(",", "[", "]")

        try {
            _eCashTotalValueList.clear()
            header.x_token = token.toString()

            val resultCode =
                wac.newPostMethodRequest(appPreference.GetPOCLWebApi() + "Portfolio/GetECashTotalValue", qPara, ctx, header)
            if (resultCode ==  HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {

                wac.GetResultString()?.also {
                    if(it.isNotEmpty()) {
                        val root = JSONObject(it)
                        statusCode = root.getString("statusCode")

                        // Only statusCode "0" fills the list; otherwise it stays empty from the
                        // clear above.
                        if (statusCode == "0") {
                            val g = root.getJSONArray("data")
                            val n = g.length()

                            for (i in 0 until (n)) {
                                val promoAccount = PromoAccountItem()
                                val o = g.getJSONObject(i)
                                promoAccount.schemeCode = o.getString("fundCode")
                                // Missing or non-numeric values come back NaN from optDouble and
                                // become null through takeIf, so they are not reported as zero.
                                promoAccount.unrealisedPL = o.optDouble("unrealisedPnL").takeIf { !it.isNaN() }
                                promoAccount.totalAmount = o.optDouble("totalValue").takeIf { !it.isNaN() }

                                // The list is cleared at the start of each call, so it holds
                                // only this call's results.
                                _eCashTotalValueList.add(promoAccount)
                            }
                        }
                    }
                }
            } else {
                // A non-success HTTP code sets "-1", keeps the code in errMsgTitle.responseCode
                // and leaves the list empty.
                statusCode = "-1"
                errMsgTitle.responseCode = resultCode
            }

            return resultCode

        } catch (e: Exception) {
            // The message is saved in errMsgTitle.msg before rethrowing; a missing fundCode ends
            // the loop here with only earlier items kept.
            logErrMsg("NATIVE_ERROR_TAG", e, "Get e-Cash total value error occurred.")
            errMsgTitle.msg = "ERROR: ${e.message}"
            throw e
        }
    }
}
