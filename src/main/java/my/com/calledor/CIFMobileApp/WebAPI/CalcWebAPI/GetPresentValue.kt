/*
 * Calls the server's Calculator/GetPresentValue GET endpoint through a caller-supplied WebApiCall
 * and stores the two returned amounts on the instance. calcPresentValue writes the token into the
 * header and sends the rate, period and target amount from the input. The two frequencies are
 * fixed constants, not taken from the input. The method returns the HTTP code, and the caller
 * reads statusCode and result afterwards; errMsgTitle holds the failing HTTP code or the exception
 * text.
 */
package my.com.calledor.CIFMobileApp.WebAPI.CalcWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.CalcPresentValueModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class GetPresentValue(private val ctx: Context) {
    companion object {
        /**
         * These are sent unchanged as frequency and lumsumfrequency on every request, whatever the
         * input holds.
         */
        private const val freq = 12
        private const val lumpSumFreq = 1
    }

    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Fetched once at construction, so every call from this instance sends the same token.
     */
    private val token = appPreference.GetToken()

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    class PresentValueResult {
        var lumpSumInvAmount = ""
        var regMonthlyInv = ""
    }

    /**
     * Set to the server's statusCode on success, to "-1" for any other HTTP code, and left as it
     * was when the body is null or empty.
     */
    var statusCode = ""
        private set
    var result = PresentValueResult()
        private set

    /**
     * Requests GetPresentValue. Any exception is logged, put into
     * errMsgTitle.msg and rethrown.
     */
    @Throws(JSONException::class)
    fun calcPresentValue(wac: WebApiCall,
                        header: HeaderModel,
                        input: CalcPresentValueModel) : Int {
        val responseCode:Int
        try {
            run {
                header.x_token = "$token"
                val apiGate = appPreference.GetPOCLWebApi()
                val majorUrl = "Calculator"
                val methodName = "GetPresentValue"
                val inRateOfReturn = input.rateOfReturn
                val inPeriod = input.period
                val inTargetFutureAmt = input.targetFutureAmount
                // With rate 6, period 20 and targetFutureAmount 50000, the query becomes
                // estimateRateofReturn=6&frequency=12&noofyear=20&futureValue=50000&lumsumfrequency=1.
                responseCode = wac.GetMethodRequest("$apiGate$majorUrl/$methodName?estimateRateofReturn=$inRateOfReturn&frequency=$freq&noofyear=$inPeriod&futureValue=$inTargetFutureAmt&lumsumfrequency=$lumpSumFreq", ctx, header, false)
                val successCode = AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode
                if (responseCode == successCode) {
                    val serverResponse = wac.GetResultString()
                    if (serverResponse != null && serverResponse.isNotEmpty()) {
                        val json = JSONObject(serverResponse)
                        this.statusCode = json.getString("statusCode")
                        // Both result fields are replaced only for status "0"; on any other status
                        // they keep the values from an earlier call.
                        if (this.statusCode == "0") {
                            val objData = json.getJSONObject("data")
                            this.result.lumpSumInvAmount = objData.getString("lumpSumInvAmt")
                            this.result.regMonthlyInv = objData.getString("regularMonthlyInv")
                        }
                    }
                } else {
                    this.statusCode = "-1"
                    errMsgTitle.responseCode = responseCode
                }
            }

            return responseCode
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Calculate present value error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
    }
}
