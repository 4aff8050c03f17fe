/*
 * Sends one of two Calculator GET requests, chosen by whether the input has a period, and stores
 * the single returned value. calcReducePrin picks GetPayment when a period is set and GetYear
 * otherwise. It puts the stored token on the header and returns the HTTP code. Both endpoints
 * share the same response handling, so the caller reads statusCode and result the same way
 * whichever request was made. errMsgTitle holds the HTTP code or the exception text on failure.
 */
package my.com.calledor.CIFMobileApp.WebAPI.CalcWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.CalcReducePrinItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class GetReducePrin (private val ctx: Context){
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken()

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    var statusCode = ""
        private set
    var result = ""
        private set

    @Throws(JSONException::class)
    fun calcReducePrin(wac: WebApiCall,
                        header: HeaderModel,
                        input: CalcReducePrinItemModel) : Int {
        val responseCode:Int
        try {
            run {
                header.x_token = "$token"
                val apiGate = appPreference.GetPOCLWebApi()
                val majorUrl = "Calculator"
                // Declared without a value so that each branch below assigns it exactly once.
                val methodName: String
                // A given period asks for the payment, otherwise for the number of years
                if(input.period != null) {
                    methodName = "GetPayment"
                    val inRateOfReturn = input.rateOfReturn
                    val inInflationRate = input.inflationRate
                    val inPeriod = input.period
                    val inRetireFundAmt = input.fundAmount
                    // With rate 5, inflation 3, period 15 and fundAmount 500000, the path is
                    // GetPayment?estimateRateofReturn=5&inflationRate=3&period=15&retirementFundAmount=500000;
                    // withdrawalAmount is not sent here.
                    responseCode = wac.GetMethodRequest("$apiGate$majorUrl/$methodName?estimateRateofReturn=$inRateOfReturn&inflationRate=$inInflationRate&period=$inPeriod&retirementFundAmount=$inRetireFundAmt", ctx, header, false)
                }else {
                    methodName = "GetYear"
                    val inRateOfReturn = input.rateOfReturn
                    val inInflationRate = input.inflationRate
                    val inWithdrawal = input.withdrawalAmount
                    val inRetireFundAmt = input.fundAmount
                    // Only period is tested, so the withdrawal value is interpolated as is; a null
                    // value goes into the query as the text "null", since that is how Kotlin
                    // string templates render null.
                    responseCode = wac.GetMethodRequest("$apiGate$majorUrl/$methodName?estimateRateofReturn=$inRateOfReturn&inflationRate=$inInflationRate&withdrawal=$inWithdrawal&retirementFundAmount=$inRetireFundAmt", ctx, header, false)
                }
                val successCode = AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode
                if (responseCode == successCode) {
                    val serverResponse = wac.GetResultString()
                    if (serverResponse != null && serverResponse.isNotEmpty()) {
                        val json = JSONObject(serverResponse)
                        this.statusCode = json.getString("statusCode")
                        // result holds data.result from whichever endpoint answered and is
                        // replaced only on status "0"; otherwise it keeps the earlier call's
                        // value.
                        if (this.statusCode == "0") {
                            val objData = json.getJSONObject("data")
                            this.result = objData.getString("result")
                        }
                    }
                } else {
                    // The HTTP code is kept in errMsgTitle so the caller can report it; statusCode
                    // "-1" marks that the body was never read.
                    this.statusCode = "-1"
                    errMsgTitle.responseCode = responseCode
                }
            }

            return responseCode
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Calculate reducing principle error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
    }
}
