/*
 * Fetches the post code, phone number and address regex patterns with an authenticated GET request
 * and stores them in validationRegexItem. It follows the same steps as the profile fetch: set the
 * token on the header, call the endpoint, then parse only when both the HTTP code and the server
 * status show success. A failed HTTP call sets statusCode to "-1", and exceptions are logged,
 * recorded and rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.ValidationRegexItem
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class GetValidationRegex(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()
    val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
    var statusCode = ""
        private set
    val validationRegexItem = ValidationRegexItem()

    fun getValidationRegex(wac: WebApiCall, header: HeaderModel): Int {
        try {
            header.x_token = token.toString()
            val responseCode: Int = wac.GetMethodRequest(appPreference.GetPOCLWebApi() + "UserProfile/GetValidationRegex", ctx, header, false)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val result = wac.GetResultString()

                // An empty body returns success with no pattern stored, so the caller should check
                // statusCode before using validationRegexItem.
                if (result.isNullOrEmpty().not()) {
                    val outputObj = JSONObject(result)
                    statusCode = outputObj.getString("statusCode")

                    when (statusCode) {
                        "0" -> {
                            val data = outputObj.getJSONObject("data")

                            // Each key is required; a missing one throws and leaves the patterns
                            // set before it in place.
                            validationRegexItem.postCodeRegex = data.getString("postCodeRegex")
                            validationRegexItem.phoneNoRegex = data.getString("phoneNoRegex")
                            validationRegexItem.addressRegex = data.getString("addressRegex")
                        }
                    }
                }
            } else {
                // "-1" marks a transport-level failure, as distinct from a non-zero status sent by
                // the server.
                statusCode = "-1"
                errMsgTitle.setResponseCode(responseCode)
            }

            return responseCode
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Get validation regex error occurred.")
            errMsgTitle.setMsg("ERROR: " + e.message)
            throw(e)
        }
    }
}
