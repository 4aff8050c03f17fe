/*
 * Sends one target price as a hand-built JSON body in a POST to
 * TargetPrice/CreateOrUpdateTargetPrice and keeps the ID the server returns. The body carries the
 * item's ID, fund code, target price, date set and NAV. On a success code the response's
 * statusCode is read, and "0" leads to reading data as the ID. Callers read that ID through
 * createUpdateSuccess, which stays 0 until a call succeeds.
 */
package my.com.calledor.CIFMobileApp.WebAPI.TargetPriceWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.SetTargetPriceItem
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class CreateOrUpdateTargetPrice(ctx: Context) {
    private val ctx: Context = ctx
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode: String = ""
        private set
    /**
     * Only overwritten on a "0" status, so a failed later call leaves the previous ID in place.
     */
    private var createdTargetPriceID: Long = 0L
    val createUpdateSuccess: Long
        get() = createdTargetPriceID

    @Throws(JSONException::class)
    fun createOrUpdateTargetPrice(wac: WebApiCall, header: HeaderModel, targetPriceItem: SetTargetPriceItem): Int {
        val resultCode: Int

        try {
            header.x_token = token.toString()

            // String values are quoted and escaped so they cannot break the JSON body
            var jsonBody = "{\n\"TargetPriceID\": " + targetPriceItem.targetPriceID + ",\n\"FundCode\": " + JSONObject.quote(targetPriceItem.fundCode.toString()) +
                    ",\n\"TargetFundPrice\": " + targetPriceItem.targetPrice + ",\n\"DateSet\": " + JSONObject.quote(targetPriceItem.dateSet.toString()) +
                    ",\n\"NAV\": " + targetPriceItem.nav +
                    "\n}"

            val qToUpdateURL = appPreference.GetPOCLWebApi() + "TargetPrice/CreateOrUpdateTargetPrice"
            // The body goes out as built. Numeric fields are appended as plain text, so a
            // targetPrice of 1.5 is sent as 1.5, while quote turns a fund code A"B into "A\"B".
            resultCode = wac.newPostMethodRequest(qToUpdateURL, jsonBody, ctx, header)
            if (resultCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
            {
                val responseStr = wac.GetResultString()
                if(!responseStr.isNullOrEmpty()) {
                    val responseObjStatusCode = JSONObject(responseStr)
                    statusCode = responseObjStatusCode.getString("statusCode")
                    if (statusCode == "0") {
                        // data is read with getInt and widened to Long, so createUpdateSuccess
                        // never holds a value beyond the Int range.
                        createdTargetPriceID = responseObjStatusCode.getInt("data").toLong()
                    }
                }
            }else{
                statusCode = "-1"
                errMsgTitle.responseCode = resultCode
            }
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Create or update target price error occurred.")
            errMsgTitle.msg = "ERROR: ${e.message}"
            // Rethrown after logging, so no result code is returned when the request or parsing
            // fails.
            throw e
        }
        return resultCode
    }
}
