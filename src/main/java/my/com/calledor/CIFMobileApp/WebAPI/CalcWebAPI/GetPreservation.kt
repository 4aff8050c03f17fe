/*
 * Calls the server's Calculator/GetPreservation GET endpoint with rate of return, inflation rate
 * and fund amount, and keeps the single returned value as a string. calcGetPreservation sets the
 * token on the header, sends the request through the caller's WebApiCall and returns the HTTP
 * code. It fills statusCode and result from the JSON body; errMsgTitle receives the HTTP code or
 * the exception text when the call fails.
 */
package my.com.calledor.CIFMobileApp.WebAPI.CalcWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.CalcPrinIntactItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class GetPreservation (private val ctx: Context){
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken()

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    var statusCode = ""
        private set
    /**
     * Holds the raw data.result string as the server sent it, with no numeric parsing; it is only
     * overwritten when statusCode is "0".
     */
    var result = ""
        private set

    @Throws(JSONException::class)
    fun calcGetPreservation(wac: WebApiCall,
                            header: HeaderModel,
                            input: CalcPrinIntactItemModel) : Int {
        val responseCode:Int
        try {
            run {
                // This mutates the caller's HeaderModel, so the header still carries the token
                // after the call returns.
                header.x_token = "$token"
                val apiGate = appPreference.GetPOCLWebApi()
                val majorUrl = "Calculator"
                val methodName = "GetPreservation"
                val inRateOfReturn = input.rateOfReturn
                val inInflationRate = input.inflationRate
                val inRetireFundAmt = input.fundAmount
                // With rate 5, inflationRate 3 and fundAmount 1000000, the query becomes
                // estimateRateofReturn=5&inflationRate=3&retirementFundAmount=1000000.
                responseCode = wac.GetMethodRequest("$apiGate$majorUrl/$methodName?estimateRateofReturn=$inRateOfReturn&inflationRate=$inInflationRate&retirementFundAmount=$inRetireFundAmt", ctx, header, false)
                val successCode = AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode
                if (responseCode == successCode) {
                    val serverResponse = wac.GetResultString()
                    if (serverResponse != null && serverResponse.isNotEmpty()) {
                        val json = JSONObject(serverResponse)
                        this.statusCode = json.getString("statusCode")
                        if (this.statusCode == "0") {
                            val objData = json.getJSONObject("data")
                            this.result = objData.getString("result")
                        }
                    }
                } else {
                    // Any non-success HTTP code, not only a server error, marks the status "-1";
                    // the body is not read in that case.
                    this.statusCode = "-1"
                    errMsgTitle.responseCode = responseCode
                }
            }

            return responseCode
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Calculate preservation error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
    }
}
