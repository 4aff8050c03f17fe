/*
 * Posts the account input as a JSON body to the PRS pre-create-account endpoint and keeps the
 * account number it returns. The stored token goes on the caller's header, and the WebApiCall
 * sends the request. The result string is parsed into statusCode, createdAccNo and errMsgTitle,
 * which the caller reads after the call returns.
 */
package my.com.calledor.CIFMobileApp.WebAPI.PRSSalesWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PreAccountInputModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class GetPRSPreCreateAccount(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()

    var statusCode = ""
        private set
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var createdAccNo = ""
        private set

    fun getPRSPreCreateAccount(
        wac: WebApiCall,
        header: HeaderModel,
        input: PreAccountInputModel
    ): Int {
        val respCode: Int
        try {
            header.x_token = token.toString()
            val baWebApi = appPreference.GetPOCLWebApi() + "PRSSales/GetPRSPreCreateAccount"
            val body = input.toInputBody().toString()
            respCode = wac.newPostMethodRequest(baWebApi, body, ctx, header)
            // A non-success HTTP code sets statusCode to "-1" and records the code on errMsgTitle;
            // createdAccNo keeps its previous value.
            if (respCode != AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                statusCode = "-1"
                errMsgTitle.responseCode = respCode
            } else {
                val result = wac.GetResultString()
                // A null or empty body returns the success code and leaves statusCode and
                // createdAccNo as they were.
                if (result == null || result.isEmpty()) return respCode

                val jsonObj = JSONObject(result)
                statusCode = jsonObj.getString("statusCode")

                // Only status "0" is read for "accountNo". A missing key throws JSONException,
                // which the catch logs, stores as "ERROR: " plus its message, and rethrows.
                if (statusCode == "0") {
                    val data = jsonObj.getJSONObject("data")
                    createdAccNo = data.getString("accountNo")
                }
            }
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(
                "NATIVE_ERROR_TAG",
                ex,
                "Get PRS pre create account error occurred."
            )
            errMsgTitle.msg = "ERROR: " + ex.message
            throw ex
        }
        return respCode
    }

}
