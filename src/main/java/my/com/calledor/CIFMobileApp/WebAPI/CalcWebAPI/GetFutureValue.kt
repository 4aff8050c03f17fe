/*
 * Calls the server's Calculator/GetFutureValue GET endpoint through a caller-supplied WebApiCall
 * and keeps the parsed outcome in read-only public properties. calcFutureValue sets the token on
 * the header, builds the query from the five input values and returns the HTTP code. The caller
 * then reads statusCode, result and errMsgTitle. These persist on the instance, so values from an
 * earlier call remain wherever a later call does not overwrite them.
 */
package my.com.calledor.CIFMobileApp.WebAPI.CalcWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.CalcFutureValueModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class GetFutureValue(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Read once when the instance is built, so a token saved to preferences afterwards is not sent
     * until a new instance is made.
     */
    private val token = appPreference.GetToken()

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    class FutureValueResult {
        var totalInv = ""
        var estimatedFv = ""
        var totalReturn = ""
    }

    /**
     * Holds the server's statusCode string, or "-1" when the HTTP code is not the success code; it
     * stays unchanged when the body is null or empty.
     */
    var statusCode = ""
        private set
    var result = FutureValueResult()
        private set

    @Throws(JSONException::class)
    fun calcFutureValue(wac: WebApiCall,
                        header: HeaderModel,
                        input: CalcFutureValueModel) : Int {
        val responseCode:Int
        try {
            run {
                header.x_token = "$token"
                val apiGate = appPreference.GetPOCLWebApi()
                val majorUrl = "Calculator"
                val methodName = "GetFutureValue"
                val inRateOfReturn = input.rateOfReturn
                val inFrequency = input.freq
                val inPeriod = input.period
                val inInv = input.regularInvestment
                val inInvLump = input.initialInvestment
                // Inputs go into the query as plain string forms without encoding; rate 5, freq
                // 12, period 10, regularInvestment 100 and initialInvestment 1000 give
                // GetFutureValue?estimateRateofReturn=5&frequency=12&noofyear=10&rInvAmt=100&iInvAmt=1000.
                responseCode = wac.GetMethodRequest("$apiGate$majorUrl/$methodName?estimateRateofReturn=$inRateOfReturn&frequency=$inFrequency&noofyear=$inPeriod&rInvAmt=$inInv&iInvAmt=$inInvLump", ctx, header, false)
                val successCode = AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode
                if (responseCode == successCode) {
                    val serverResponse = wac.GetResultString()
                    if (serverResponse != null && serverResponse.isNotEmpty()) {
                        val json = JSONObject(serverResponse)
                        this.statusCode = json.getString("statusCode")
                        // Only status "0" fills result; any other status keeps the figures from an
                        // earlier call.
                        if (this.statusCode == "0") {
                            val objData = json.getJSONObject("data")
                            this.result.totalInv = objData.getString("totalInv")
                            this.result.estimatedFv = objData.getString("estimatedFV")
                            this.result.totalReturn = objData.getString("totalReturn")
                        }
                    }
                } else {
                    this.statusCode = "-1"
                    errMsgTitle.responseCode = responseCode
                }
            }

            return responseCode
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Calculate future value error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
    }
}
