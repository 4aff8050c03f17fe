/*
 * Fetches portfolio holdings with a GET request and turns four sections of the reply's data object
 * into PortfolioHoldingItemModel entries. The parsed data object is kept in dataJson so that
 * createPortfolioHoldingObj can read each section by name and append one model per section to the
 * private list. Callers run getPortfolioHolding first and then read a copy of the list through
 * getPortfolioHoldingList. The HTTP code, statusCode and errMsgTitle report the outcome.
 */
package my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PortfolioHoldingItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class GetPortfolioHolding(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken()

    var statusCode: String = ""
        private set

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    /**
     * Filled in the fixed order totalPnL, utPnL, epfPnL, prsPnL. Each model's itemIndicator names
     * its section.
     */
    private val portfolioHoldingList = mutableListOf<PortfolioHoldingItemModel>()

    /**
     * Shared between getPortfolioHolding and createPortfolioHoldingObj, and it must be assigned
     * before the section helpers run.
     */
    private var dataJson : JSONObject = JSONObject()

    fun getPortfolioHolding(wac: WebApiCall, header: HeaderModel): Int {
        var httpResponseCode: Int

        try{
            header.x_token = token.toString()

            val wsUrl = appPreference.GetPOCLWebApi() + "Portfolio/GetPortfolioHolding"

            httpResponseCode = wac.GetMethodRequest(wsUrl, ctx, header, false)
            if (httpResponseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()
                if (!resultString.isNullOrEmpty()) {
                    val successJson = JSONObject(resultString)

                    statusCode = successJson.getString("statusCode")
                    if (statusCode == "0") {
                        val responseJson = successJson.getJSONObject("data")
                        dataJson = responseJson

                        // Four entries are added per successful parse, one per name, whether or
                        // not that section exists in the reply.
                        createPortfolioHoldingObj("totalPnL")
                        createPortfolioHoldingObj("utPnL")
                        createPortfolioHoldingObj("epfPnL")
                        createPortfolioHoldingObj("prsPnL")
                    }
                }
            }
            else{
                statusCode = "-1"
                errMsgTitle.responseCode = httpResponseCode
            }

            return httpResponseCode
        }catch (ex : Exception){
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex)
            errMsgTitle.msg = "ERROR: " + ex.message
            throw ex
        }
    }

    /**
     * Returns a snapshot, so entries added later do not change a list already handed out.
     */
    fun getPortfolioHoldingList() : List<PortfolioHoldingItemModel> = portfolioHoldingList.toList()

    private fun createPortfolioHoldingObj(objectName: String) {
        // optJSONObject gives null for a missing or non-object section, in which case only
        // itemIndicator is assigned on the model.
        val portfolioHoldingObj: JSONObject? = dataJson.optJSONObject(objectName)

        val portfolioHoldingItemModel = PortfolioHoldingItemModel()
        portfolioHoldingItemModel.itemIndicator = objectName

        if (portfolioHoldingObj != null) {
            // Each numeric field follows the same rule. optDouble returns NaN when the key is
            // absent or not numeric, and takeUnless maps NaN to null, so the model holds null
            // rather than NaN.
            val marketValueTmp: Double? = portfolioHoldingObj.optDouble("marketValue").takeUnless { it.isNaN() }
            portfolioHoldingItemModel.marketValue = marketValueTmp

            val unrealisedPnLTmp: Double? = portfolioHoldingObj.optDouble("unrealisedPnL").takeUnless { it.isNaN() }
            portfolioHoldingItemModel.unrealisedPnL = unrealisedPnLTmp

            val unrealisedPnLPercentTmp: Double? = portfolioHoldingObj.optDouble("unrealisedPnLPercent").takeUnless { it.isNaN() }
            portfolioHoldingItemModel.unrealisedPnLPercent = unrealisedPnLPercentTmp

            val realisedPnLTmp: Double? = portfolioHoldingObj.optDouble("realisedPnL").takeUnless { it.isNaN() }
            portfolioHoldingItemModel.realisedPnL = realisedPnLTmp

            val investmentCostTmp: Double? = portfolioHoldingObj.optDouble("investmentCost").takeUnless { it.isNaN() }
            portfolioHoldingItemModel.investmentCost = investmentCostTmp

            val returnTmp: Double? = portfolioHoldingObj.optDouble("return").takeUnless { it.isNaN() }
            portfolioHoldingItemModel.returnValue = returnTmp
        }

        portfolioHoldingList.add(portfolioHoldingItemModel)
    }
}
