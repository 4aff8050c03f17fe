/*
 * Fetches the high and low price of one fund from the web API by GET, passing the scheme code and
 * start date in the query string. On HTTP success with statusCode 0, the fundcode, highPrice and
 * lowPrice fields of the data object are copied into fundHighLowPriceResult. Other outcomes show
 * up in statusCode and errMsgTitle, and exceptions are logged and rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI

import android.content.Context
import java.util.Locale
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.FundHighLowPrice
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.logErrMsg
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

class GetFundHighLowPrice(private val ctx:Context)  {
    var errMsgTitle: ErrMsgTitleObject = ErrMsgTitleObject()
        private set
    var statusCode: String = ""
        private set

    /**
     * Updated in place by each successful call, so its fields keep the last values when a later
     * call fails.
     */
    var fundHighLowPriceResult : FundHighLowPrice = FundHighLowPrice()
        private set

    private val appPreference: IAppPreference =
        AppPreference(
            ctx
        )

    private val token = appPreference.GetToken()

    @Throws(JSONException::class)
    fun getFundHighLowPrice(wac: WebApiCall, header:HeaderModel, fundCode:String, startDate:String):Int{
        var responseCode:Int
        try {
            header.x_token=token.toString()

            val currentDate = DateUtils.getCurrentDate()
            val currentDateString = DateUtils.toString(currentDate, "dd-MMM-yyyy", Locale.US)
            
            // The end date is always sent empty, and the scheme code and start date are appended
            // as given, so they must already be fit to sit in a URL.
            responseCode= wac.GetMethodRequest( appPreference.GetPOCLWebApi() + "FundProduct/GetFundHighLowPriceList?schemeCode=" + fundCode +"&startDate=" + startDate +
                    "&endDate=" +"" , ctx, header,false)

            if (responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val s = wac.GetResultString()
                if (!s.isNullOrEmpty()) {
                    val json = JSONObject(s)
                    statusCode = json.getString("statusCode")
                    if (statusCode == "0") {
                        val jReturn = json.getJSONObject("data")
                        fundHighLowPriceResult.fundCode= jReturn.getString("fundcode")
                        fundHighLowPriceResult.highPrice= jReturn.getString("highPrice")
                        fundHighLowPriceResult.lowPrice= jReturn.getString("lowPrice")
                    }
                }
            }else{
                // -1 marks an HTTP failure, apart from any statusCode parsed from a response body,
                // and the code is kept for the caller.
                statusCode = "-1"
                errMsgTitle.responseCode=responseCode
            }
        }catch(ex: java.lang.Exception){
            logErrMsg(
                "NATIVE_ERROR_TAG",ex,"Get fund high low price error occurred."
            )
            errMsgTitle.msg="ERROR: " + ex.message
            // The message is stored before rethrowing, so errMsgTitle holds it even though the
            // caller also gets the exception.
            throw ex
        }

        return responseCode
    }

}
